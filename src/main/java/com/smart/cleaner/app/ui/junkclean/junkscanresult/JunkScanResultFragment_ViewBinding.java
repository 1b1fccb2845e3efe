/*
 * Connects the fragment's view fields to views in the inflated layout by id. It also wires the
 * clean button to onCleanClick through a debouncing click listener, which drops rapid repeated
 * taps. The constructor fills every field and throws if a required view is missing or has the
 * wrong type. unbind clears the same fields and the click listener so the fragment stops holding
 * the views. A second unbind finds no target and throws.
 */
package com.smart.cleaner.app.ui.junkclean.junkscanresult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class JunkScanResultFragment_ViewBinding implements Unbinder {
  private JunkScanResultFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View cleanButton;

  @UiThread
  public JunkScanResultFragment_ViewBinding(JunkScanResultFragment target, View source) {
    this.target = target;

    target.mJunkSizeTextView = Utils.findRequiredViewAsType(source, R.id.ie, StringResolver.decode(""), TextView.class);
    target.mJunkSizeUnitTextView = Utils.findRequiredViewAsType(source, R.id.iu, StringResolver.decode(""), TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.p9, StringResolver.decode(""), RecyclerView.class);
    // Found first as a plain View, so the same reference serves both the typed field and the click
    // listener.
    View cleanButton =
        Utils.findRequiredView(source, R.id.h1, StringResolver.decode(""));
    target.mJunkCleanBtn = Utils.castView(cleanButton, R.id.h1, StringResolver.decode(""), TextView.class);
    this.cleanButton = cleanButton;
    // The debouncing wrapper stops several quick taps from starting more than one clean.
    cleanButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick(p0);
      }
    });
    target.mAnimLayout = Utils.findRequiredViewAsType(source, R.id.by, StringResolver.decode(""), ViewGroup.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.id, StringResolver.decode(""), ViewGroup.class);
    target.mCleanAnim = Utils.findRequiredViewAsType(source, R.id.f1, StringResolver.decode(""), LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanResultFragment target = this.target;
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.mJunkSizeTextView = null;
    target.mJunkSizeUnitTextView = null;
    target.mRecyclerView = null;
    target.mJunkCleanBtn = null;
    target.mAnimLayout = null;
    target.mHeaderContainer = null;
    target.mCleanAnim = null;

    // The listener is removed so the button stops holding the listener after unbind.
    cleanButton.setOnClickListener(null);
    cleanButton = null;
  }
}
