/*
 * Describes a place in an expandable list: group index, child index, flattened index and a type.
 * Instances come from a static pool. Both obtain and fromPacked get their object from acquire,
 * which reuses a pooled entry after clearing it or creates a new one. fromPacked turns an
 * ExpandableListView packed long into a position. It returns null for one sentinel value.
 */
package com.smart.cleaner.app.ui.expandablerecyclerview.models;

import android.widget.ExpandableListView;

import com.smart.cleaner.StringResolver;

import java.util.ArrayList;

public class ExpandablePosition {

    /**
     * Shared across threads; acquire locks on the list itself before reading or removing entries.
     */
    private static ArrayList<ExpandablePosition> pool = new ArrayList<>(5);
    public int groupPosition;
    public int childPosition;
    public int type;
    int flatPosition;

    private ExpandablePosition() {
    }

    private static ExpandablePosition acquire() {
        synchronized (pool) {
            if (pool.size() > 0) {
                ExpandablePosition pos = pool.remove(0);
                // Clearing matters because fromPacked sets only some fields, so old values from an
                // earlier use would otherwise carry over.
                pos.reset();
                return pos;
            } else {
                return new ExpandablePosition();
            }
        }
    }

    public static ExpandablePosition obtain(int type, int groupPosition, int childPosition,
                                            int flatPosition) {
        ExpandablePosition pos = acquire();
        pos.type = type;
        pos.groupPosition = groupPosition;
        pos.childPosition = childPosition;
        pos.flatPosition = flatPosition;
        return pos;
    }

    static ExpandablePosition fromPacked(long pos) {
        // This sentinel yields null instead of a position, so callers of fromPacked must handle
        // null.
        if (pos == 0xFFFFFFFFL) {
            return null;
        }
        ExpandablePosition expandablePosition = acquire();
        expandablePosition.groupPosition = ExpandableListView.getPackedPositionGroup(pos);
        // For a child, both type and childPosition come from the packed value. For a group,
        // childPosition stays 0 from reset. flatPosition is always 0 on this path.
        if (ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            expandablePosition.type = ExpandableListView.PACKED_POSITION_TYPE_CHILD;
            expandablePosition.childPosition = ExpandableListView.getPackedPositionChild(pos);
        } else {
            // group
            expandablePosition.type = ExpandableList.GROUP;
        }
        return expandablePosition;
    }

    private void reset() {
        groupPosition = 0;
        childPosition = 0;
        flatPosition = 0;
        type = 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two positions are equal only when all four fields match; hashCode combines the same four
        // fields, so the two methods stay consistent.
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ExpandablePosition that = (ExpandablePosition) o;

        if (groupPosition != that.groupPosition) {
            return false;
        }
        if (childPosition != that.childPosition) {
            return false;
        }
        if (flatPosition != that.flatPosition) {
            return false;
        }
        return type == that.type;

    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field. For example, group 1, child 2, flat
        // 0 and type 0 give ((1·31+2)·31+0)·31+0 = 31713.
        int result = groupPosition;
        result = 31 * result + childPosition;
        result = 31 * result + flatPosition;
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return StringResolver.decode("")
                + groupPosition
                + StringResolver.decode("")
                + childPosition
                + StringResolver.decode("")
                + flatPosition
                + StringResolver.decode("")
                + type
                + '}';
    }
}
