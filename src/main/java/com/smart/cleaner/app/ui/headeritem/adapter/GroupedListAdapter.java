/*
 * Feeds a list of Section objects into the grouped RecyclerView base adapter. Each section is one
 * group: its title fills the header, its subtitle fills the footer, and its Item names fill the
 * child rows. Counts and bindings all read the same mGroups list by group and child position.
 */
package com.smart.cleaner.app.ui.headeritem.adapter;

import android.content.Context;

import app.model.Item;
import app.model.Section;

import com.smart.cleaner.app.ui.headeritem.BaseViewHolder;
import com.smart.cleaner.app.ui.headeritem.GroupedRecyclerViewAdapter;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;

public class GroupedListAdapter extends GroupedRecyclerViewAdapter {

    private ArrayList<Section> mGroups;


    public GroupedListAdapter(Context mContext, ArrayList<Section> groups) {
        super(mContext);
        this.mGroups = groups;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so an adapter built without data shows nothing.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<Item> list = mGroups.get(groupPosition).getItems();
        // A section whose item list is null reports zero children rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.bg;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.bf;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.bd;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.wk, mGroups.get(groupPosition).getTitle());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
        holder.setText(R.id.yk, mGroups.get(groupPosition).getSubtitle());
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        Item item = mGroups.get(groupPosition).getItems().get(childPosition);
        holder.setText(R.id.hj, item.getName());
    }
}
