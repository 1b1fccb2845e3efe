/*
 * Abstract holder for child rows; its constructor only hands the row view to
 * RecyclerView.ViewHolder.
 */
package com.smart.cleaner.app.ui.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }
}
