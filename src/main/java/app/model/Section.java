package app.model;

import java.util.ArrayList;

/**
 * A section with title, subtitle, and item list.
 */
public class Section {
    private String title;
    private String subtitle;
    private ArrayList<Item> items;

    public ArrayList<Item> getItems() {
        return items;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
