/*
 * Holds the data of one guide card: title, description, icon resource, action code and view type.
 * CleanResultActivity builds these cards and the adapter reads them back through the getters.
 */
package com.smart.cleaner.app.ui.cleanresult;

public class FeatureItem {

    private String title;
    private String description;
    private int iconRes;
    private int action;
    private int viewType;

    public FeatureItem(String title, int viewType, int iconRes, String description, int action) {
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.action = action;
        this.viewType = viewType;
    }

    public int getAction() {
        return action;
    }

    public String getDescription() {
        return description;
    }

    public int getViewType() {
        return viewType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The int-only constructor leaves the texts null and the icon and action at 0.
     * CleanResultActivity uses it with view type 0 for the item placed first in the list.
     */
    public FeatureItem() {
    }

    public FeatureItem(int viewType) {
        this.viewType = viewType;
    }
}
