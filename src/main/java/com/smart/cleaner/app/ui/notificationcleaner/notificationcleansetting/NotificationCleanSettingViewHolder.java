/*
 * Holds the icon, label and checkbox of one app row; ButterKnife.bind fills the three annotated
 * fields by id when the holder is built.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationcleansetting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tool.fast.smart.cleaner.R;

class NotificationCleanSettingViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.c7)
  public ImageView mAppIcon;
  @BindView(R.id.cd)
  public TextView mAppName;
  @BindView(R.id.v5)
  public CheckBox mSwitchCompat;

  public NotificationCleanSettingViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }
}
