/*
 * Shows a list of RunningAppInfo in boost_scan_item rows. It keeps a listener told the app count,
 * the selected count and the selected memory sum. The totals are recomputed over the whole list at
 * construction, on each added app and on each check box change. The list is the caller's own
 * object and getRunningApps returns that same object, so changes made through either side are seen
 * by both.
 */
package com.smart.cleaner.app.ui.boost;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.data.memorymodel.RunningAppInfo;
import com.smart.cleaner.utils.FileSizeUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;

/**
 * Running apps found by the boost scan, each with a check box that selects it for stopping.
 */
public class BoostScanResultAdapter extends RecyclerView.Adapter<BoostScanResultAdapter.AppHolder> {

    public interface OnCandidatesChangedListener {
        void onMemorySumChanged(int appCount, int candidatesCount, long availableMemorySum);
    }

    private final ArrayList<RunningAppInfo> runningApps;
    /**
     * May be null, in which case totals are simply not reported.
     */
    private OnCandidatesChangedListener listener;

    public BoostScanResultAdapter(ArrayList<RunningAppInfo> runningApps, OnCandidatesChangedListener listener) {
        this.runningApps = runningApps;
        this.listener = listener;
        // Reports at once, so the listener sees selections already present in the given list.
        notifyCandidatesChanged();
    }

    public void addRunningApp(RunningAppInfo appInfo) {
        // New apps go to the top, which is why position 0 is announced as inserted.
        runningApps.add(0, appInfo);
        notifyItemInserted(0);
        notifyCandidatesChanged();
    }

    public ArrayList<RunningAppInfo> getRunningApps() {
        return runningApps;
    }

    public void setOnCandidatesChangedListener(OnCandidatesChangedListener listener) {
        this.listener = listener;
    }

    private void notifyCandidatesChanged() {
        if (listener == null) {
            return;
        }
        int candidates = 0;
        long memory = 0;
        for (RunningAppInfo app : runningApps) {
            if (app.selected) {
                candidates++;
                // memorySize is multiplied by 1024, the same scaling used for the row's size text.
                // Example: selected apps of 2048 and 512 give 2 candidates and (2048+512)*1024 =
                // 2621440.
                memory += app.memorySize * 1024L;
            }
        }
        // The first argument counts every app, selected or not.
        listener.onMemorySumChanged(runningApps.size(), candidates, memory);
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.boost_scan_item, parent, false);
        return new AppHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        RunningAppInfo app = runningApps.get(position);
        app.loadIcon(holder.icon);
        // Falls back to the package name when there is no ApplicationInfo to read a label from.
        holder.name.setText(app.appInfo != null
                ? app.appInfo.loadLabel(holder.itemView.getContext().getPackageManager()) : app.packageName);
        holder.size.setText(FileSizeUtils.formatSize(app.memorySize * 1024L));
        // The old listener is removed first. Otherwise restoring the box state on a recycled row
        // would fire it and change the selection of the app that row showed before.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(app.selected);
        holder.check.setOnCheckedChangeListener((button, checked) -> {
            app.setSelected(checked);
            notifyCandidatesChanged();
        });
    }

    @Override
    public int getItemCount() {
        return runningApps.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView size;
        final CheckBox check;

        AppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            name = itemView.findViewById(R.id.app_name);
            size = itemView.findViewById(R.id.app_size);
            check = itemView.findViewById(R.id.check);
        }
    }
}
