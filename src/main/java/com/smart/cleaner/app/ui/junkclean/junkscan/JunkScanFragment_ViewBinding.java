/*
 * Assigns and clears JunkScanFragment's two size text views, its category RecyclerView and its
 * progress bar. The fragment's ButterKnife.bind creates this object and hands it to setUnbinder,
 * and unbind undoes the four assignments.
 */
package com.smart.cleaner.app.ui.junkclean.junkscan;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class JunkScanFragment_ViewBinding implements Unbinder {
  private JunkScanFragment target;

  @UiThread
  public JunkScanFragment_ViewBinding(JunkScanFragment target, View source) {
    this.target = target;

    // All four views are required: a layout that lacks one, or holds another view class under its
    // id, throws here before initView reaches the RecyclerView setup.
    target.mJunkSizeTextView = Utils.findRequiredViewAsType(source, R.id.k6, StringResolver.decode(""), TextView.class);
    target.mJunkSizeUnitTextView = Utils.findRequiredViewAsType(source, R.id.k7, StringResolver.decode(""),
        TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringResolver.decode(""), RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.ot, StringResolver.decode(""), ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.mJunkSizeTextView = null;
    target.mJunkSizeUnitTextView = null;
    target.mRecyclerView = null;
    target.mProgress = null;
  }
}
