/*
 * Holds the views of one row in the junk-notification list (app icon, title, content text, post
 * time) plus the row's root view. ButterKnife.bind fills the annotated fields from the inflated
 * row, and NotifCleanAdapter then reads them to show data and attach the tap listener.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationclean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tool.fast.smart.cleaner.R;

class JunkNotificationViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.nn)
    public ImageView mNotificationIcon;

    @BindView(R.id.nr)
    public TextView mTitleView;

    @BindView(R.id.nk)
    public TextView mContentView;

    @BindView(R.id.nq)
    public TextView mNotificationTime;
    public View rootView;

    public JunkNotificationViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        ButterKnife.bind(this, itemView);
    }
}
