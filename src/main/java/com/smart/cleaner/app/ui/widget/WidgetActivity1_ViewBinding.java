/*
 * Binder for WidgetActivity1. The constructor looks up the toolbar and root layout and stores them
 * in the activity's fields. It then wires four views to the activity's click methods through
 * debouncing listeners. unbind reverses this by clearing those fields and listeners, so the views
 * no longer point at the activity. A binder can be unbound only once.
 */
package com.smart.cleaner.app.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class WidgetActivity1_ViewBinding implements Unbinder {
  private WidgetActivity1 target;

  private View viewMore;

  private View viewBi;

  private View viewBj;

  private View viewBk;

  @UiThread
  public WidgetActivity1_ViewBinding(WidgetActivity1 target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WidgetActivity1_ViewBinding(final WidgetActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type. The
    // string argument is only a description for that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.q3, StringResolver.decode(""), ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.mg, StringResolver.decode(""));
    viewMore = view;
    // A debouncing listener ignores a second click posted before the first has been handled, so a
    // double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMore(p0);
      }
    });
    // The three pin buttons all call the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.bi, StringResolver.decode(""));
    viewBi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bj, StringResolver.decode(""));
    viewBj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bk, StringResolver.decode(""));
    viewBk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetActivity1 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.toolbar = null;
    target.rootLayout = null;

    // Clearing each listener drops the anonymous class's reference to the activity, and the field
    // is then released.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewBi.setOnClickListener(null);
    viewBi = null;
    viewBj.setOnClickListener(null);
    viewBj = null;
    viewBk.setOnClickListener(null);
    viewBk = null;
  }
}
