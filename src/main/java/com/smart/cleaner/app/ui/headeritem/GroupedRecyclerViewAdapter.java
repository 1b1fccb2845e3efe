package com.smart.cleaner.app.ui.headeritem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter over groups, each with an optional header, its children and an
 * optional footer. Subclasses say how many groups and children there are and bind each part.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHILD = 3;

    public interface HeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    private final Context mContext;
    private HeaderClickListener headerClickListener;
    // Children counts per group as the RecyclerView last saw them
    private int[] childCounts = new int[0];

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
        headerClickListener = listener;
    }

    /** The data changed: redraw all. */
    public void changeDataSet() {
        notifyDataSetChanged();
    }

    /** The group's children are gone (e.g. it was collapsed). */
    public void removeChildren(int groupPosition) {
        int count = childCounts[groupPosition];
        childCounts[groupPosition] = 0;
        if (count > 0) {
            notifyItemRangeRemoved(firstChildPosition(groupPosition), count);
        }
    }

    /** The group's children are there again (e.g. it was expanded). */
    public void insertChildren(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        childCounts[groupPosition] = count;
        if (count > 0) {
            notifyItemRangeInserted(firstChildPosition(groupPosition), count);
        }
    }

    @Override
    public int getItemCount() {
        int groups = getGroupCount();
        childCounts = new int[groups];
        int total = 0;
        for (int group = 0; group < groups; group++) {
            childCounts[group] = getChildrenCount(group);
            total += groupSize(group);
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int[] part = locate(position);
        return part[1];
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        int[] part = locate(position);
        final int group = part[0];
        if (part[1] == TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (headerClickListener != null) {
                        headerClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, group);
                    }
                }
            });
            onBindHeaderViewHolder(holder, group);
        } else if (part[1] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            onBindChildViewHolder(holder, group, part[2]);
        }
    }

    private int groupSize(int group) {
        return (hasHeader(group) ? 1 : 0) + childCounts[group] + (hasFooter(group) ? 1 : 0);
    }

    private int firstChildPosition(int groupPosition) {
        int position = 0;
        for (int group = 0; group < groupPosition; group++) {
            position += groupSize(group);
        }
        return position + (hasHeader(groupPosition) ? 1 : 0);
    }

    /** {group, view type, child index} of an adapter position. */
    private int[] locate(int position) {
        int start = 0;
        for (int group = 0; group < childCounts.length; group++) {
            int offset = position - start;
            if (offset < groupSize(group)) {
                if (hasHeader(group)) {
                    if (offset == 0) {
                        return new int[]{group, TYPE_HEADER, -1};
                    }
                    offset--;
                }
                if (offset < childCounts[group]) {
                    return new int[]{group, TYPE_CHILD, offset};
                }
                return new int[]{group, TYPE_FOOTER, -1};
            }
            start += groupSize(group);
        }
        throw new IndexOutOfBoundsException(String.valueOf(position));
    }
}
