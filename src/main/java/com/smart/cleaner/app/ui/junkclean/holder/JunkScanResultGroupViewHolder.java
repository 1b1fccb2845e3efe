/*
 * Holder for one group row of the junk scan result list: ButterKnife fills the public view fields
 * from the row, and expand and collapse only turn the arrow image.
 */
package com.smart.cleaner.app.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.cleaner.app.ui.expandablerecyclerview.viewholders.GroupViewHolder;
import com.tool.fast.smart.cleaner.R;

public class JunkScanResultGroupViewHolder extends GroupViewHolder {
    @BindView(R.id.cl)
    public ImageView mArrow;
    @BindView(R.id.k8)
    public TextView mJunkTypeName;
    @BindView(R.id.k1)
    public TextView mJunkItemCount;
    @BindView(R.id.x4)
    public TextView mTotalSize;
    @BindView(R.id.eq)
    public AppCompatCheckBox mCheckBox;

    public JunkScanResultGroupViewHolder(View itemView) {
        super(itemView);
        // The annotated fields stay null until this bind runs, which needs itemView from super.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void expand() {
        // Expanded turns the arrow to 180 degrees; collapse turns it back to 0.
        mArrow.setRotation(180);
    }

    @Override
    public void collapse() {
        mArrow.setRotation(0);
    }
}
