/*
 * Holds the views of one app manager row and the ScanItem bound to it. Whoever binds the row sets
 * entry, and it must be set before updateSizeText, which reads its totalText.
 */
package com.smart.cleaner.app.ui.appmanager.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.ScanItem;

import com.tool.fast.smart.cleaner.R;

/**
 * One row of the app manager's list (layout dc).
 */
public class AppInfoViewHolder extends RecyclerView.ViewHolder {
    public ScanItem entry;
    public TextView mTitle;
    public ImageView mAppIcon;
    public ProgressBar mProgressBar;
    public TextView mSize;
    public TextView mDate;
    public CheckBox checkBox;

    public AppInfoViewHolder(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.cd);
        mAppIcon = itemView.findViewById(R.id.c7);
        mProgressBar = itemView.findViewById(R.id.progress);
        mSize = itemView.findViewById(R.id.ch);
        mDate = itemView.findViewById(R.id.c6);
        checkBox = itemView.findViewById(R.id.checkbox);
    }

    /** Shows the entry's size, or the given text while it has none. */
    public void updateSizeText(String invalidSizeText) {
        // Example: with totalText still null, the row shows the placeholder passed in by the
        // caller, such as a text meaning the size is still being computed.
        mSize.setText(entry.totalText != null ? entry.totalText : invalidSizeText);
    }
}
