/*
 * Binds each app record to a row showing its icon, its label and a checkbox. A click on the
 * checkbox writes the new white state both to the record in memory and to NotificationAppStore.
 * setWhiteInfos replaces the whole list and redraws. Every record must already carry an
 * ApplicationInfo, because binding reads its label and icon from it.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationcleansetting;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationAppInfo;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationAppStore;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationCleanSettingAdapter extends
    RecyclerView.Adapter<NotificationCleanSettingViewHolder> {


  private List<NotificationAppInfo> mWhiteBoxInfos = new ArrayList<>();
  private PackageManager packageManager;
  private NotificationAppStore whitAppManager;

  public NotificationCleanSettingAdapter(Context context) {
    packageManager = context.getPackageManager();
    whitAppManager = new NotificationAppStore(context);
  }

  /**
   * Called after the click has toggled the box, so isChecked gives the new state, which is
   * mirrored to both the record and the store.
   */
  public void changeItemLockStatus(CheckBox compoundButton,
      NotificationAppInfo lockedAppInfo) {
    if (compoundButton.isChecked()) {
      lockedAppInfo.setIsWhite(true);
      whitAppManager.updateWhiteState(lockedAppInfo.getPackageName(), true);
    } else {
      lockedAppInfo.setIsWhite(false);
      whitAppManager.updateWhiteState(lockedAppInfo.getPackageName(), false);
    }
  }

  @Override
  public int getItemCount() {
    return mWhiteBoxInfos.size();
  }


  public void setWhiteInfos(List<NotificationAppInfo> notificationAppInfoList) {
    // The caller's items are copied into this adapter's own list, so later changes to the caller's
    // list do not reach the adapter.
    mWhiteBoxInfos.clear();
    mWhiteBoxInfos.addAll(notificationAppInfoList);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(NotificationCleanSettingViewHolder holder, int position) {
    NotificationAppInfo lockedAppInfo = mWhiteBoxInfos.get(position);
    // The listener is replaced on every bind so that a recycled holder acts on the record now at
    // this position, not on an earlier one.
    holder.mSwitchCompat.setOnClickListener(v -> {
      Tracker.onClick(v);
      changeItemLockStatus(holder.mSwitchCompat, lockedAppInfo);
    });


    // getAppInfo must be non-null here; the activity's task sets it on every record it keeps.
    holder.mAppName.setText(packageManager.getApplicationLabel(lockedAppInfo.getAppInfo()));
    // setChecked does not fire the click listener, so binding a row never writes to the store.
    holder.mSwitchCompat.setChecked(lockedAppInfo.isWhite());
    ApplicationInfo applicationInfo = lockedAppInfo.getAppInfo();
    Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
    holder.mAppIcon.setImageDrawable(drawable);

  }

  @Override
  public NotificationCleanSettingViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {

    // attachToRoot is false because RecyclerView adds the item view to the parent itself.
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.dl, parent, false);
    return new NotificationCleanSettingViewHolder(itemView);
  }
}
