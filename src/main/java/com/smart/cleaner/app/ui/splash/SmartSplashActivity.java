/*
 * Splash screen that handles launch extras from notifications and widgets, starts a remote preload
 * through CacheManager, plays a Lottie animation, then runs a progress bar before starting
 * SmartMainActivity and finishing. The defaultLoadIsFinish flag links the two paths: the preload
 * sets it, and the progress animator checks it on every frame. When the flag becomes true, the
 * slow bar switches to a 600 ms run to the end. One shortcut skips all of this: when
 * RemoteConfig.isAnalyticsEnabled is false and a certain extra is present, the bar is hidden and
 * runnable opens the main screen after 1000 ms.
 */
package com.smart.cleaner.app.ui.splash;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import app.install.CacheManager;
import app.analytics.Analytics;
import app.config.RemoteConfig;
import app.callback.AdCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.smart.cleaner.SmartCleanerApp;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.app.ui.main.SmartMainActivity;
import com.smart.cleaner.app.ui.newscene.CleanNotificationHelper;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.NotificationHelper;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

public class SmartSplashActivity extends BaseActivity {

  private static final String TAG = SmartSplashActivity.class.getSimpleName();

  @BindView(R.id.cd)
  TextView appName;
  @BindView(R.id.ot)
  ProgressBar progressbar;

  /**
   * Created with the activity and used only to post and remove runnable.
   */
  private Handler handler = new Handler();
  /**
   * Set on the main thread, either directly in loadAd or from the CacheManager callback, and read
   * by the progress animator's update listener.
   */
  private boolean defaultLoadIsFinish;
  private Unbinder unbinder;
  private ValueAnimator mAnim;

  @BindView(R.id.u_)
  LottieAnimationView lottieAnimationView;
  private ValueAnimator valueAnimator;
  /**
   * Last progress value from the first pass; the fast finish pass starts from it.
   */
  private int mCurrentValue;
  /**
   * The shortcut path: it passes delayed as true so the main screen gets the extra boolean, then
   * it closes the splash.
   */
  private Runnable runnable = () -> {
    goAct(true);
    finish();
  };

  /**
   * A notification id of 0 or less, including the default -1, is not cancelled, but notifyUser
   * still runs with the title, which may be null.
   */
  private void doRemindEvent() {
    if (getIntent() != null && getIntent().hasExtra(StringResolver.decode(""))) {
      int notifyId = getIntent().getIntExtra(StringResolver.decode(""), -1);
      if (notifyId > 0) {
        NotificationManagerCompat.from(this).cancel(notifyId);
      }
      String remindEventTitle = getIntent().getStringExtra(StringResolver.decode(""));
      CleanNotificationHelper.getInstance().notifyUser(this, remindEventTitle, false);
    }
  }

  private void doWidgetEvent() {
    if (getIntent() != null && getIntent().hasExtra(StringResolver.decode(""))) {
      Analytics.trackEventPlain(this, StringResolver
          .decode(""),
          getIntent()
              .getStringExtra(StringResolver.decode("")));
    }
  }

  /**
   * Forwards one string extra, even when it is null. The boolean extra is added only on the
   * delayed path, so the main screen can tell the two exits apart.
   */
  private void goAct(boolean delayed) {
    Intent intent = new Intent(this, SmartMainActivity.class);
    if (getIntent() != null) {
      String extraValue = getIntent().getStringExtra(StringResolver.decode(""));
      intent.putExtra(StringResolver.decode(""), extraValue);
      if (delayed) {
        intent.putExtra(StringResolver.decode(""), true);
      }
    }
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate, so the flag is already in place while BaseActivity's onCreate
    // runs.
    setImmersiveStatusBar(true);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.aq);
    StatusBarUtils.setStatusBarMode(this, true);
    // Binding must come before loadAd and initView, because both use progressbar or
    // lottieAnimationView.
    this.unbinder = ButterKnife.bind(this);
    doWidgetEvent();
    doRemindEvent();
    loadAd();
    if (!RemoteConfig.isTertiaryFlag()) {
      NotificationHelper.show(getApplicationContext());
    }
    initData();
    initView();
  }

  private void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      // Records the event only when the extra exists and is not empty.
      if (intent.hasExtra(StringResolver.decode("")) && !TextUtils
          .isEmpty(intent.getStringExtra(StringResolver.decode(""))
          )) {
        Analytics.trackEventWithContext(getApplicationContext(), intent.getStringExtra
            (StringResolver.decode("")));
      }
    }
  }

  private void initView() {
    initSplashLottieView();
  }

  private void initSplashLottieView() {
    LottieComposition lottieComposition = LottieCompositionFactory
        .fromAssetSync(this, StringResolver.decode("")).getValue();
    lottieAnimationView.setComposition(lottieComposition);
    lottieAnimationView.playAnimation();
    lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // The progress phase starts only after the Lottie ends, so at the earliest it begins once
        // the animation has played out.
        if (!PackageUtils.isActivityDead(SmartSplashActivity.this)) {
          appName.setVisibility(View.VISIBLE);
          progressbar.setVisibility(View.VISIBLE);
          // 启动动画
          startLoadAnim(true);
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

  private void loadAd() {
    // The shortcut needs both conditions; otherwise the normal preload runs and records the
    // current time in AppSettings.
    if (!RemoteConfig.isAnalyticsEnabled()
      && getIntent() != null && getIntent().hasExtra(StringResolver.decode(""))) {
      progressbar.setVisibility(View.GONE);
      handler.postDelayed(runnable, 1000);
    } else {
      Analytics.trackEventWithContext(getApplicationContext(), StringResolver
        .decode(""));
      app.settings.AppSettings.getInstance()
        .putLong(StringResolver.decode(""), System.currentTimeMillis());

      if (CacheManager.INSTANCE.isAllowed(SmartCleanerApp
        .getContext(), RemoteConfig.fetchConfigUrl())) {
        // When CacheManager allows it right away, the first progress frame sees the flag and moves
        // straight into the 600 ms finish.
        defaultLoadIsFinish = true;
      } else {
        CacheManager.INSTANCE.requestEvent(SmartCleanerApp.getContext(),
          RemoteConfig.fetchConfigUrl(), new AdCallback() {
            @Override
            public void onLoadFinished(String action, String failureMsg) {
              super.onLoadFinished(action, failureMsg);
              // Sets the flag whether or not failureMsg reports an error, so a failed load also
              // ends the splash early.
              defaultLoadIsFinish = true;
            }
          });
      }
    }
  }

  /**
   * Removing runnable keeps a pending shortcut from starting the main screen after destroy.
   * Cancelling the animators stops further progress updates.
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (this.unbinder != null) {
      this.unbinder.unbind();
    }
    if (this.mAnim != null && this.mAnim.isStarted()) {
      this.mAnim.cancel();
    }
    if (valueAnimator != null) {
      valueAnimator.cancel();
    }
    if (handler != null) {
      handler.removeCallbacks(runnable);
    }

    if (lottieAnimationView != null) {
      lottieAnimationView.cancelAnimation();
    }
  }

  /**
   * First pass: three keyframes split the duration into equal halves. With a timeout of 3000 ms
   * the bar reads 600 at 1500 ms and 1000 at 3000 ms, and reaching 1000 opens the main screen.
   * Once the flag is seen, the bar restarts from mCurrentValue; for example it runs 450 to 1000 in
   * 600 ms. If the flag was already set, it runs 0 to 1000.
   */
  public void startLoadAnim(boolean isFirst) {
    if (isFirst) {
      valueAnimator = ValueAnimator.ofInt(0, 600, 1000);
      valueAnimator.setDuration(RemoteConfig.getTimeoutMillis());
      valueAnimator.setInterpolator(new LinearInterpolator());

      valueAnimator.addUpdateListener(animation -> {
        if (!PackageUtils.isActivityDead(this)) {
          if (!defaultLoadIsFinish) {
            int currentValue = ((Integer) animation.getAnimatedValue()).intValue();
            mCurrentValue = currentValue;
            progressbar.setProgress(currentValue);
            if (mCurrentValue >= 1000) {
              goAct(false);
              finish();
            }
          } else {
            // Cancels the current animator first so it stops sending updates. The recursive call
            // then replaces the valueAnimator field with the finishing animator.
            valueAnimator.cancel();
            startLoadAnim(false);
          }
        }
      });
    } else {
      valueAnimator = ValueAnimator.ofInt(mCurrentValue, 1000);
      valueAnimator.setDuration(600);
      valueAnimator.setInterpolator(new LinearInterpolator());
      valueAnimator.addUpdateListener(animation -> {
        int currentValue = ((Integer) animation.getAnimatedValue()).intValue();

        if (!PackageUtils.isActivityDead(this)) {
          progressbar.setProgress(currentValue);
          if (currentValue >= 1000) {
            goAct(false);
            finish();
          }
        }
      });
    }
    valueAnimator.start();
  }
}
