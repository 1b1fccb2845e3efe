/*
 * Looks up and later releases the icon, title, done image and progress views of
 * JunkScanViewHolder. The constructor runs when that holder calls ButterKnife.bind, and unbind
 * undoes every assignment.
 */
package com.smart.cleaner.app.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.tool.fast.smart.cleaner.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;

public class JunkScanViewHolder_ViewBinding implements Unbinder {
  private JunkScanViewHolder target;

  @UiThread
  public JunkScanViewHolder_ViewBinding(JunkScanViewHolder target, View source) {
    this.target = target;

    // Every view is required, so a row layout that lacks one of these ids, or uses another view
    // class for one, throws while the holder is being created.
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.icon, StringResolver.decode(""), ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, StringResolver.decode(""), TextView.class);
    target.mYesImage = Utils.findRequiredViewAsType(source, R.id.a0g, StringResolver.decode(""),
        ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, StringResolver.decode(""), ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JunkScanViewHolder target = this.target;
    // Throws on a repeated unbind, because the first call clears target.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.mAppIcon = null;
    target.mTitle = null;
    target.mYesImage = null;
    target.mProgressBar = null;
  }
}
