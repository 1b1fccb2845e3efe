/*
 * Assigns AppManagerActivity's toolbar, progress bar, uninstall button and count label from its
 * layout when bound, and clears them on unbind.
 */
package com.smart.cleaner.app.ui.appmanager;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class AppManagerActivity_ViewBinding implements Unbinder {
  private AppManagerActivity target;

  /**
   * Binds against the window's decor view, so ids are searched in all the content the activity has
   * set; setContentView must therefore run first, as it does before initView.
   */
  @UiThread
  public AppManagerActivity_ViewBinding(AppManagerActivity source) {
    this(source, source.getWindow().getDecorView());
  }

  @UiThread
  public AppManagerActivity_ViewBinding(AppManagerActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, StringResolver.decode(""), ProgressBar.class);
    // The uninstall button is looked up as a plain View, matching the field's type, so the layout
    // may use any view class there.
    target.unInstallBtn = Utils.findRequiredView(source, R.id.z4, StringResolver.decode(""));
    target.unInstallSizeTv = Utils.findRequiredViewAsType(source, R.id.z6, StringResolver.decode(""), TextView.class);
  }

  /**
   * A second unbind throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.mToolbar = null;
    target.progressBar = null;
    target.unInstallBtn = null;
    target.unInstallSizeTv = null;
  }
}
