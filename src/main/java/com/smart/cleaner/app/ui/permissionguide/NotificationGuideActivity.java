/*
 * Shows the result of a cleaning task, using a mode and an info text taken from the extras that
 * showNotificationGuideActivity builds, and asks the user to grant notification-listener access.
 * Tapping Allow opens a system settings screen. After 300 ms it shows AppUsgGuideWindowActivity on
 * top, and it polls every 200 ms until SystemAccessUtils reports access. Once access is granted it
 * relaunches this activity. Both timers share the mDis and mGuideWinDis fields, and onResume
 * disposes both of them. The overridden finish() opens NotificationCleanerActivity whenever access
 * is enabled, so every path that finishes this screen can lead there.
 */
package com.smart.cleaner.app.ui.permissionguide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.analytics.Analytics;
import app.settings.AppSettings;
import app.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.app.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.SystemAccessUtils;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class NotificationGuideActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode values are read from EXTRA_CLEAN_MODE. They choose the toolbar title in getResultTitle
     * and how initData builds the result text.
     */
    public static final int CLEAN_MODE_JUNK_CLEAN = 0;
    public static final int CLEAN_MODE_PHONE_BOOST = 1;
    public static final int CLEAN_MODE_CPU_COOLER = 2;
    public static final int CLEAN_MODE_BATTERY_SAVER = 3;
    public static final int CLEAN_MODE_LARGE_FILE = 4;

    public static final String EXTRA_JUNK_CLEAN_INFO = StringResolver.decode("");
    public static final String EXTRA_CLEAN_MODE = StringResolver.decode("");
    private static final String TAG = NotificationGuideActivity.class.getSimpleName();
    /**
     * Passed with both settings launch attempts in gotoPermission.
     */
    private static final int REQUEST_NOTIF_ACCESS_SETTINGS = 2;
    /**
     * mGuideWinDis delays the overlay launch, and mDis polls for the permission. Both are created
     * in gotoPermission and disposed in onResume.
     */
    private Disposable mDis, mGuideWinDis;
    @BindView(R.id.wo)
    Toolbar toolbar;
    @BindView(R.id.e0)
    TextView allowBtn;
    @BindView(R.id.nm)
    LottieAnimationView animationView;
    @BindView(R.id.xy)
    TextView tvResult;
    /**
     * An empty value keeps tvResult invisible in initView.
     */
    private String mJunkCleanInfo = "";
    /**
     * -1 matches no mode, so when initData returns early the title falls back to R.string.sp.
     */
    private int mCleanMode = -1;

    /**
     * Starts from the R.string.sp default and replaces it per mode: mode 2 gives R.string.az,
     * while -1 or any unknown value keeps the default.
     */
    private String getResultTitle() {
        String title = getString(R.string.sp);
        switch (mCleanMode) {
            case CLEAN_MODE_JUNK_CLEAN:
                title = getString(R.string.j7);
                break;
            case CLEAN_MODE_PHONE_BOOST:
                title = getString(R.string.ay);
                break;
            case CLEAN_MODE_CPU_COOLER:
                title = getString(R.string.az);
                break;
            case CLEAN_MODE_BATTERY_SAVER:
                title = getString(R.string.ax);
                break;
            case CLEAN_MODE_LARGE_FILE:
                title = getString(R.string.jm);
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Tries two ways to open the settings screen. If the first launch throws, it tries an explicit
     * component. If that also throws, it shows a dialog and returns, so neither the overlay nor
     * the polling starts.
     */
    private void gotoPermission() {
        Analytics.logOpenPermissionSettings(this);
        try {
            Intent intent = new Intent(StringResolver.decode(""));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, REQUEST_NOTIF_ACCESS_SETTINGS);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                // This fallback adds FLAG_ACTIVITY_NEW_TASK, whereas the first attempt uses
                // CLEAR_TOP.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName(StringResolver.decode(""),
                        StringResolver.decode("")));
                intent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
                startActivityForResult(intent, REQUEST_NOTIF_ACCESS_SETTINGS);
            } catch (Exception e1) {
                Analytics.logPermissionSettingsUnavailable(this);
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(R.string.na)
                        .setPositiveButton(R.string.ok, (dialogInterface, i1) -> {
                            Tracker.onClick(dialogInterface, i1);
                            dialogInterface.dismiss();
                        })
                        .create();
                dialog.show();
                return;
            }
        }
        // The message is R.string.lw formatted with the app name. The extra key must match the one
        // AppUsgGuideWindowActivity reads its title from.
        String msg = getString(R.string.lw, getString(R.string.app_name));
        Intent intenttoDes = new Intent(this, AppUsgGuideWindowActivity.class);
        intenttoDes.putExtra(StringResolver.decode(""), msg);
        // Observable.timer emits on RxJava's computation scheduler, so observeOn moves the
        // emission to the main thread before the activity is started.
        mGuideWinDis = Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    if (!PackageUtils.isActivityDead(NotificationGuideActivity.this)) {
                        startActivity(intenttoDes);
                        overridePendingTransition(R.anim.a8, 0);
                    }
                    // The timer emits only once, so this disposal just releases the subscription.
                    mGuideWinDis.dispose();
                });
        // poll until the permission is granted, then bring this screen back
        mDis = Observable.interval(200L, TimeUnit.MILLISECONDS).subscribe(l -> {
            if (isPermissionGranted()) {
                if(!PackageUtils.isActivityDead(NotificationGuideActivity.this)) {
                    Intent intent = new Intent(NotificationGuideActivity.this, NotificationGuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Disposing after the first successful check means only one relaunch happens.
                mDis.dispose();
            }
        });
    }

    /**
     * Returns early when the intent or the info extra is missing, leaving mCleanMode at -1 and
     * mJunkCleanInfo empty. A missing mode extra defaults to junk clean.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null || intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO) == null) {
            return;
        }
        mCleanMode = intent.getIntExtra(EXTRA_CLEAN_MODE, CLEAN_MODE_JUNK_CLEAN);
        switch (mCleanMode) {
            case CLEAN_MODE_JUNK_CLEAN: {
                String info = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                // info cannot be null here because the check above returned when the extra was
                // null. A non-empty value such as "120 MB" becomes R.string.gc, then a space, then
                // "120 MB".
                if (!info.isEmpty()) {
                    mJunkCleanInfo = getString(R.string.gc) + " " + info;
                } else {
                    mJunkCleanInfo = getString(R.string.j5);
                }
                break;
            }
            case CLEAN_MODE_PHONE_BOOST:
            case CLEAN_MODE_CPU_COOLER:
            case CLEAN_MODE_BATTERY_SAVER:
            case CLEAN_MODE_LARGE_FILE:
                // For these modes the extra is shown as it is.
                mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                break;
        }
    }

    /**
     * Depends on initData having run, because both the title and the result text read its fields.
     * ButterKnife.bind must follow setContentView so the bound views exist.
     */
    private void initView() {
        setContentView(R.layout.af);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getResultTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ViewGroup mainLayout = findViewById(R.id.q3);
        // The top padding equals the status bar height, which keeps the layout clear of the status
        // bar that the immersive mode set in onCreate places over the content.
        mainLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        if (!"".equals(mJunkCleanInfo)) {
            tvResult.setVisibility(View.VISIBLE);
            tvResult.setText(mJunkCleanInfo);
        } else {
            tvResult.setVisibility(View.INVISIBLE);
        }
        allowBtn.setOnClickListener(this);
        showAnimation();
    }

    /**
     * Reports false once the activity is dead, so the polling loop stops relaunching after the
     * screen is gone.
     */
    private boolean isPermissionGranted() {
        if(!PackageUtils.isActivityDead(NotificationGuideActivity.this)) {
            return SystemAccessUtils.isNotificationListenerEnabled(getBaseContext());
        }
        return false;
    }

    private void showAnimation() {
        // fromFileSync loads the composition on the calling thread, which is the main thread
        // during onCreate. A repeat count of 1 plays the animation twice in total.
        LottieComposition lc = LottieComposition.Factory.fromFileSync(this, StringResolver.decode(""));
        animationView.setImageAssetsFolder(StringResolver.decode(""));
        animationView.setComposition(lc);
        animationView.setRepeatCount(1);
        animationView.playAnimation();
    }

    /**
     * Only builds the intent; the caller starts it.
     */
    public static Intent showNotificationGuideActivity(Context context, String junkInfo, int cleanMode) {
        Intent intent = new Intent(context, NotificationGuideActivity.class);
        intent.putExtra(EXTRA_CLEAN_MODE, cleanMode);
        intent.putExtra(EXTRA_JUNK_CLEAN_INFO, junkInfo);
        return intent;
    }

    /**
     * Every finish path passes through here, including back, up, onNewIntent and onResume. If
     * access is enabled at that moment, the grant is logged, stored in AppSettings, and
     * NotificationCleanerActivity is opened before this activity closes.
     */
    @Override
    public void finish() {
        if (SystemAccessUtils.isNotificationListenerEnabled(this)) {
            Analytics.logPermissionGranted(this);
            Analytics.putJsonValue(StringResolver.decode(""), StringResolver.decode(""));
            AppSettings.getInstance().setNotificationAccessGranted(true);
            startActivity(new Intent(this, NotificationCleanerActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Only allowBtn is registered with this listener, in initView.
        if (v == allowBtn) {
            Analytics.logAllowClick(this);
            gotoPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, and initData must run before initView.
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.log(TAG, StringResolver.decode(""));
        // RESULT_OK is set and then finish() runs, which opens the cleaner if access is already
        // enabled.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up is routed through onBackPressed, so it also ends in the overridden finish().
        if (id == android.R.id.home && !isFinishing()) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG, StringResolver.decode(""));
        // Returning to this screen, for example from settings, stops the pending overlay launch
        // and the polling. The grant is then checked directly. If access is still missing, both
        // timers stay stopped until Allow is tapped again. On the first resume both fields are
        // null.
        if(null != mDis) {
            if(!mDis.isDisposed()) {
                mDis.dispose();
            }
        }
        if(null != mGuideWinDis) {
            if(!mGuideWinDis.isDisposed()) {
                mGuideWinDis.dispose();
            }
        }
        if (isPermissionGranted()) {
            if(!PackageUtils.isActivityDead(NotificationGuideActivity.this)) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }
}
