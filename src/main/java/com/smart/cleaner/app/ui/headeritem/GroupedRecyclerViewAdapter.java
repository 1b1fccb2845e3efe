/*
 * Flattens a list of groups into adapter positions: each group gives an optional header row, its
 * children and an optional footer row. Subclasses supply counts, layouts and binding per group.
 * getItemViewType and onBindViewHolder map a flat position back to a group, row type and child
 * index through locate, which walks the groups from the start. Every data change reloads the whole
 * list.
 */
package com.smart.cleaner.app.ui.headeritem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of groups, each shown as an optional header, its children and an optional footer.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    private final Context mContext;
    private HeaderClickListener mOnHeaderClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnHeaderClickListener(HeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void changeDataSet() {
        notifyDataSetChanged();
    }

    /**
     * Ignores groupPosition; like changeDataSet, it reloads every row.
     */
    public void removeChildren(int groupPosition) {
        notifyDataSetChanged();
    }

    public void insertChildren(int groupPosition) {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: group 0 with a header, two children and a footer, plus group 1 with three
        // children and neither, gives 4 + 3 = 7 rows.
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += countOfGroup(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        // Only the row type is returned, so all headers share one view type, all footers another
        // and all children a third.
        return place[1];
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            // The layout getters receive the type constant itself, never a group position.
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int[] place = locate(position);
        if (place[1] == TYPE_HEADER) {
            // Only headers get a click listener; RecyclerView reuses a holder only for rows of the
            // same view type, so child and footer holders never carry one. The group is found
            // again from the position at click time, and NO_POSITION, seen while the row is being
            // removed, is ignored.
            holder.itemView.setOnClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (mOnHeaderClickListener != null && current != RecyclerView.NO_POSITION) {
                    mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, locate(current)[0]);
                }
            });
            onBindHeaderViewHolder(holder, place[0]);
        } else if (place[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, place[0]);
        } else {
            onBindChildViewHolder(holder, place[0], place[2]);
        }
    }

    private int countOfGroup(int group) {
        return (hasHeader(group) ? 1 : 0) + getChildrenCount(group) + (hasFooter(group) ? 1 : 0);
    }

    /** Group, row type and child index of a flat position. */
    private int[] locate(int position) {
        // Example with the groups above: position 5 skips group 0's header (leaving 4), its two
        // children (2) and its footer (1), then lands on child 1 of group 1. A position at or past
        // getItemCount throws.
        for (int group = 0; group < getGroupCount(); group++) {
            if (hasHeader(group)) {
                if (position == 0) {
                    return new int[]{group, TYPE_HEADER, -1};
                }
                position--;
            }
            int children = getChildrenCount(group);
            if (position < children) {
                return new int[]{group, TYPE_CHILD, position};
            }
            position -= children;
            if (hasFooter(group)) {
                if (position == 0) {
                    return new int[]{group, TYPE_FOOTER, -1};
                }
                position--;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    public interface HeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }
}
