/*
 * Runs the first-launch flow: a privacy panel slides up, and the open button only proceeds once
 * the consent checkbox is ticked. It then shows a storage permission dialog and a permission
 * request, then a scanning layout with a Lottie animation and a progress bar, and finally a result
 * layout that leads to SmartMainActivity. Interstitial ad loads and shows are woven into these
 * steps through CacheManager and AdManager. Shared flags coordinate the steps: defaultLoadIsFinish
 * for ad readiness, scanAnimStarted and mLogoAnimatorFinished. The usual call chain is onCreate,
 * then initView, onResume, showSplashAnimation, goAct, showScanLayout, startScanAnim,
 * startLoadAnim and finally showScanResultLayout.
 */
package com.smart.cleaner.app.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import com.airbnb.lottie.LottieDrawable;

import app.callback.AdCallback;
import app.prefs.AdManager;
import app.settings.AppSettings;
import app.config.RemoteConfig;
import app.logging.AppLogger;
import app.log.Logger;
import app.analytics.Analytics;
import app.install.CacheManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.SmartCleanerApp;
import com.smart.cleaner.app.service.DService;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.app.ui.largefile.StoragePermissionDialog;
import com.smart.cleaner.app.ui.main.SmartMainActivity;
import com.smart.cleaner.app.ui.permission.PermissionUI;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.utils.BackgroundUtils;
import com.smart.cleaner.utils.FileSizeUtils;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.PrefsHelper;
import com.smart.cleaner.utils.StatusBarUtils;
import com.smart.cleaner.utils.ToastUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.Arrays;
import java.util.List;

public class PrivacyConfirmActivity extends BaseActivity {

    private static final String TAG = StringResolver.decode("");
    @BindView(R.id.bc)
    TextView adNotice;
    @BindView(R.id.oj)
    LinearLayout privacyLayout;
    @BindView(R.id.nv)
    TextView openBtn;

    @BindView(R.id.fo)
    TextView continueTip;
    @BindView(R.id.oi)
    ViewGroup privacyConfirmLayout;

    @BindView(R.id.ac)
    ViewGroup actStartScanningLayout;
    @BindView(R.id.k5)
    LottieAnimationView junkScanningView;
    @BindView(R.id.ot)
    ProgressBar progressbar;
    @BindView(R.id.k6)
    TextView junkSize;

    @BindView(R.id.ad)
    ViewGroup actStartScanResultLayout;

    /**
     * Last progress value reached by the first progress stage, from 0 to 1000; the fast second
     * stage starts from it so the bar never jumps back.
     */
    private int mCurrentValue;
    private Handler handler = new Handler();
    private Runnable mAnimRunnable;
    private ValueAnimator mScanningAnim;
    /**
     * Holds whichever progress animator is current; startLoadAnim reassigns it, and the first
     * stage's listener reads it to check play time and to cancel itself.
     */
    private ValueAnimator valueAnimator;
    @BindView(R.id.eq)
    AppCompatCheckBox checkBox;
    @BindView(R.id.tv)
    TextView skip;
    @BindView(R.id.sw)
    TextView scanResultOpenBtn;
    private Unbinder unbinder;
    /**
     * Set once the second ad has loaded, failed, or was skipped because CacheManager allowed it;
     * the first progress stage reads it to cut its run short.
     */
    private boolean defaultLoadIsFinish;
    private boolean mJunkViewScanFinish;
    /**
     * Set when the slide-up reaches translation 0; it stops the layout listener from pushing the
     * panel back down and stops the slide from replaying on later resumes.
     */
    private boolean mLogoAnimatorFinished;
    /**
     * Guards against starting the scan animation twice, since the ad-loaded callback, the delayed
     * tap handler and the no-ad branch can all call showScanLayout.
     */
    private boolean scanAnimStarted;
    private ValueAnimator logoAnimator;

    /**
     * Builds the junk figure shown on screen from RAM usage: 75% of used memory plus 1 GiB. For
     * example, 4 GiB total and 1 GiB available gives 3 GiB × 0.75 + 1 GiB = 3.25 GiB. It returns 0
     * when no memory info is available.
     */
    private long getMemory() {
        ActivityManager.MemoryInfo memoryInfo = AppMemoryManager.INSTANCE.refreshMemoryInfo();
        long extraSize = 0L;
        if (memoryInfo != null) {
            extraSize = (long) ((memoryInfo.totalMem - memoryInfo.availMem) * 0.75)
                    + 1024 * 1024 * 1024;
        }
        return extraSize;
    }

    /**
     * Runs after the user accepts the storage dialog. It stores a boolean preference, then
     * requests permissions; the callback runs whatever the grant results are, so the scan flow
     * starts even if permission is denied.
     */
    private void goAct() {
        PrefsHelper.getInstance().putBoolean(StringResolver.decode(""), true);
        List<String> permissionList = Arrays.asList(
                StringResolver.decode("")
        );
        PermissionUI
                .requestPermissions(this, permissionList, (permissions, results, allGranted) -> {

                    // With isCallBack true, a successful load hides tap handling and starts the
                    // scan animation, while a failure falls back to loadSecondIAD.
                    setAdListener(StringResolver.decode(""), true);
                    reportScanningLayoutShow();
                    // Ad branch: the ad is shown and the scanning layout appears without
                    // animation; the scan then waits for the ad-load callback or a tap.
                    if (RemoteConfig.isSecondaryFlag() && CacheManager.INSTANCE.isAllowed(this,
                            StringResolver.decode(""))) {
                        CacheManager.INSTANCE
                                .showAd(this, StringResolver.decode(""));
                        Analytics.trackEventPlain(this, StringResolver.decode(""),
                                StringResolver.decode(""));

                        showScanLayout(false);
                        // The tap handler is only attached after 4000 ms so a tap cannot start the
                        // scan right away; the dead-activity check covers the activity finishing
                        // during the wait.
                        new Handler().postDelayed(() -> {
                            if (!PackageUtils.isActivityDead(this)) {
                                actStartScanningLayout.setOnClickListener(v -> {
                                    Tracker.onClick(v);
                                    loadSecondIAD();
                                    showScanLayout(true);
                                    // Stops further taps; showScanLayout would ignore them anyway
                                    // once scanAnimStarted is set.
                                    actStartScanningLayout.setClickable(false);
                                });
                            }
                        }, 4000);

                    } else {
                        loadSecondIAD();
                        Analytics.trackEventPlain(this, StringResolver.decode(""),
                                StringResolver.decode(""));
                        showScanLayout(true);
                    }


                });

    }

    /**
     * Underlines the notice text and fills the two format arguments of the junk-size string with
     * the parts returned by FileSizeUtils. It then makes the checkbox switch the open button
     * between its active gradient and its flat disabled look, and hide or show the continue tip.
     */
    private void initView() {
        SpannableString spannableString = new SpannableString(getString(R.string.pd));
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);
        adNotice.setText(spannableString);
        long memory = getMemory();
        String[] parts = FileSizeUtils.formatSizeParts(memory);
        junkSize.setText(Html.fromHtml(getString(R.string.ja, parts[0], parts[1])));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            if (isChecked) {
                Analytics.trackEventWithContext(getApplicationContext(),
                        StringResolver.decode(""));
                BackgroundUtils.setCornersGradientRippleBackground(this, openBtn,
                        new int[]{30, 30, 30, 30},
                        R.color.bn, R.color.bm, true, R.color.go);
                continueTip.setVisibility(View.INVISIBLE);
            } else {
                Analytics.trackEventWithContext(getApplicationContext(),
                        StringResolver.decode(""));
                BackgroundUtils.setCornersGradientRippleBackground(this, openBtn,
                        new int[]{30, 30, 30, 30},
                        R.color.at, R.color.at, false, R.color.go);
                continueTip.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Stores the current time in AppSettings when the screen opens and records an event in
     * CacheManager; reportScanningLayoutShow later reads a stored timestamp to measure elapsed
     * time.
     */
    private void loadFirstIAD() {
        Analytics.trackEventWithContext(getApplicationContext(),
                StringResolver.decode(""));
        AppSettings.getInstance().putLong(StringResolver.decode(""), System.currentTimeMillis());
        CacheManager.INSTANCE
                .recordEvent(SmartCleanerApp.getContext(), StringResolver.decode(""));
    }

    /**
     * If CacheManager allows the key, the load counts as finished without a request. Otherwise it
     * timestamps the request and asks AdManager for the default ad.
     */
    private void loadSecondIAD() {
        if (CacheManager.INSTANCE.isAllowed(this, StringResolver.decode(""))) {
            defaultLoadIsFinish = true;
        } else {
            Analytics.trackEventWithContext(getApplicationContext(),
                    StringResolver.decode(""));
            AppSettings.getInstance().putLong(StringResolver.decode(""), System.currentTimeMillis());
            AdManager.getInstance(this)
                    .showAdDefaultWithCallback(StringResolver.decode(""), new AdCallback() {
                        @Override
                        public void onLoadFinished(String placementId, String error) {
                            super.onLoadFinished(placementId, error);
                            // This flag is set even when error is non-null, so a failed load also
                            // lets the progress bar take its shortcut.
                            defaultLoadIsFinish = true;
                        }
                    });
        }
    }

    /**
     * Reports whole seconds since a stored timestamp; integer division truncates, so 12,345 ms is
     * logged as 12.
     */
    private void reportScanningLayoutShow() {
        long timestamp = System.currentTimeMillis();
        long first_interval = timestamp - AppSettings.getInstance().getLong(StringResolver.decode(""));
        int first_time_second = (int) (first_interval / 1000);
        AppLogger.logVerbose(AppLogger.defaultTag,
                StringResolver.decode("") + first_time_second);
        Analytics.trackEventPlain(this, StringResolver.decode(""),
                first_time_second + "");
    }

    /**
     * Loads an ad with fallback. Only when isCallBack is true do the callbacks drive the flow;
     * with false, as from showScanResultLayout, they do nothing beyond the super calls.
     */
    private void setAdListener(String key, boolean isCallBack) {
        CacheManager.INSTANCE.loadAdWithFallback(this, key, new CacheManager.LoadCallback() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                if (isCallBack) {
                    actStartScanningLayout.setClickable(false);
                    showScanLayout(true);
                }
            }

            @Override
            public void onFailed() {
                super.onFailed();
                if (!PackageUtils.isActivityDead(PrivacyConfirmActivity.this)) {
                    if (isCallBack) {
                        loadSecondIAD();
                    }
                }
            }
        });
    }

    /**
     * Swaps the consent layout for the scanning layout. With showAnim false it only swaps, so a
     * later call with true can still start the animation; once the animation has started, any
     * later call does nothing.
     */
    private void showScanLayout(boolean showAnim) {
        if (!PackageUtils.isActivityDead(PrivacyConfirmActivity.this) && !scanAnimStarted) {
            privacyConfirmLayout.setVisibility(View.GONE);
            actStartScanningLayout.setVisibility(View.VISIBLE);
            if (showAnim) {
                scanAnimStarted = true;
                startScanAnim(true);
            }
        }
    }

    /**
     * Requests another ad load with no flow callbacks. If an ad may be shown, it shows it and
     * swaps to the result layout after 800 ms; otherwise it swaps at once.
     */
    private void showScanResultLayout() {
        setAdListener(StringResolver.decode(""), false);
        if (CacheManager.INSTANCE.isAllowed(this, StringResolver.decode(""))) {
            CacheManager.INSTANCE.showAd(this, StringResolver.decode(""));
            Analytics.trackEventPlain(this, StringResolver.decode(""),
                    StringResolver.decode(""));

            new Handler().postDelayed(() -> {
                if (!PackageUtils.isActivityDead(this)) {
                    actStartScanningLayout.setVisibility(View.GONE);
                    actStartScanResultLayout.setVisibility(View.VISIBLE);
                }
            }, 800);

        } else {
            Analytics.trackEventPlain(this, StringResolver.decode(""),
                    StringResolver.decode(""));
            actStartScanningLayout.setVisibility(View.GONE);
            actStartScanResultLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Dispatches the four bound clicks: the underlined notice, the open button, skip, and the open
     * button on the result screen.
     */
    @OnClick({R.id.bc, R.id.nv, R.id.tv, R.id.sw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bc:
                // Opens an external view intent; any exception, such as no activity being able to
                // handle it, is ignored so the screen stays usable.
                try {
                    Intent intent = new Intent(StringResolver.decode(""),
                            Uri.parse(StringResolver.decode("")));
                    startActivity(intent);
                } catch (Exception ignored) {
                }
                break;
            case R.id.nv:
                Analytics.trackEventWithContext(getApplicationContext(),
                        StringResolver.decode(""));
                // The permission dialog and goAct are reached only with the consent box ticked;
                // otherwise a toast is shown.
                if (checkBox.isChecked()) {
                    final StoragePermissionDialog dialog = StoragePermissionDialog.Factory.createDialog();
                    dialog.setStoragePermissionListener(() -> {
                        Analytics.trackEventWithContext(getApplicationContext(),
                                StringResolver.decode(""));
                        goAct();
                    });
                    dialog.show(getSupportFragmentManager(), StringResolver.decode(""));
                } else {
                    ToastUtils.show(getApplicationContext(), getString(R.string.ng));
                }
                break;
            case R.id.tv:
                Analytics.trackEventWithContext(getApplicationContext(),
                        StringResolver.decode(""));
                // Skip goes straight to the main screen with one extra and finishes this activity,
                // so back navigation does not return here.
                Intent smartMainActivity = new Intent(this, SmartMainActivity.class);
                smartMainActivity
                        .putExtra(StringResolver.decode(""),
                                StringResolver.decode(""));
                startActivity(smartMainActivity);
                finish();
                break;
            case R.id.sw:
                Analytics.trackEventWithContext(getApplicationContext(),
                        StringResolver.decode(""));
                // The result screen's button also passes a second extra to the main screen.
                Intent intent = new Intent(this, SmartMainActivity.class);
                intent.putExtra(StringResolver.decode(""),
                        StringResolver.decode(""));
                intent.putExtra(StringResolver.decode(""),
                        StringResolver.decode(""));
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * The foreground service is started before any early exit, so it also starts on the redirect
     * path. When the stored flag is true, the activity jumps to SmartSplashActivity and returns
     * before setContentView, so no views are bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        ContextCompat.startForegroundService(this, new Intent(this, DService.class));
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarMode(this, true);
        if (PrefsHelper.getInstance().getBooleanOrDefault(StringResolver.decode(""),
                false)) {
            startActivity(new Intent(this, SmartSplashActivity.class));
            finish();
            return;
        }
        Analytics.trackEventWithContext(getApplicationContext(),
                StringResolver.decode(""));
        // The first ad event and timestamp are recorded before the layout inflates.
        loadFirstIAD();
        setContentView(R.layout.ar);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the early-return path in onCreate, where ButterKnife never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (junkScanningView != null && junkScanningView.isAnimating()) {
            junkScanningView.cancelAnimation();
        }
        if (mScanningAnim != null) {
            mScanningAnim.cancel();
        }
        if (handler != null && mAnimRunnable != null) {
            handler.removeCallbacks(mAnimRunnable);
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    /**
     * Called on every resume; the slide itself is guarded by mLogoAnimatorFinished so it plays
     * only until it has finished once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showSplashAnimation();
    }

    /**
     * Slides the privacy layout up from below its resting position,
     * unless that animation has already finished.
     */
    private void showSplashAnimation() {
        if (!PackageUtils.isActivityDead(PrivacyConfirmActivity.this)) {
            // On each layout pass before the slide ends, the panel is pushed down by its own
            // height so it stays out of view until the slide starts.
            privacyLayout.getViewTreeObserver()
                    .addOnGlobalLayoutListener(() -> {
                        if (!mLogoAnimatorFinished) {
                            privacyLayout.setTranslationY(privacyLayout
                                    .getHeight());
                        }
                    });

            if (logoAnimator != null && logoAnimator.isRunning()) {
                logoAnimator.cancel();
            }
            // The 0 to 1 value is never read; the 500 ms animator only delays the slide, which
            // starts in its end listener.
            logoAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            logoAnimator.setDuration(500);
            logoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // The listener is added after start(), which still works because the end callback
            // fires on a later frame.
            if (!mLogoAnimatorFinished) {
                logoAnimator.start();
            }
            logoAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (privacyLayout != null
                            && !PackageUtils.isActivityDead(PrivacyConfirmActivity.this)) {
                        Logger.log(StringResolver.decode(""),
                                StringResolver.decode(
                                        "") + privacyLayout.getHeight());
                        // Slides from the measured height to 0 over 500 ms; the height is read
                        // here because it is only known after layout.
                        ValueAnimator translatedYAnimator = ValueAnimator.ofFloat(
                                privacyLayout.getHeight(), 0.0f);
                        translatedYAnimator.setDuration(500);
                        translatedYAnimator.setInterpolator(new LinearInterpolator());
                        translatedYAnimator.addUpdateListener(animation1 -> {
                            float value = (float) animation1.getAnimatedValue();
                            Logger.log(StringResolver.decode(""),
                                    StringResolver.decode("") + value);
                            if (privacyLayout != null
                                    && !PackageUtils.isActivityDead(PrivacyConfirmActivity.this)) {
                                privacyLayout.setTranslationY(value);
                            }
                            // The exact comparison holds because at fraction 1 the evaluator gives
                            // h + 1 × (0 − h), which is exactly 0.0f.
                            if (value == (float) 0.0) {
                                mLogoAnimatorFinished = true;
                            }
                        });
                        translatedYAnimator.start();
                    }
                }
            });
        }
    }

    /**
     * The first stage eases from 0 through 600 to 1000 over the remote-config timeout, each
     * keyframe segment taking half the time. With a 20 s timeout, 8 s in gives 8000/10000 × 600 =
     * 480.
     */
    private void startLoadAnim(boolean isFirstScan) {

        if (isFirstScan) {
            progressbar.setVisibility(View.VISIBLE);
            valueAnimator = ValueAnimator.ofInt(0, 600, 1000);
            valueAnimator.setDuration(RemoteConfig.getTimeoutMillis());
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                if (!PackageUtils.isActivityDead(this)) {
                    mCurrentValue = (int) animation.getAnimatedValue();
                    progressbar.setProgress(mCurrentValue);
                    // Once the ad is ready and 8 s have played, the slow animator is cancelled and
                    // the fast stage takes over. Using the example above, it runs from 480 to 1000
                    // in 600 ms. If the timeout is under 8 s, the shortcut never triggers.
                    if (defaultLoadIsFinish && mCurrentValue < 1000) {
                        // Once the ad is ready, cut the slow progress short after 8 seconds
                        if ((valueAnimator.getCurrentPlayTime() >= 8 * 1000)) {
                            valueAnimator.cancel();
                            startLoadAnim(false);
                        }
                    } else if (mCurrentValue >= 1000) {
                        showScanResultLayout();
                        junkScanningView.cancelAnimation();
                    }
                }
            });
        } else {
            // Finish the progress quickly from the current value
            valueAnimator = ValueAnimator.ofInt(mCurrentValue, 1000);
            valueAnimator.setDuration(600);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                if (!PackageUtils.isActivityDead(this)) {
                    progressbar.setProgress(value);
                    if (value >= 1000) {
                        showScanResultLayout();
                        junkScanningView.cancelAnimation();
                    }
                }
            });
        }

        valueAnimator.start();
    }

    /**
     * Loads a Lottie composition synchronously from an asset chosen by isFirstScan. The first pass
     * plays once and its end listener chains into the second pass. The second pass loops forever
     * and starts the progress bar, which then drives the switch to the result layout.
     */
    private void startScanAnim(final boolean isFirstScan) {
        LottieComposition composition = LottieComposition.Factory.fromFileSync(
                this, StringResolver.decode(
                        isFirstScan ? "" : ""));
        // If the view is unbound or the composition cannot load, nothing plays and the progress
        // bar is never started.
        if (junkScanningView != null && composition != null) {
            junkScanningView.setComposition(composition);
            if (!isFirstScan) {
                junkScanningView.setRepeatCount(LottieDrawable.INFINITE);
                startLoadAnim(true);
            }
            junkScanningView.playAnimation();
            junkScanningView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!PackageUtils.isActivityDead(PrivacyConfirmActivity.this)) {
                        if (isFirstScan) {
                            // The first composition is cancelled before the second one is loaded
                            // into the same view.
                            junkScanningView.cancelAnimation();
                            startScanAnim(false);
                        } else {
                            showScanResultLayout();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

}
