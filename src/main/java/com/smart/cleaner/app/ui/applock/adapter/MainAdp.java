/*
 * Binds the app-lock list to RecyclerView rows. Each row shows an app's icon and label, read from
 * the PackageManager through the row's ApplicationInfo, and a switch for its lock state. Flipping
 * the switch updates the in-memory row and also writes the new state to LockInfoRepository under
 * the app's package name. The adapter keeps its own copy of the rows, which setLockInfos replaces
 * wholesale.
 */
package com.smart.cleaner.app.ui.applock.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.LockInfoRepository;

import com.smart.cleaner.app.ui.applock.databases.bean.CommLockInfo;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the app-lock list: the app's icon and name and a switch that locks or unlocks it.
 */
public class MainAdp extends RecyclerView.Adapter<MainAdp.LockViewHolder> {

    private final PackageManager packageManager;
    /**
     * Owned by the adapter; later changes to the caller's list do not show until setLockInfos is
     * called again.
     */
    private final List<CommLockInfo> lockInfos = new ArrayList<>();

    public MainAdp(Context context) {
        packageManager = context.getPackageManager();
    }

    public void setLockInfos(List<CommLockInfo> infos) {
        lockInfos.clear();
        // A null argument throws here, after the old rows are already cleared.
        lockInfos.addAll(infos);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LockViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.applock_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LockViewHolder holder, int position) {
        CommLockInfo info = lockInfos.get(position);
        // The row's ApplicationInfo must have been filled in before binding, because icon and
        // label are both read from it.
        holder.icon.setImageDrawable(packageManager.getApplicationIcon(info.getAppInfo()));
        holder.name.setText(packageManager.getApplicationLabel(info.getAppInfo()));
        // A recycled holder still carries the previous row's listener; removing it first keeps
        // setChecked from writing that row's package with this row's state.
        holder.lockSwitch.setOnCheckedChangeListener(null);
        holder.lockSwitch.setChecked(info.isLocked());
        holder.lockSwitch.setOnCheckedChangeListener((button, checked) -> {
            info.setLocked(checked);
            // The change is stored under the package name, so it holds beyond this list's
            // lifetime.
            LockInfoRepository.getInstance().setLocked(info.getPackageName(), checked);
        });
    }

    @Override
    public int getItemCount() {
        return lockInfos.size();
    }

    static class LockViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final SwitchCompat lockSwitch;

        LockViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.applock_item_icon);
            name = itemView.findViewById(R.id.applock_item_name);
            lockSwitch = itemView.findViewById(R.id.applock_item_switch);
        }
    }
}
