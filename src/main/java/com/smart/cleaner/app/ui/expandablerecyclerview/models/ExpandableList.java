/*
 * Every position is computed by walking the groups in order. A collapsed group takes one flat row
 * and an expanded one takes its child count plus one. Nothing is cached, so edits to groups or
 * flags apply at once. expandedGroupIndexes is sized from groups at construction and must keep
 * that length.
 */
package com.smart.cleaner.app.ui.expandablerecyclerview.models;

import java.util.List;

// The groups and which of them are expanded; maps flat list positions to group/child positions.
public class ExpandableList {
    /**
     * Position kinds, also returned as the adapter's view types.
     */
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    public List<? extends ExpandableGroup> groups;
    public boolean[] expandedGroupIndexes;

    public ExpandableList(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        expandedGroupIndexes = new boolean[groups.size()];
    }

    private int numberOfVisibleItemsInGroup(int group) {
        return expandedGroupIndexes[group] ? groups.get(group).getItemCount() + 1 : 1;
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += numberOfVisibleItemsInGroup(i);
        }
        return count;
    }

    /**
     * Example, with child counts [3,2] and only group 0 expanded: flat 0 is group 0, flats 1 to 3
     * are its children 0 to 2, and flat 4 is group 1, reached once remaining drops 4-4=0 at i=1.
     */
    public ExpandablePosition getUnflattenedPosition(int flatPos) {
        int remaining = flatPos;
        for (int i = 0; i < groups.size(); i++) {
            if (remaining == 0) {
                return ExpandablePosition.obtain(GROUP, i, -1, flatPos);
            }
            int visible = numberOfVisibleItemsInGroup(i);
            if (remaining < visible) {
                return ExpandablePosition.obtain(CHILD, i, remaining - 1, flatPos);
            }
            remaining -= visible;
        }
        // Reached when flatPos is at or past the visible item count.
        throw new IllegalStateException();
    }

    /**
     * Flat row of a group header is the sum of visible rows before it. With counts [3,2] and group
     * 0 expanded, group 1 is at flat 4.
     */
    public int getFlattenedGroupIndex(int groupIndex) {
        int flatPos = 0;
        for (int i = 0; i < groupIndex; i++) {
            flatPos += numberOfVisibleItemsInGroup(i);
        }
        return flatPos;
    }

    public ExpandableGroup getExpandableGroup(ExpandablePosition position) {
        return groups.get(position.groupPosition);
    }
}
