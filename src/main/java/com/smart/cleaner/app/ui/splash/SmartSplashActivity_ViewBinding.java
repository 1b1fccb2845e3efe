/*
 * Binds the app name text, the progress bar and the Lottie view of a SmartSplashActivity to its
 * @BindView fields by id, and unbind sets all three back to null. There are no listeners to
 * remove. unbind works once, after construction; a second call throws IllegalStateException.
 */
package com.smart.cleaner.app.ui.splash;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class SmartSplashActivity_ViewBinding implements Unbinder {
  private SmartSplashActivity target;

  @UiThread
  public SmartSplashActivity_ViewBinding(SmartSplashActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartSplashActivity_ViewBinding(SmartSplashActivity target, View source) {
    this.target = target;

    target.appName = Utils.findRequiredViewAsType(source, R.id.cd, StringResolver.decode(""), TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.ot, StringResolver.decode(""), ProgressBar.class);
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.u_, StringResolver.decode(""), LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartSplashActivity target = this.target;
    // target is null after an earlier unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.appName = null;
    target.progressbar = null;
    target.lottieAnimationView = null;
  }
}
