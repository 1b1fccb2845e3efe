/*
 * Assigns the toolbar and floating button of AppManagerDetailActivity from its layout, and clears
 * them again on unbind.
 */
package com.smart.cleaner.app.ui.appmanager;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class AppManagerDetailActivity_ViewBinding implements Unbinder {
  private AppManagerDetailActivity target;

  /**
   * Uses the decor view as root, so it must run after setContentView, as initView does.
   */
  @UiThread
  public AppManagerDetailActivity_ViewBinding(AppManagerDetailActivity source) {
    this(source, source.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing from the layout or the view has another type.
   */
  @UiThread
  public AppManagerDetailActivity_ViewBinding(AppManagerDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.gq, StringResolver.decode(""), Toolbar.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.hf, StringResolver.decode(""), FloatingActionButton.class);
  }

  /**
   * Clearing target first makes a repeated unbind throw instead of quietly doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppManagerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.mToolbar = null;
    target.fab = null;
  }
}
