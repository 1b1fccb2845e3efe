/*
 * Feeds the scan progress list with seven junk categories in a fixed order, each with an icon and
 * a title. Each row shows either a spinner or a done mark. Scan callbacks from the fragment reach
 * onScanCompleted, which sets one category's scanned flag and asks RecyclerView to rebind only
 * that row. onBindViewHolder then picks the spinner or the done image from that flag.
 */
package com.smart.cleaner.app.ui.junkclean.junkscan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.junkclean.holder.JunkScanViewHolder;
import com.smart.cleaner.app.ui.junkclean.item.JunkScanItem;
import com.smart.cleaner.data.junk.base.JunkType;
import com.tool.fast.smart.cleaner.R;

import java.util.LinkedList;
import java.util.List;

public class JunkScanAdapter extends RecyclerView.Adapter {
    private static final String TAG = "JunkScanAdapter";
    /**
     * Row order here is the display order, and adapter positions index straight into this list.
     */
    private List<JunkScanItem> scanInfoList = new LinkedList<>();

    public JunkScanAdapter() {
        scanInfoList.add(new JunkScanItem(JunkType.APP_CACHE, R.string.sf, R.mipmap.aw));
        scanInfoList.add(new JunkScanItem(JunkType.APP_RESIDUAL, R.string.no, R.mipmap.a0));
        scanInfoList.add(new JunkScanItem(JunkType.AD_CACHE, R.string.b3, R.mipmap.w));
        scanInfoList.add(new JunkScanItem(JunkType.OBSOLETE_APK, R.string.c0, R.mipmap.ai));
        scanInfoList.add(new JunkScanItem(JunkType.GALLERY_THUMB, R.string.r5, R.mipmap.am));
        scanInfoList.add(new JunkScanItem(JunkType.TMP_LOG, R.string.sq, R.mipmap.ax));
        scanInfoList.add(new JunkScanItem(JunkType.MEMORY_JUNK, R.string.ld, R.mipmap.q));
    }

    @Override
    public int getItemCount() {
        return scanInfoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        JunkScanViewHolder viewHolder = (JunkScanViewHolder) holder;
        JunkScanItem item = scanInfoList.get(pos);
        viewHolder.mAppIcon.setImageResource(item.iconRes);
        viewHolder.mTitle.setText(item.title);

        // INVISIBLE rather than GONE keeps space for both views, so the row keeps its size when
        // the spinner is swapped for the done image.
        if (item.scanned) {
            viewHolder.mProgressBar.setVisibility(View.INVISIBLE);
            viewHolder.mYesImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mProgressBar.setVisibility(View.VISIBLE);
            viewHolder.mYesImage.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing false for attachToRoot leaves it to RecyclerView to attach the row.
        View view = inflater.inflate(R.layout.dn, viewGroup, false);
        return new JunkScanViewHolder(view);
    }

    public void onScanCompleted(JunkType type) {
        int i;
        for (i = 0; i < scanInfoList.size(); i++) {
            JunkScanItem item = scanInfoList.get(i);
            // The loop stops at the first item of this type, so only one row is marked even if a
            // type were listed twice.
            if (item.type == type) {
                item.scanned = true;
                break;
            }
        }

        Logger.log(TAG, StringResolver.decode("") + i + StringResolver.decode("")
            + type.name());
        // The non-null payload marks this as a partial change. Only the two-argument
        // onBindViewHolder is overridden, so the full bind still runs, but the default item
        // animator can reuse the holder instead of cross-fading it.
        notifyItemChanged(i, new Object());
    }
}
