/*
 * Shows a guide screen that previews the user's locked apps and sends them on to set up or open
 * the app lock. onCreate builds the views first and then loads data, because getAppsData writes
 * into the subtitle and the adapter that initView prepares. The mode comes from an int extra that
 * showAppLockGuideActivity sets, and only the app-lock mode does work in initData and
 * onCleanClick. Clicking tvSure opens one of two lock activities, chosen by a stored password
 * flag, and then closes this screen.
 */
package com.smart.cleaner.app.ui.featureguide.feature;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.install.CacheManager;

import app.lock.LockInfoRepository;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.applock.databases.bean.CommLockInfo;
import com.smart.cleaner.app.ui.applock.gui.LockDeleteSelfPasswordAct;
import com.smart.cleaner.app.ui.applock.gui.LockMasterAct;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.app.ui.featureguide.feature.adapter.ApplockAdapter;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IntFeatureGuideActivity extends BaseActivity {

    private static final String TAG = IntFeatureGuideActivity.class.getSimpleName();


    /**
     * Intent extra key for the mode, written by showAppLockGuideActivity and read in initData.
     */
    public final static String GUIDE_MODE = StringResolver.decode("");
    public final static int GUIDE_APPLOCK_MODE = 0;


    /**
     * Stays 0, the app-lock mode, when there is no intent or no extra, so both switches take the
     * app-lock branch by default.
     */
    private int mGuideMode;

    /**
     * Grid span count; at most four locked apps plus the placeholder fit in one row.
     */
    private static final int COLUMNS = 5;

    @BindView(R.id.y2)
    TextView tvSubTitle;

    @BindView(R.id.pv)
    RecyclerView rlApps;


    @BindView(R.id.y3)
    TextView tvSure;

    @BindView(R.id.y4)
    TextView tvTitle;


    private ApplockAdapter applockAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mGuideMode = intent.getIntExtra(GUIDE_MODE, GUIDE_APPLOCK_MODE);
        }
        switch (mGuideMode) {
            case GUIDE_APPLOCK_MODE:
                getAppsData();
                Analytics.trackEventWithContext(this, StringResolver.decode(""));
                break;
            default:
                break;
        }

    }

    private void initView() {

        setContentView(R.layout.a5);
        ButterKnife.bind(this);
        applockAdapter = new ApplockAdapter(this, new ArrayList<ApplicationInfo>());
        rlApps.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        rlApps.setAdapter(applockAdapter);

    }


    /**
     * Only builds the intent with the mode extra; the caller must pass it to startActivity.
     */
    public static Intent showAppLockGuideActivity(Context context) {
        Intent intent = new Intent(context, IntFeatureGuideActivity.class);
        intent.putExtra(GUIDE_MODE, GUIDE_APPLOCK_MODE);
        return intent;

    }


    /**
     * Resolves each stored lock entry through the package manager, drops entries whose package is
     * missing or has no icon, and attaches the ApplicationInfo to the rest. Only the first four
     * locked apps go into the preview, but lockNum counts all of them; for example, seven locked
     * apps give four icons, a placeholder and a count of 7 in the subtitle.
     */
    public void getAppsData() {

        List<ApplicationInfo> tmpAppLockExemptApps = new ArrayList<>();

        PackageManager mPackageManager = getPackageManager();
        List<CommLockInfo> tmpLockPkgs = LockInfoRepository.getInstance().getAllLockInfos();
        int lockNum = 0;
        for (Iterator<CommLockInfo> it = tmpLockPkgs.iterator(); it.hasNext(); ) {
            CommLockInfo info = it.next();

            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = mPackageManager.getApplicationInfo(info.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                if (applicationInfo == null || mPackageManager.getApplicationIcon(applicationInfo) == null) {
                    // Removing through the iterator keeps the loop valid while it drops entries
                    // from the repository's list.
                    it.remove();
                } else {
                    info.setAppInfo(applicationInfo);
                    if (info.isLocked()) {
                        if (lockNum < 4) {
                            tmpAppLockExemptApps.add(info.getAppInfo());
                        }
                        lockNum++;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // An unknown package also removes its entry, and the loop goes on with the rest.
                it.remove();
            }
        }
        // the trailing null item is shown with the placeholder icon
        tmpAppLockExemptApps.add(null);
        tvSubTitle.setText(getString(R.string.q1, lockNum));

        // onCreate calls initView before this, so the adapter is set on that path.
        if (applockAdapter != null) {
            applockAdapter.updateData(tmpAppLockExemptApps);
        }
    }

    @Override
    public void onBackPressed() {
        // The ad is requested after the default back handling has run.
        super.onBackPressed();
        CacheManager.INSTANCE.showAd(this, StringResolver.decode(""));
    }

    @OnClick(R.id.y3)
    public void onCleanClick(View view) {


        switch (mGuideMode) {
            case GUIDE_APPLOCK_MODE: {
                Analytics.trackEventWithContext(this, StringResolver.decode(""));
                Intent actintent;
                // With no stored value this reads as true, so the user goes to LockMasterAct.
                boolean isNotSetPassword = PrefsHelper.getInstance().getBooleanOrDefault(StringResolver.decode(""), true);
                if (isNotSetPassword) {
                    actintent = new Intent(this, LockMasterAct.class);
                } else {
                    actintent = new Intent(this, LockDeleteSelfPasswordAct.class);
                    actintent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
                    actintent.putExtra(StringResolver.decode(""), StringResolver.decode(""));

                }
                startActivity(actintent);

            }
            break;
            default: {
                break;
            }
        }
        // Runs in every mode, so the screen closes after any click, even when no activity was
        // started.
        overridePendingTransition(R.anim.a7, android.R.anim.fade_out);
        finish();

    }


    @OnClick(R.id.fb)
    public void onCloseClick(View view) {
        finish();
    }
}
