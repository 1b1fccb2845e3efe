package com.smart.cleaner.app.ui.junkclean.item;

import com.smart.cleaner.app.ui.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.smart.cleaner.data.junk.base.JunkItem;

import java.util.List;

// One category of the result list: its junk items, checked one by one or all at once
public class MultiCheckJunkScanResultItem extends CheckedExpandableGroup {
    public List<JunkItem> items;
    private boolean expanded;

    public MultiCheckJunkScanResultItem(String title, List<JunkItem> items) {
        super(title, items);
        this.items = items;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public long getTotalSize() {
        long total = 0;
        for (JunkItem item : items) {
            total += item.getSize();
        }
        return total;
    }

    // Checked when all its items are
    public boolean isChecked() {
        for (JunkItem item : items) {
            if (!item.isChecked()) {
                return false;
            }
        }
        return true;
    }
}
