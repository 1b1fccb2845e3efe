/*
 * Connects the three annotated view fields of PhoneBoostGuideActivity to views in its layout, the
 * work that ButterKnife.bind(this) in initView hands to this class.
 */
package com.smart.cleaner.app.ui.permissionguide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class PhoneBoostGuideActivity_ViewBinding implements Unbinder {
  private PhoneBoostGuideActivity target;

  @UiThread
  public PhoneBoostGuideActivity_ViewBinding(PhoneBoostGuideActivity target) {
    // With no explicit root, views are looked up in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneBoostGuideActivity_ViewBinding(PhoneBoostGuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type; the third
    // argument describes the field in that error.
    target.allowBtn = Utils.findRequiredViewAsType(source, R.id.e0, StringResolver.decode(""), TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.q3, StringResolver.decode(""), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneBoostGuideActivity target = this.target;
    // A second unbind throws; the first clears target and sets the activity's view fields to null.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.allowBtn = null;
    target.mToolbar = null;
    target.rootLayout = null;
  }
}
