/*
 * Base holder for group rows. It registers itself as its item view's click listener, reports each
 * click to Tracker, and then passes the holder's adapter position to an optional
 * OnGroupClickListener. expand and collapse do nothing here, so subclasses can override them.
 */
package com.smart.cleaner.app.ui.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.app.ui.expandablerecyclerview.listeners.OnGroupClickListener;

import com.bytedance.applog.tracker.Tracker;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnGroupClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void expand() {

    }

    public void collapse() {

    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        if (listener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound to an adapter position.
            listener.onGroupClick(getAdapterPosition());
        }
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        this.listener = listener;
    }
}
