/*
 * Binds WidgetActivity2's toolbar and root layout from its view tree with ButterKnife and clears
 * both on unbind. The one-argument constructor searches the activity window's decor view, so the
 * content view must already be set. findRequiredViewAsType throws if either id is missing or has
 * the wrong type. A second unbind throws IllegalStateException because the first one clears
 * target.
 */
package com.smart.cleaner.app.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class WidgetActivity2_ViewBinding implements Unbinder {
  private WidgetActivity2 target;

  @UiThread
  public WidgetActivity2_ViewBinding(WidgetActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidgetActivity2_ViewBinding(WidgetActivity2 target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.q3, StringResolver.decode(""), ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetActivity2 target = this.target;
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.toolbar = null;
    target.rootLayout = null;
  }
}
