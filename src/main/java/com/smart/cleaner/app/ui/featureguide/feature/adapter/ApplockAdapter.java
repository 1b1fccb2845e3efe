/*
 * Feeds a grid of app icons from a list of ApplicationInfo, where a null entry is drawn with a
 * fixed drawable instead of an app icon. The list is the adapter's own LinkedList, which the
 * constructor and updateData first clear and then refill by copying the given elements. Each bind
 * also resizes its cell to a square sized from the screen width.
 */
package com.smart.cleaner.app.ui.featureguide.feature.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.DeviceUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.LinkedList;
import java.util.List;

public class ApplockAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ApplockAdapter";
    private List<ApplicationInfo> scanInfoList = new LinkedList<>();
    private PackageManager mPackageManager;

    public ApplockAdapter(Context context, List<ApplicationInfo> list) {
        scanInfoList.clear();
        scanInfoList.addAll(list);
        mPackageManager = context.getPackageManager();
    }

    @Override
    public int getItemCount() {
        return scanInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ApplockGuideViewHolder vh = (ApplockGuideViewHolder) holder;

        final ApplicationInfo scanInfo = scanInfoList.get(position);
        // Runs on every bind and reads the display metrics each time.
        adjustItemViewSize(vh, vh.flWrapper.getContext());
        if (scanInfo != null) {
            vh.mAppIcon.setImageDrawable(mPackageManager.getApplicationIcon(scanInfo));
        } else {
            // Null entries, like the one getAppsData appends, get the fixed drawable.
            vh.mAppIcon.setImageDrawable(vh.mAppIcon.getContext().getResources().getDrawable(R.drawable.k9));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater lif = LayoutInflater.from(parent.getContext());
        return new ApplockGuideViewHolder(lif.inflate(R.layout.bh, parent, false));
    }

    public void clear() {
        scanInfoList.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the elements, so later changes to appList do not reach the adapter, and then redraws
     * every row.
     */
    public void updateData(List<ApplicationInfo> appList) {
        scanInfoList.clear();
        scanInfoList.addAll(appList);
        notifyDataSetChanged();
    }

    private void adjustItemViewSize(ApplockGuideViewHolder vh, Context context) {
        int screenWidth;
        DisplayMetrics dm;
        // The service is cast to WindowManager to read the display's pixel width.
        WindowManager wm = (WindowManager) context.getSystemService(StringResolver.decode(""));
        dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // square cells: screen width minus item margins and side padding, split over five columns
        int size = ((screenWidth - (DeviceUtils.dpToPx(context, 4)) * 10) - DeviceUtils.dpToPx(context, 20 * 5 + 4)) / 5;

        // For example, if the width is 1080 px and dpToPx gives 12 for 4 dp and 312 for 104 dp,
        // size is (1080 - 120 - 312) / 5 = 129 px after integer division; the same value is used
        // for width and height.
        ViewGroup.LayoutParams param = vh.flWrapper.getLayoutParams();
        param.width = size;
        param.height = size;
        vh.flWrapper.setLayoutParams(param);
    }
}
