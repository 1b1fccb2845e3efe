/*
 * Child holder that must expose a Checkable, so code holding only the base type can read or set
 * the row's checked state.
 */
package com.smart.cleaner.app.ui.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import com.smart.cleaner.app.ui.expandablerecyclerview.viewholders.ChildViewHolder;

public abstract class CheckableChildViewHolder extends ChildViewHolder {

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
    }

    public abstract Checkable getCheckable();
}
