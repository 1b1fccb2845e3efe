/*
 * Runs the junk cleaning screen. It reads launch extras, shows a scan fragment and, once that scan
 * completes, goes either to a result fragment or to a separate clean result screen. When the
 * launch extras ask for a permission check, the fragment is created without starting its scan. The
 * scan is then started from checkPermission after the view model's create signal fires. On Android
 * 11 and later the permission path leaves for a settings screen and comes back through a polling
 * Runnable, onActivityResult and onResume, which share mCheckPermissionSuccess so that the scan
 * starts once on either outcome.
 */
package com.smart.cleaner.app.ui.junkclean;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import app.install.AdHelper;
import app.install.CacheManager;
import app.settings.AppSettings;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.cleaner.SmartCleanerApp;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.smart.cleaner.app.ui.cleanresult.CleanResultActivity;
import com.smart.cleaner.app.ui.junkclean.junkscan.JunkScanFragment;
import com.smart.cleaner.app.ui.junkclean.junkscanresult.JunkScanResultFragment;
import com.smart.cleaner.app.ui.junkclean.model.JunkCleanViewModel;
import com.smart.cleaner.app.ui.permission.PermissionUI;
import com.smart.cleaner.app.ui.permissionguide.Android11StoragePerDialog;
import com.smart.cleaner.utils.BackgroundUtils;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.Arrays;
import java.util.Date;

public class JunkCleanActivity extends ToolBarActivity {
    private static final String TAG = JunkCleanActivity.class.getSimpleName();
    public static final int JUNK_CLEAN_THRESHOLD_TIME = 180000;
    /**
     * Request code matched in onActivityResult to stop polling and decide who starts the scan.
     */
    private static final int REQUEST_FILL_PERMISSION_SETTING_FOR_LARGE_FILE = 39030;

    @BindView(R.id.wo)
    Toolbar mToolbar;

    @BindView(R.id.px)
    RelativeLayout rlWrapper;

    private JunkScanFragment mJunkScanFragment;
    private boolean isAutoClean = false;
    private boolean needCheckPermission;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();

    private Runnable checkPermission;
    /**
     * Set by the polling Runnable when access is granted; onResume consumes it and clears it.
     */
    private boolean mCheckPermissionSuccess;

    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Access is already granted, so the scan starts at once without any dialog.
            if (Environment.isExternalStorageManager()) {
                if (mJunkScanFragment != null) {
                    mJunkScanFragment.startScan();
                }
            } else {
                Android11StoragePerDialog f = new Android11StoragePerDialog(new Android11StoragePerDialog.DialogListener() {
                    @Override
                    public void confirm() {
                        // Guards against opening settings from a finishing or destroyed activity
                        // after the dialog closes.
                        if (!PackageUtils.isActivityDead(JunkCleanActivity.this)) {
                            Intent intent = new Intent(StringResolver.decode(""));
                            // The data URI is a resolved prefix followed by this app's package
                            // name.
                            intent.setData(Uri.parse(StringResolver.decode("") + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            startActivityForResult(intent, REQUEST_FILL_PERMISSION_SETTING_FOR_LARGE_FILE);

                            // Poll until the user grants all-files access in the settings screen
                            checkPermission = new Runnable() {
                                @Override
                                public void run() {
                                    if (!PackageUtils.isActivityDead(JunkCleanActivity.this)) {
                                        if (!Environment.isExternalStorageManager()) {
                                            handler.postDelayed(this, 100);
                                        } else {
                                            mCheckPermissionSuccess = true;
                                        }
                                    }
                                }
                            };
                            // Checks every 100 ms, and each run reposts itself until access is
                            // granted or the activity dies, so it has to be removed in
                            // onActivityResult.
                            handler.postDelayed(checkPermission, 100);
                        }
                    }

                    @Override
                    public void cancel() {
                        // Declining the dialog still starts the scan.
                        if (mJunkScanFragment != null) {
                            mJunkScanFragment.startScan();
                        }
                    }
                });
          f.show(getSupportFragmentManager(), StringResolver.decode(""));
            }
        } else {
            // Below Android 11 a single runtime permission is requested, and the callback starts
            // the scan whatever was granted or denied.
            PermissionUI.requestPermissions(this, Arrays.asList(StringResolver.decode("")), (grantedList, deniedList, permanentDeniedList) -> {
                if (mJunkScanFragment != null) {
                    mJunkScanFragment.startScan();
                }
            });
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // TextUtils.equals is null-safe, so a missing extra yields false rather than an
            // exception; either comparison matching turns the check on.
            needCheckPermission = TextUtils.equals(StringResolver.decode(""), intent.getStringExtra(StringResolver.decode("")))
             || TextUtils.equals(StringResolver.decode(""), intent.getStringExtra(StringResolver.decode(""))
                    );
            // hasExtra is tested first so equalsIgnoreCase is not called when the extra is absent.
            isAutoClean = intent.hasExtra(StringResolver.decode("")) &&
                    intent.getStringExtra(StringResolver.decode(""))
                            .equalsIgnoreCase(StringResolver.decode(""));
        }
        CacheManager.INSTANCE.requestEvent(SmartCleanerApp.getContext(), StringResolver.decode(""), null);
        AdHelper.preload(this, null);
    }

    private void initView() {
        setContentView(R.layout.ax);
        ButterKnife.bind(this);
        initActionBar(mToolbar, getString(R.string.j7));
        // Top padding equals the status bar height, so 24 px of bar gives 24 px of padding and
        // keeps the content below the immersive status bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        rlWrapper.setPadding(0, statusBarHeight, 0, 0);

        new Date().getTime();
        AppSettings.getInstance().getLastCleanTime();

        // The scan starts immediately only when no permission check is pending; otherwise the
        // observer below starts it through checkPermission.
        showJunkScanFragment(!needCheckPermission);

        JunkCleanViewModel.INSTANCE.getJunkCleanCreateModel().observe(this, o -> {
            if (needCheckPermission) {
                checkPermission();
            }
        });
    }

    private void showJunkScanFragment(boolean isStartScan) {
        // An existing fragment is reused, so isStartScan only takes effect the first time.
        if (mJunkScanFragment == null) {
            mJunkScanFragment = JunkScanFragment.newInstance(isStartScan);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl,
                mJunkScanFragment,
                JunkScanFragment.TAG).commit();
    }

    private void showJunkScanResultFragment() {
        JunkScanResultFragment resultFragment = JunkScanResultFragment.newInstance(isAutoClean);
        // commitAllowingStateLoss lets the swap happen even after the activity state was saved, at
        // the cost of it possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl,
                resultFragment,
                JunkScanResultFragment.TAG).commitAllowingStateLoss();
        setIsScanning(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILL_PERMISSION_SETTING_FOR_LARGE_FILE) {
            // Stops the poll because the user is back from settings.
            if (handler != null && checkPermission != null) {
                handler.removeCallbacks(checkPermission);
            }
            // back without the grant: scan anyway, as cancel() does; with it, onResume starts the scan
            if (!mCheckPermissionSuccess && mJunkScanFragment != null) {
                mJunkScanFragment.startScan();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        // initData must run before initView, which reads needCheckPermission to decide how the
        // scan fragment starts.
        initData();
        initView();
    }

    public void onJunkScanAllComplete(long junkSize) {
        // A zero-byte result skips the result list and goes straight to the clean result screen
        // with an empty size text; any other size shows the scan result fragment.
        if (0 == junkSize) {
            showCleanResultActivity("");
        } else {
            showJunkScanResultFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume on return, so the poll is already stopped here;
        // clearing the flag keeps later resumes from scanning again.
        if (mCheckPermissionSuccess && mJunkScanFragment != null) {
            mJunkScanFragment.startScan();
            mCheckPermissionSuccess = false;
        }
    }

    public void showCleanResultActivity(String junkSize) {
        Intent intent = new Intent(JunkCleanActivity.this, CleanResultActivity.class);
        intent.putExtra(StringResolver.decode(""),
                0);
        intent.putExtra(StringResolver.decode(""), junkSize);
        startActivity(intent);
        overridePendingTransition(R.anim.a7, android.R.anim.fade_out);
        // finish removes this screen so going back does not return to the scan.
        finish();
    }

    public void switchCleanStatusColor(int previousColor, int currentColor) {
        // Applies a gradient built from the previous and current colors to rlWrapper.
        BackgroundUtils.setGradientBackground(this, rlWrapper, previousColor, currentColor);
    }
}
