/*
 * Binds fields of a PrivacyPhotoHomeActivity to views found under a root view, and sends clicks on
 * two of those views to the activity's onClick. The constructor does every lookup and attaches the
 * listeners. unbind reverses that work: it clears the activity's fields and detaches the two
 * listeners, and it may be called only once.
 */
package com.smart.cleaner.app.ui.privatePhoto.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class PrivacyPhotoHomeActivity_ViewBinding implements Unbinder {
  private PrivacyPhotoHomeActivity target;

  private View odView;

  private View zkView;

  @UiThread
  public PrivacyPhotoHomeActivity_ViewBinding(PrivacyPhotoHomeActivity target) {
    // With no root given, the activity's window decor view is used, so the lookups search the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPhotoHomeActivity_ViewBinding(final PrivacyPhotoHomeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing. The AsType variants also throw if the view
    // is not of the given class, so removing or retyping one of these views in the layout breaks
    // construction.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.so, StringResolver.decode(""), ViewPager.class);
    target.mPhotoTv = Utils.findRequiredViewAsType(source, R.id.oe, StringResolver.decode(""), TextView.class);
    target.mPhotoLine = Utils.findRequiredView(source, R.id.oc, StringResolver.decode(""));
    target.mVideoTv = Utils.findRequiredViewAsType(source, R.id.zl, StringResolver.decode(""), TextView.class);
    target.mVideoLine = Utils.findRequiredView(source, R.id.zj, StringResolver.decode(""));
    // The two clickable views are kept in fields because unbind must detach their listeners; the
    // other views only need to be cleared on the target.
    view = Utils.findRequiredView(source, R.id.od, StringResolver.decode(""));
    odView = view;
    // The debouncing listener filters rapid repeated taps before passing the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zk, StringResolver.decode(""));
    zkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPhotoHomeActivity target = this.target;
    // The first unbind clears target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.mViewPager = null;
    target.mPhotoTv = null;
    target.mPhotoLine = null;
    target.mVideoTv = null;
    target.mVideoLine = null;

    // The anonymous listeners capture target, so they are removed to stop the views from keeping
    // the activity reachable.
    odView.setOnClickListener(null);
    odView = null;
    zkView.setOnClickListener(null);
    zkView = null;
  }
}
