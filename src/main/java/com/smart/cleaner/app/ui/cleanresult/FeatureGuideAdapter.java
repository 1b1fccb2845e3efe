/*
 * Each FeatureItem supplies its own view type, so the row order follows the list. Type 0 inflates
 * an ad row and any other value a feature row. Only feature rows are bound: they get icon, title
 * and description from the item, and a click is reported to Tracker and then opens the screen for
 * the item's action code, started from the context given at construction.
 */
package com.smart.cleaner.app.ui.cleanresult;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.genscan.GenScanActivity;
import com.smart.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.smart.cleaner.app.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.smart.cleaner.app.ui.permissionguide.NotificationGuideActivity;
import com.smart.cleaner.utils.SystemAccessUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.List;

// The recommended features under a clean result: an ad row (view type 0), then feature rows (1)
public class FeatureGuideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<FeatureItem> items;

    public FeatureGuideAdapter(Context context, List<FeatureItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            return new FeatureAdViewHolder(inflater.inflate(R.layout.item_feature_ad, parent, false));
        }
        return new FeatureViewHolder(inflater.inflate(R.layout.item_feature, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows are left exactly as inflated, with no data and no click handler.
        if (!(holder instanceof FeatureViewHolder)) {
            return;
        }
        FeatureItem item = items.get(position);
        FeatureViewHolder featureHolder = (FeatureViewHolder) holder;
        featureHolder.mAppIcon.setImageResource(item.getIconRes());
        featureHolder.tvTitle.setText(item.getTitle());
        featureHolder.tvContent.setText(item.getDescription());
        featureHolder.itemView.setOnClickListener(v -> {
            // The click is reported before navigating, so it is recorded even when the action code
            // opens nothing.
            Tracker.onClick(v);
            openFeature(item.getAction());
        });
    }

    // Opens the screen of a feature by its action code
    private void openFeature(int action) {
        Class<?> target;
        // Code 0 opens junk clean, and codes 1, 6 and 7 open the same GenScanActivity. Code 5
        // opens the notification cleaner only when notification listener access is on, otherwise
        // the guide. Any other code, such as 2, returns without starting anything.
        switch (action) {
            case 0:
                target = JunkCleanActivity.class;
                break;
            case 1:
            case 6:
            case 7:
                target = GenScanActivity.class;
                break;
            case 5:
                target = SystemAccessUtils.isNotificationListenerEnabled(context)
                        ? NotificationCleanerActivity.class : NotificationGuideActivity.class;
                break;
            default:
                return;
        }
        context.startActivity(new Intent(context, target));
    }
}
