/*
 * Receives a group row click as a flat adapter position. ExpandableRecyclerViewAdapter implements
 * it and toggles the group.
 */
package com.smart.cleaner.app.ui.expandablerecyclerview.listeners;

public interface OnGroupClickListener {

    void onGroupClick(int flatPos);
}
