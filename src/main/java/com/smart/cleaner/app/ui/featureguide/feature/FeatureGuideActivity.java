/*
 * Shows a result screen: a Lottie check animation plays, then a result line is revealed together
 * with a prompt for app lock or notification cleaning. The static factories build the launching
 * intent. onCreate runs initData to read the extras before initView picks the toolbar title,
 * images and texts. In notification mode the button opens a system settings screen, shows a guide
 * window after 500 ms, and polls every 200 ms for notification listener access. Once access is
 * granted it starts this activity again. onNewIntent finishes the instance, and finish opens the
 * notification cleaner when access is enabled.
 */
package com.smart.cleaner.app.ui.featureguide.feature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import app.analytics.Analytics;
import app.settings.AppSettings;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.applock.gui.LockDeleteSelfPasswordAct;
import com.smart.cleaner.app.ui.applock.gui.LockMasterAct;
import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.smart.cleaner.app.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.smart.cleaner.app.ui.permissionguide.AppUsgGuideWindowActivity;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.DeviceUtils;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.SystemAccessUtils;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 权限引导页面
 */
public class FeatureGuideActivity extends ToolBarActivity{
    /**
     * Intent extra key for the clean mode; its values are the CLEAN_MODE_ constants, and a missing
     * extra means junk clean.
     */
    public static final String EXTRA_CLEAN_MODE = StringResolver.decode("");
    public static final int CLEAN_MODE_JUNK_CLEAN = 0x00;
    public static final int CLEAN_MODE_PHONE_BOOST = 0x01;
    public static final int CLEAN_MODE_CPU_COOLER = 0x02;
    public static final int CLEAN_MODE_BATTERY_SAVER = 0x03;
    public static final int CLEAN_MODE_LARGE_FILE = 0x04;
    /**
     * Intent extra key choosing which guide is shown; a missing extra means the app lock guide.
     */
    public static final String GUIDE_MODE = StringResolver.decode("");
    public static final int GUIDE_APPLOCK_MODE = 0x00;
    public static final int GUIDE_NOTIFICATION_MODE = 0x01;
    /**
     * Intent extra key for the info string; junk clean adds a prefix to it, while other modes show
     * it as given.
     */
    public static final String EXTRA_JUNK_CLEAN_INFO = StringResolver.decode("");
    /**
     * Request code passed with the settings screen launch in gotoPermission.
     */
    private static final int REQUEST_NOTIF_ACCESS_SETTINGS = 0x02;
    private static final String TAG = FeatureGuideActivity.class.getSimpleName();
    @BindView(R.id.q2)
    LinearLayout mRootContainer;
    @BindView(R.id.d_)
    RelativeLayout mInfoContainer;
    @BindView(R.id.iv)
    LottieAnimationView mIcYes;
    @BindView(R.id.st)
    TextView mScanResult;
    @BindView(R.id.wo)
    Toolbar mToolbar;

    @BindView(R.id.ks)
    LinearLayout linContent;
    @BindView(R.id.pw)
    RelativeLayout rlContent;
    @BindView(R.id.it)
    ImageView ic_content;
    @BindView(R.id.iu)
    ImageView ic_logo;
    @BindView(R.id.y4)
    TextView tvTitle;
    @BindView(R.id.y2)
    TextView tvSubTitle;
    private int mCleanMode;
    private int mGuideMode;
    private String mJunkCleanInfo;
    /**
     * mDisposable is the 100 ms delay before the reveal, disposed in onStop. mDis (the access
     * poll) and mGuideWinDis (the guide window delay) are disposed in onResume.
     */
    private Disposable mDisposable;
    private Disposable mDis;
    private Disposable mGuideWinDis;

    /**
     * Only builds the Intent; the caller must start it. The two factories differ only in the guide
     * mode they set.
     */
    public static Intent showAppLockGuideActivity(Context context, String junkFileSize, int cleanMode) {
        Intent intent = new Intent(context, FeatureGuideActivity.class);
        intent.putExtra(EXTRA_CLEAN_MODE, cleanMode);
        intent.putExtra(GUIDE_MODE, GUIDE_APPLOCK_MODE);
        intent.putExtra(EXTRA_JUNK_CLEAN_INFO, junkFileSize);
        return intent;
    }

    public static Intent showNotificationGuideActivity(Context context, String junkFileSize, int cleanMode) {
        Intent intent = new Intent(context, FeatureGuideActivity.class);
        intent.putExtra(EXTRA_CLEAN_MODE, cleanMode);
        intent.putExtra(GUIDE_MODE, GUIDE_NOTIFICATION_MODE);
        intent.putExtra(EXTRA_JUNK_CLEAN_INFO, junkFileSize);
        return intent;
    }

    @Override
    public void finish() {

        // Every finish path runs this check, including onNewIntent and the app lock click. In
        // notification mode with access enabled, it records the grant, turns the notification
        // cleaner on and opens it before the normal finish.
        if (mGuideMode == GUIDE_NOTIFICATION_MODE && SystemAccessUtils.isNotificationListenerEnabled(this)) {
            Analytics.logNotificationAccessGranted(this);
            Analytics.putJsonValue(StringResolver.decode(""), StringResolver.decode(""));
            AppSettings.getInstance().setNotificationCleanerEnabled(true);
            Intent notificationIntent = new Intent(this, NotificationCleanerActivity.class);
            startActivity(notificationIntent);
        }
        super.finish();
    }

    @OnClick(R.id.y3)
    public void onCleanClick(View view) {
        Analytics.trackEventWithContext(this, StringResolver.decode(""));
        switch (mGuideMode) {
            case GUIDE_APPLOCK_MODE:
                Intent intent;
                // A preference flag, true by default, picks LockMasterAct; otherwise
                // LockDeleteSelfPasswordAct is opened with two extras.
                if (PrefsHelper.getInstance().getBooleanOrDefault(StringResolver.decode(""), true)) {
                    intent = new Intent(this, LockMasterAct.class);
                } else {
                    Intent newintent = new Intent(this, LockDeleteSelfPasswordAct.class);
                    intent = newintent;
                    newintent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
                    newintent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
                }
                startActivity(intent);
                // Goes through the overridden finish, which adds no step in app lock mode.
                this.finish();
                break;
            case GUIDE_NOTIFICATION_MODE:
                Analytics.logNotificationGuideClick(this);
                gotoPermission();
                break;
        }
    }

    private void gotoPermission() {
        // Checks that some activity handles the settings action before launching it; if none does,
        // the same error dialog as the catch branch is shown.
        if (SystemAccessUtils.hasExportedActivity(this, new Intent(StringResolver.decode("")))) {
            Analytics.logNotificationSettingsOpen(this);
            try {
                Intent usageAccessIntent = new Intent(StringResolver.decode(""));
                usageAccessIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivityForResult(usageAccessIntent, REQUEST_NOTIF_ACCESS_SETTINGS);
            } catch (Exception e) {
                Analytics.logNotificationSettingsFailed(this);
                new AlertDialog.Builder(this)
                        .setMessage(R.string.na)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            Tracker.onClick(dialog, which);
                            dialog.dismiss();
                        })
                        .create().show();
                // Returning here means neither the guide window nor the access poll is scheduled
                // after a failed launch.
                return;
            }
            String usgSettingsGuide = getString(R.string.lw,
                    getString(R.string.app_name));
            Intent intent1 = new Intent(this, AppUsgGuideWindowActivity.class);
            intent1.putExtra(StringResolver.decode(""), usgSettingsGuide);
            // Waits 500 ms on the main thread, skips the launch if the activity is dead, and
            // disposes itself after the single emission.
            mGuideWinDis = Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                if (!PackageUtils.isActivityDead(this)) {
                    startActivity(intent1);
                    overridePendingTransition(R.anim.a8, 0);
                }
                mGuideWinDis.dispose();
            });
            // poll until notification access has been granted
            mDis = Observable.interval(200, TimeUnit.MILLISECONDS).subscribe(aLong -> {
                if (isPermissionGranted()) {
                    if (!PackageUtils.isActivityDead(this)) {
                        // The relaunch carries an empty info string and the current clean mode,
                        // with the guide mode set to notification.
                        startActivity(FeatureGuideActivity.showNotificationGuideActivity(getBaseContext(), "", mCleanMode));
                    }
                    // Stops polling once access is seen. If access is never granted, the poll runs
                    // until onResume disposes it when the user comes back.
                    mDis.dispose();
                }
            });
        } else {
            Analytics.logNotificationSettingsFailed(this);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.na)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        Tracker.onClick(dialog, which);
                        dialog.dismiss();
                    })
                    .create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        Analytics.trackEventWithContext(this, StringResolver.decode(""));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any intent delivered to an existing instance closes it, and the overridden finish may
        // then open the notification cleaner.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen cancels the poll. It also cancels the guide window if that is
        // still within its 500 ms delay.
        if (mDis != null && !mDis.isDisposed()) {
            mDis.dispose();
        }
        if (mGuideWinDis != null && !mGuideWinDis.isDisposed()) {
            mGuideWinDis.dispose();
        }
    }


    private String getResultTitle() {
        // Unknown modes keep this default, the same title as junk clean.
        String ret = getString(R.string.j7);
        switch (mCleanMode) {
            case CLEAN_MODE_JUNK_CLEAN:
                ret = getString(R.string.j7);
                break;
            case CLEAN_MODE_PHONE_BOOST:
                ret = getString(R.string.ay);
                break;
            case CLEAN_MODE_CPU_COOLER:
                ret = getString(R.string.az);
                break;
            case CLEAN_MODE_BATTERY_SAVER:
                ret = getString(R.string.ax);
                break;
            case CLEAN_MODE_LARGE_FILE:
                ret = getString(R.string.jm);
                break;
        }
        return ret;
    }

    private boolean isPermissionGranted() {
        boolean ret = false;
        // Reports false while the activity is dead, so the poll does not relaunch it.
        if (!PackageUtils.isActivityDead(this)) {
            ret = SystemAccessUtils.isNotificationListenerEnabled(getBaseContext());
        }
        return ret;
    }

    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            // Missing extras fall back to junk clean and the app lock guide.
            mCleanMode = intent.getIntExtra(EXTRA_CLEAN_MODE, CLEAN_MODE_JUNK_CLEAN);
            mGuideMode = intent.getIntExtra(GUIDE_MODE, GUIDE_APPLOCK_MODE);
            // An unknown clean mode leaves mJunkCleanInfo null, and that null is later set as the
            // result text. For junk clean, a null or empty size uses a fallback string; a size
            // such as "120 MB" becomes the prefix string, a space, then "120 MB".
            switch (mCleanMode) {
                case CLEAN_MODE_PHONE_BOOST:
                case CLEAN_MODE_CPU_COOLER:
                case CLEAN_MODE_BATTERY_SAVER:
                case CLEAN_MODE_LARGE_FILE:
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    break;
                case CLEAN_MODE_JUNK_CLEAN:
                    String infoSize = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    if (null == infoSize || infoSize.isEmpty()) {
                        mJunkCleanInfo = getString(R.string.j5);
                    } else {
                        mJunkCleanInfo = getString(R.string.gc) + " " + infoSize;
                    }
                    break;
            }
        }
    }

    private void initView() {
        // setContentView has to come before ButterKnife.bind, because the binding looks the views
        // up in the window's decor view.
        setContentView(R.layout.ac);
        ButterKnife.bind(this);
        // The title depends on mCleanMode, so initData must already have run.
        initActionBar(mToolbar, getResultTitle());
        // An unknown guide mode leaves the images and texts as the layout defines them.
        switch (mGuideMode) {
            case GUIDE_APPLOCK_MODE:
                ic_content.setImageDrawable(getResources().getDrawable(R.drawable.fr));
                ic_logo.setImageDrawable(getResources().getDrawable(R.drawable.l_));
                tvTitle.setText(getResources().getString(R.string.rg));
                tvSubTitle.setText(getResources().getString(R.string.ro));
                break;
            case GUIDE_NOTIFICATION_MODE:
                ic_content.setImageDrawable(getResources().getDrawable(R.drawable.fp));
                ic_logo.setImageDrawable(getResources().getDrawable(R.drawable.lu));
                tvTitle.setText(R.string.ri);
                tvSubTitle.setText(R.string.lz);
                break;

        }
        initIconYes();
    }

    private void initIconYes() {
        // Loads the composition synchronously on the calling thread, here the main thread during
        // onCreate.
        LottieComposition lottieComposition = LottieComposition.Factory.fromFileSync(this, StringResolver.decode(""));
        mIcYes.setComposition(lottieComposition);
        mIcYes.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After a 100 ms pause, bounds changes (excluding mScanResult) are animated first
                // and then fades. setDuration on the set gives each of the two transitions 750 ms,
                // run one after the other.
                mDisposable = Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                    TransitionSet transitionSet = new TransitionSet();
                    transitionSet.addTransition(new ChangeBounds().excludeTarget(mScanResult, true))
                            .addTransition(new Fade())
                            .setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
                    transitionSet.setDuration(750);
                    // beginDelayedTransition must come before the layout and visibility changes
                    // below, so those changes are captured and animated.
                    TransitionManager.beginDelayedTransition(mRootContainer, transitionSet);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mInfoContainer.getLayoutParams();
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    mInfoContainer.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIcYes.getLayoutParams();
                    // The icon shrinks to 100 dp square and moves to the parent's left edge with a
                    // 20 dp margin.
                    params.height = DeviceUtils.dpToPx(FeatureGuideActivity.this, 100.0f);
                    params.width = DeviceUtils.dpToPx(FeatureGuideActivity.this, 100.0f);
                    params.leftMargin = DeviceUtils.dpToPx(FeatureGuideActivity.this, 20.0f);
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                    mScanResult.setText(mJunkCleanInfo);
                    mScanResult.setVisibility(View.VISIBLE);
                    linContent.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.VISIBLE);
                });
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playing the animation in onStart means the reveal runs again each time the activity
        // becomes visible.
        mIcYes.playAnimation();
    }

    @Override
    protected void onStop() {
        // Only the reveal timer is disposed here; the other two are disposed in onResume.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onStop();
    }
}
