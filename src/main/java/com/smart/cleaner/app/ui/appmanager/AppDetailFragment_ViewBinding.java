/*
 * Assigns AppDetailFragment's icon, text views and version row from its inflated layout, and
 * clears them again on unbind; the fragment's initView creates it through ButterKnife.bind and
 * hands the result to setUnbinder.
 */
package com.smart.cleaner.app.ui.appmanager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class AppDetailFragment_ViewBinding implements Unbinder {
  private AppDetailFragment target;

  /**
   * Each lookup searches the given root view by id and throws if the view is missing or has
   * another type, so the layout must contain all seven ids.
   */
  @UiThread
  public AppDetailFragment_ViewBinding(AppDetailFragment target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.c7, StringResolver.decode(""), ImageView.class);
    target.appNameView = Utils.findRequiredViewAsType(source, R.id.cd, StringResolver.decode(""), TextView.class);
    target.versionView = Utils.findRequiredViewAsType(source, R.id.cj, StringResolver.decode(""), TextView.class);
    target.sizeView = Utils.findRequiredViewAsType(source, R.id.ch, StringResolver.decode(""), TextView.class);
    target.packageView = Utils.findRequiredViewAsType(source, R.id.cf, StringResolver.decode(""), TextView.class);
    target.dateView = Utils.findRequiredViewAsType(source, R.id.c6, StringResolver.decode(""), TextView.class);
    target.versionContainer = Utils.findRequiredViewAsType(source, R.id.zg, StringResolver.decode(""), LinearLayout.class);
  }

  /**
   * Clearing target first makes a second unbind call throw, and nulling the fields stops the
   * fragment from keeping references to views of a destroyed layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.iconImage = null;
    target.appNameView = null;
    target.versionView = null;
    target.sizeView = null;
    target.packageView = null;
    target.dateView = null;
    target.versionContainer = null;
  }
}
