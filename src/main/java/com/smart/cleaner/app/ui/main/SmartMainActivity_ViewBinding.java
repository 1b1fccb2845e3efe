/*
 * Binds SmartMainActivity's pager and bottom bar fields by finding required views of the expected
 * types under a root view, which defaults to the window's decor view. unbind clears both fields
 * and the stored target. A second unbind throws IllegalStateException, since the target is already
 * null.
 */
package com.smart.cleaner.app.ui.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.main.view.BottomNavigationBar;
import com.tool.fast.smart.cleaner.R;

public class SmartMainActivity_ViewBinding implements Unbinder {
  private SmartMainActivity target;

  @UiThread
  public SmartMainActivity_ViewBinding(SmartMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartMainActivity_ViewBinding(SmartMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or of another type, and uses the
    // supplied field description in its error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.zm, StringResolver.decode(""), ViewPager.class);
    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.dg, StringResolver.decode(""), BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartMainActivity target = this.target;
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.viewPager = null;
    target.bottomNavigationBar = null;
  }
}
