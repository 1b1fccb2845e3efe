/*
 * Holds the icon view and its wrapping frame for one grid cell, and binds both fields from the
 * item view when the holder is created.
 */
package com.smart.cleaner.app.ui.featureguide.feature.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tool.fast.smart.cleaner.R;

public class ApplockGuideViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon)
    public ImageView mAppIcon;

    @BindView(R.id.hq)
    public FrameLayout flWrapper;

    public ApplockGuideViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
