/*
 * A ButterKnife binding for MainFragment: it finds each required view by id in the inflated
 * layout, stores it in the fragment's fields, and sends five clicks to onItemClick.
 * ButterKnife.bind in initViews creates it, and the Unbinder it returns is called in
 * onDestroyView. unbind reverses everything: it sets the fields to null and removes each listener
 * through the views held here.
 */
package com.smart.cleaner.app.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws IllegalStateException.
   */
  private MainFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View view7f0901d2;

  private View view7f0904ff;

  private View view7f090031;

  private View view7f090034;

  private View view7f090037;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout, and castView fails if the view
    // is not a LottieAnimationView.
    view = Utils.findRequiredView(source, R.id.lj, StringResolver.decode(""));
    target.mainAnim = Utils.castView(view, R.id.lj, StringResolver.decode(""), LottieAnimationView.class);
    view7f0901d2 = view;
    // A DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap reaches onItemClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ys, StringResolver.decode(""));
    target.tv_status = Utils.castView(view, R.id.ys, StringResolver.decode(""), TextView.class);
    view7f0904ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // Views without click handlers are only assigned, so unbind just sets them to null.
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.os, StringResolver.decode(""), TextView.class);
    target.smallBoostImage = Utils.findRequiredViewAsType(source, R.id.tx, StringResolver.decode(""), ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.dj, StringResolver.decode(""), ViewGroup.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.q3, StringResolver.decode(""), ViewGroup.class);
    target.topBg = Utils.findRequiredView(source, R.id.wu, StringResolver.decode(""));
    // Action buttons are looked up here for their listeners and again below for the array.
    view = Utils.findRequiredView(source, R.id.am, StringResolver.decode(""));
    view7f090031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ap, StringResolver.decode(""));
    view7f090034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.as, StringResolver.decode(""));
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // arrayFilteringNull drops null entries and keeps the am, ap, as order that initMainContainer
    // loops over.
    target.actionBtn = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.am, StringResolver.decode(""), ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.ap, StringResolver.decode(""), ViewGroup.class),
        Utils.findRequiredViewAsType(source, R.id.as, StringResolver.decode(""), ViewGroup.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    // Sets the fields to null so the fragment holds no views from the destroyed layout.
    target.mainAnim = null;
    target.tv_status = null;
    target.tv_progress = null;
    target.smallBoostImage = null;
    target.bottomLayout = null;
    target.rootLayout = null;
    target.topBg = null;
    target.actionBtn = null;

    // Removing each listener stops the views from holding a reference to the fragment.
    view7f0901d2.setOnClickListener(null);
    view7f0901d2 = null;
    view7f0904ff.setOnClickListener(null);
    view7f0904ff = null;
    view7f090031.setOnClickListener(null);
    view7f090031 = null;
    view7f090034.setOnClickListener(null);
    view7f090034 = null;
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
  }
}
