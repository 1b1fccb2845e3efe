/*
 * Binds the activity's toolbar and wrapper layout to its fields by view id and clears them again
 * on unbind.
 */
package com.smart.cleaner.app.ui.junkclean;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class JunkCleanActivity_ViewBinding implements Unbinder {
  private JunkCleanActivity target;

  @UiThread
  public JunkCleanActivity_ViewBinding(JunkCleanActivity target) {
    // Uses the window's decor view as the root in which both views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JunkCleanActivity_ViewBinding(JunkCleanActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, so the layout must
    // contain both ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
    target.rlWrapper = Utils.findRequiredViewAsType(source, R.id.px, StringResolver.decode(""), RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkCleanActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    // Clearing target first makes a second unbind call throw instead of running twice.
    this.target = null;

    target.mToolbar = null;
    target.rlWrapper = null;
  }
}
