/*
 * Row holder for one junk category in the scan progress list, with the title, icon, progress
 * spinner and done image that JunkScanAdapter fills and toggles.
 */
package com.smart.cleaner.app.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.tool.fast.smart.cleaner.R;

public class JunkScanViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    public TextView  mTitle;
    @BindView(R.id.icon)
    public ImageView mAppIcon;
    @BindView(R.id.progress)
    public ProgressBar mProgressBar;

    @BindView(R.id.a0g)
    public ImageView mYesImage;

    public JunkScanViewHolder(final View itemView) {
        super(itemView);
        // Fills the four fields through JunkScanViewHolder_ViewBinding before the adapter binds
        // any data to them.
        ButterKnife.bind(this, itemView);
    }
}
