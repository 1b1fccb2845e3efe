/*
 * Narrows ExpandableRecyclerViewAdapter to child holders that expose a check box. It forwards
 * child creation and binding to the two abstract check-specific methods, casting the group to
 * CheckedExpandableGroup along the way. It also declares ChildStateUpdater, which leaves that
 * contract to subclasses.
 */
package com.smart.cleaner.app.ui.expandablecheckrecyclerview;

import android.view.ViewGroup;

import app.listener.ChildStateUpdater;

import com.smart.cleaner.app.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.smart.cleaner.app.ui.expandablecheckrecyclerview.viewholders.CheckableChildViewHolder;
import com.smart.cleaner.app.ui.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.smart.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroup;
import com.smart.cleaner.app.ui.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

// An expandable adapter whose child rows carry a check box
public abstract class CheckableChildRecyclerViewAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends ExpandableRecyclerViewAdapter<GVH, CCVH> implements ChildStateUpdater {

    public CheckableChildRecyclerViewAdapter(List<? extends CheckedExpandableGroup> groups) {
        super(groups);
    }

    @Override
    public CCVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return onCreateCheckChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindChildViewHolder(CCVH holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The cast relies on the groups given to the constructor, whose type is
        // CheckedExpandableGroup.
        onBindCheckChildViewHolder(holder, flatPosition, (CheckedExpandableGroup) group, childIndex);
    }

    public abstract CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindCheckChildViewHolder(CCVH holder, int flatPosition, CheckedExpandableGroup group, int childIndex);
}
