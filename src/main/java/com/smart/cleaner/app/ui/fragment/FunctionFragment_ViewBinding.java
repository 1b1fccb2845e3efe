/*
 * Connects FunctionFragment to its inflated layout. The constructor assigns recyclerView and
 * routes clicks on view zx to onclick. unbind clears both, so the fragment no longer holds those
 * views.
 */
package com.smart.cleaner.app.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class FunctionFragment_ViewBinding implements Unbinder {
  private FunctionFragment target;

  private View zxView;

  @UiThread
  public FunctionFragment_ViewBinding(final FunctionFragment fragment, View source) {
    this.target = fragment;

    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.p9, StringResolver.decode(""), RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.zx, StringResolver.decode(""));
    zxView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.recyclerView = null;

    zxView.setOnClickListener(null);
    zxView = null;
  }
}
