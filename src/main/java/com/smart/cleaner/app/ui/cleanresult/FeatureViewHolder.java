/*
 * Holds the four views of a feature row, bound by ButterKnife when the holder is built.
 * FeatureGuideAdapter fills the icon, title and description views.
 */
package com.smart.cleaner.app.ui.cleanresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tool.fast.smart.cleaner.R;

public class FeatureViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.icon)
    public ImageView mAppIcon;
    @BindView(R.id.y4)
    public TextView tvTitle;
    @BindView(R.id.xj)
    public TextView tvContent;
    @BindView(R.id.xf)
    public TextView tvAction;

    public FeatureViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
