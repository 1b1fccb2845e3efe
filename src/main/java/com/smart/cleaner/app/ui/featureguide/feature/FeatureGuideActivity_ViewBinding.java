/*
 * Fills FeatureGuideActivity's bound view fields and wires the R.id.y3 view's clicks to
 * onCleanClick. Each field is found by id in a source view and cast to its declared type;
 * ButterKnife's findRequired calls throw when a view is missing. The one-argument constructor uses
 * the window's decor view as the source. unbind clears every field and the click listener.
 */
package com.smart.cleaner.app.ui.featureguide.feature;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class FeatureGuideActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private FeatureGuideActivity target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View cleanView;

  @UiThread
  public FeatureGuideActivity_ViewBinding(FeatureGuideActivity target) {
    // The decor view holds views only after setContentView, which is why initView sets the layout
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeatureGuideActivity_ViewBinding(final FeatureGuideActivity target, View source) {
    this.target = target;

    View view;
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.q2, StringResolver.decode(""), LinearLayout.class);
    target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.d_, StringResolver.decode(""), RelativeLayout.class);
    target.mIcYes = Utils.findRequiredViewAsType(source, R.id.iv, StringResolver.decode(""), LottieAnimationView.class);
    target.mScanResult = Utils.findRequiredViewAsType(source, R.id.st, StringResolver.decode(""), TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.ks, StringResolver.decode(""), LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.pw, StringResolver.decode(""), RelativeLayout.class);
    target.ic_content = Utils.findRequiredViewAsType(source, R.id.it, StringResolver.decode(""), ImageView.class);
    target.ic_logo = Utils.findRequiredViewAsType(source, R.id.iu, StringResolver.decode(""), ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.y4, StringResolver.decode(""), TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.y2, StringResolver.decode(""), TextView.class);
    view = Utils.findRequiredView(source, R.id.y3, StringResolver.decode(""));
    cleanView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap runs
    // onCleanClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCleanClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeatureGuideActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.mRootContainer = null;
    target.mInfoContainer = null;
    target.mIcYes = null;
    target.mScanResult = null;
    target.mToolbar = null;
    target.linContent = null;
    target.rlContent = null;
    target.ic_content = null;
    target.ic_logo = null;
    target.tvTitle = null;
    target.tvSubTitle = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
