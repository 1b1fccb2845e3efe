/*
 * Row adapter for a folder-picking popup: one row per MediaFileGroup, with its bucket name passed
 * through StringFormatter and a marker on the row at folderIdx. A click sends the row's adapter
 * position to the OnItemClickListener set by the owner.
 */
package com.smart.cleaner.app.ui.privatePhoto.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import shared.privacy.StringFormatter;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.privatePhoto.MediaFileGroup;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class SafePhotoListPopMenuAdapter extends RecyclerView.Adapter {

    private static final String TAG = StringResolver.decode("");
    private Context mContext;
    private List<MediaFileGroup> list = new ArrayList<MediaFileGroup>();
    private int folderIdx;

    @Override
    public int getItemCount() {
        // A null context leaves mContext null and the list empty even if a list was passed, so
        // this returns 0.
        if (mContext == null)
            return 0;
        return list.size();
    }

    public SafePhotoListPopMenuAdapter(Context mContext, List<MediaFileGroup> list, int folderIdx) {
        if (mContext == null) {
            return;
        }
        this.mContext = mContext;
        this.folderIdx = folderIdx;
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder makes only PopMenuViewHolder.
        final PopMenuViewHolder viewHolder = (PopMenuViewHolder) holder;
        final String bucketName = list.get(position).bucketName;
        String name = StringFormatter.getDisplayName(bucketName);
        // Example: with folderIdx 2 only the third row shows the icon; every other row sets it to
        // GONE, so a recycled row loses an earlier marker.
        if (position == folderIdx) {
            viewHolder.icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.GONE);
        }
        viewHolder.label.setText(name);
        // The position is read when the click happens, not the bound one. The Tracker records the
        // click before the listener runs; with no listener set, the click is only recorded.
        viewHolder.itemView.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(viewHolder.getAdapterPosition());
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.g_, parent, false);
        PopMenuViewHolder viewHolder = new PopMenuViewHolder(view);
        return viewHolder;
    }

    static class PopMenuViewHolder extends RecyclerView.ViewHolder {

        final ImageView icon;
        final TextView label;

        public PopMenuViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.is);
            label = itemView.findViewById(R.id.wh);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(final int postion);
    }
}
