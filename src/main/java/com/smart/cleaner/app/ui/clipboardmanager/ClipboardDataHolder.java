/*
 * Holds a clipboard row's check box, clip text and time views, bound by ButterKnife at
 * construction. The fields are package-private, so only code in this package can set them.
 */
package com.smart.cleaner.app.ui.clipboardmanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tool.fast.smart.cleaner.R;

public class ClipboardDataHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.jx)
    CheckBox iv_select;
    @BindView(R.id.ye)
    TextView tv_clipText;
    @BindView(R.id.yy)
    TextView tv_time;

    public ClipboardDataHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
