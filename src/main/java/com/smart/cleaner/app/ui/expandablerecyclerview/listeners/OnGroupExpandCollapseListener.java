/*
 * Called by the adapter with the group concerned, after its expanded flag flips and the row
 * changes are announced.
 */
package com.smart.cleaner.app.ui.expandablerecyclerview.listeners;

import com.smart.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroup;

public interface OnGroupExpandCollapseListener {

    void onGroupExpanded(ExpandableGroup group);

    void onGroupCollapsed(ExpandableGroup group);
}
