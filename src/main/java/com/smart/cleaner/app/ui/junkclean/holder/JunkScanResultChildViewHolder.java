/*
 * Holder for one checkable child row in the junk scan results; the constructor fills the icon,
 * name, size and checkbox fields, and getCheckable gives the CheckableChildViewHolder base the
 * checkbox as its check state.
 */
package com.smart.cleaner.app.ui.junkclean.holder;

import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.cleaner.app.ui.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.tool.fast.smart.cleaner.R;

public class JunkScanResultChildViewHolder extends CheckableChildViewHolder {
    @BindView(R.id.k2)
    public ImageView mJunkIcon;
    @BindView(R.id.k3)
    public TextView mJunkName;
    @BindView(R.id.k6)
    public TextView mJunkSize;
    @BindView(R.id.eq)
    public AppCompatCheckBox mCheckBox;

    public JunkScanResultChildViewHolder(View itemView) {
        super(itemView);
        // The four fields stay null until this call returns, so they can be read only after
        // construction.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public Checkable getCheckable() {
        return mCheckBox;
    }
}
