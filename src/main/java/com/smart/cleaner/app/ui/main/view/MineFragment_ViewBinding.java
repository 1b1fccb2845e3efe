/*
 * Connects MineFragment to its inflated layout. The constructor looks up the size label and four
 * clickable views by id, stores the label in the fragment and routes each view's clicks to
 * MineFragment.onClick. unbind reverses this and clears every reference, so it can run only once.
 */
package com.smart.cleaner.app.ui.main.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View hgView;

  private View p4View;

  private View nxView;

  private View ayView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.totalSpace = Utils.findRequiredViewAsType(source, R.id.lq, StringResolver.decode(""), TextView.class);
    view = Utils.findRequiredView(source, R.id.hg, StringResolver.decode(""));
    hgView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.p4, StringResolver.decode(""));
    p4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nx, StringResolver.decode(""));
    nxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ay, StringResolver.decode(""));
    ayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.totalSpace = null;

    // Removing the anonymous listeners means the views no longer reference the fragment through
    // them.
    hgView.setOnClickListener(null);
    hgView = null;
    p4View.setOnClickListener(null);
    p4View = null;
    nxView.setOnClickListener(null);
    nxView = null;
    ayView.setOnClickListener(null);
    ayView = null;
  }
}
