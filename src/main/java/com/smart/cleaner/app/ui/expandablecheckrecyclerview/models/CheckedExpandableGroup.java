/*
 * Group type for lists with checkable children. It adds nothing of its own and passes the title
 * and the raw, unchecked item list to ExpandableGroup.
 */
package com.smart.cleaner.app.ui.expandablecheckrecyclerview.models;

import com.smart.cleaner.app.ui.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

// A group whose children can be checked
public class CheckedExpandableGroup extends ExpandableGroup {

    @SuppressWarnings("unchecked")
    public CheckedExpandableGroup(String title, List items) {
        super(title, items);
    }
}
