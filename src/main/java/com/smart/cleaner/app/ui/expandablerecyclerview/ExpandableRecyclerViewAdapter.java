/*
 * Keeps an ExpandableList and asks it, for each flat adapter position, whether the row is a group
 * or a child and which group it belongs to. View type, binding and item count all come from that
 * mapping. Group holders get this adapter as their click listener, and a click flips the group's
 * expanded flag and announces the child rows inserted or removed. Subclasses supply holder
 * creation and binding through four abstract methods.
 */
package com.smart.cleaner.app.ui.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.app.ui.expandablerecyclerview.listeners.OnGroupClickListener;
import com.smart.cleaner.app.ui.expandablerecyclerview.listeners.OnGroupExpandCollapseListener;
import com.smart.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroup;
import com.smart.cleaner.app.ui.expandablerecyclerview.models.ExpandableList;
import com.smart.cleaner.app.ui.expandablerecyclerview.models.ExpandablePosition;
import com.smart.cleaner.app.ui.expandablerecyclerview.viewholders.ChildViewHolder;
import com.smart.cleaner.app.ui.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

// A RecyclerView adapter of groups whose children show under them once a group row is clicked.
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnGroupClickListener {

    /**
     * Shared with subclasses. Changes made to it directly are not announced to the RecyclerView by
     * this class.
     */
    protected ExpandableList expandableList;
    private OnGroupExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types are ExpandableList.GROUP (2) or CHILD (1), and any type other than GROUP gets
        // a child holder.
        if (viewType == ExpandableList.GROUP) {
            GVH gvh = onCreateGroupViewHolder(parent, viewType);
            gvh.setOnGroupClickListener(this);
            return gvh;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandablePosition listPos = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.getExpandableGroup(listPos);
        if (listPos.type == ExpandableList.GROUP) {
            GVH gvh = (GVH) holder;
            onBindGroupViewHolder(gvh, position, group);
            // The stored flag is applied on every bind, because a recycled holder may still show
            // another group's state.
            if (expandableList.expandedGroupIndexes[listPos.groupPosition]) {
                gvh.expand();
            } else {
                gvh.collapse();
            }
        } else {
            // childPosition is the index inside the group, while position stays the flat adapter
            // position.
            onBindChildViewHolder((CVH) holder, position, group, listPos.childPosition);
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getUnflattenedPosition(position).type;
    }

    // Expands or collapses the group of the clicked group row
    @Override
    public void onGroupClick(int flatPos) {
        // A holder no longer bound to an adapter position reports NO_POSITION, and such clicks are
        // ignored.
        if (flatPos == RecyclerView.NO_POSITION) {
            return;
        }
        ExpandablePosition listPos = expandableList.getUnflattenedPosition(flatPos);
        int groupIndex = listPos.groupPosition;
        ExpandableGroup group = expandableList.groups.get(groupIndex);
        boolean expand = !expandableList.expandedGroupIndexes[groupIndex];
        // The flag is flipped before notifying, so getItemCount already includes or excludes the
        // children when RecyclerView checks the change.
        expandableList.expandedGroupIndexes[groupIndex] = expand;
        notifyItemChanged(flatPos);
        if (expand) {
            // Example: a group row at flat 4 with 2 children inserts rows 5 and 6 when expanding,
            // and removes those same 2 when collapsing.
            notifyItemRangeInserted(flatPos + 1, group.getItemCount());
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupExpanded(group);
            }
        } else {
            notifyItemRangeRemoved(flatPos + 1, group.getItemCount());
            if (expandCollapseListener != null) {
                expandCollapseListener.onGroupCollapsed(group);
            }
        }
    }

    public void setOnGroupExpandCollapseListener(OnGroupExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);
}
