/*
 * Fills a row holder's three view fields by id, and each view must exist and have the expected
 * type. unbind nulls those fields and drops the holder. The first unbind clears the target, so
 * calling it a second time throws IllegalStateException.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationcleansetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class NotificationCleanSettingViewHolder_ViewBinding implements Unbinder {
  private NotificationCleanSettingViewHolder target;

  @UiThread
  public NotificationCleanSettingViewHolder_ViewBinding(NotificationCleanSettingViewHolder target, View source) {
    this.target = target;

    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.c7, StringResolver.decode(""), ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.cd, StringResolver.decode(""), TextView.class);
    target.mSwitchCompat = Utils.findRequiredViewAsType(source, R.id.v5, StringResolver.decode(""), CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCleanSettingViewHolder target = this.target;
    // target is null only after an earlier unbind, so this check rejects unbinding twice.
    if (target == null) throw new IllegalStateException(StringResolver.decode(""));
    this.target = null;

    target.mAppIcon = null;
    target.mAppName = null;
    target.mSwitchCompat = null;
  }
}
