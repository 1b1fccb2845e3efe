/*
 * Assigns and later releases the four view fields of JunkScanResultChildViewHolder.
 * ButterKnife.bind in that holder's constructor creates this object, and unbind undoes every
 * assignment the constructor made.
 */
package com.smart.cleaner.app.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class JunkScanResultChildViewHolder_ViewBinding implements Unbinder {
  private JunkScanResultChildViewHolder target;

  @UiThread
  public JunkScanResultChildViewHolder_ViewBinding(JunkScanResultChildViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing from source or has another class, so a
    // layout without these ids fails at bind time, not at first use.
    target.mJunkIcon = Utils.findRequiredViewAsType(source, R.id.k2, StringResolver.decode(""), ImageView.class);
    target.mJunkName = Utils.findRequiredViewAsType(source, R.id.k3, StringResolver.decode(""), TextView.class);
    target.mJunkSize = Utils.findRequiredViewAsType(source, R.id.k6, StringResolver.decode(""), TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.eq, StringResolver.decode(""),
        AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanResultChildViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.mJunkIcon = null;
    target.mJunkName = null;
    target.mJunkSize = null;
    target.mCheckBox = null;
  }
}
