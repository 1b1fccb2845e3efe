/*
 * Binds views found by id in a PrivacyConfirmActivity layout to that activity's fields, and sends
 * clicks on four of them to the activity's onClick. Each of those four clickable views is also
 * kept in a field of this class, so unbind can still remove its listener after the activity's
 * fields are set to null. The constructor must run before unbind. unbind works once: a second call
 * finds target null and throws IllegalStateException.
 */
package com.smart.cleaner.app.ui.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class PrivacyConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: it is non-null from construction until unbind, and unbind checks it
   * before clearing anything.
   */
  private PrivacyConfirmActivity target;

  /**
   * Holding the view here lets unbind detach the click listener that still points at the activity.
   */
  private View openBtnView;

  private View adNoticeView;

  private View scanResultOpenBtnView;

  private View skipView;

  @UiThread
  public PrivacyConfirmActivity_ViewBinding(PrivacyConfirmActivity target) {
    // Searches the whole window's decor view, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyConfirmActivity_ViewBinding(final PrivacyConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception when the id is missing from source, and castView
    // fails when the view is not a TextView, so a layout change shows up at bind time rather than
    // as a null field later.
    view = Utils.findRequiredView(source, R.id.nv, StringResolver.decode(""));
    target.openBtn = Utils.castView(view, R.id.nv, StringResolver.decode(""), TextView.class);
    openBtnView = view;
    // ButterKnife's debouncing listener drops a second click that arrives before the first one's
    // reset is posted, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views bound with findRequiredViewAsType get no listener, so unbind only needs to null their
    // fields.
    target.privacyLayout = Utils.findRequiredViewAsType(source, R.id.oj, StringResolver.decode(""), LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bc, StringResolver.decode(""));
    target.adNotice = Utils.castView(view, R.id.bc, StringResolver.decode(""), TextView.class);
    adNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw, StringResolver.decode(""));
    target.scanResultOpenBtn = Utils.castView(view, R.id.sw, StringResolver.decode(""), TextView.class);
    scanResultOpenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.eq, StringResolver.decode(""), AppCompatCheckBox.class);
    target.continueTip = Utils.findRequiredViewAsType(source, R.id.fo, StringResolver.decode(""), TextView.class);
    view = Utils.findRequiredView(source, R.id.tv, StringResolver.decode(""));
    target.skip = Utils.castView(view, R.id.tv, StringResolver.decode(""), TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.junkSize = Utils.findRequiredViewAsType(source, R.id.k6, StringResolver.decode(""), TextView.class);
    target.junkScanningView = Utils.findRequiredViewAsType(source, R.id.k5, StringResolver.decode(""), LottieAnimationView.class);
    target.privacyConfirmLayout = Utils.findRequiredViewAsType(source, R.id.oi, StringResolver.decode(""), ViewGroup.class);
    target.actStartScanningLayout = Utils.findRequiredViewAsType(source, R.id.ac, StringResolver.decode(""), ViewGroup.class);
    target.actStartScanResultLayout = Utils.findRequiredViewAsType(source, R.id.ad, StringResolver.decode(""), ViewGroup.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.ot, StringResolver.decode(""), ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyConfirmActivity target = this.target;
    // Throwing here reports an unbind without a bind, or a second unbind, instead of failing later
    // on the null target.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    // Clearing the fields leaves the activity with no references into the layout it bound.
    target.openBtn = null;
    target.privacyLayout = null;
    target.adNotice = null;
    target.scanResultOpenBtn = null;
    target.checkBox = null;
    target.continueTip = null;
    target.skip = null;
    target.junkSize = null;
    target.junkScanningView = null;
    target.privacyConfirmLayout = null;
    target.actStartScanningLayout = null;
    target.actStartScanResultLayout = null;
    target.progressbar = null;

    // Each listener captures target, so it is removed from the view itself as well as from this
    // binding.
    openBtnView.setOnClickListener(null);
    openBtnView = null;
    adNoticeView.setOnClickListener(null);
    adNoticeView = null;
    scanResultOpenBtnView.setOnClickListener(null);
    scanResultOpenBtnView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
