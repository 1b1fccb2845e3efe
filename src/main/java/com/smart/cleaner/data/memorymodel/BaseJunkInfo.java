package com.smart.cleaner.data.memorymodel;

public class BaseJunkInfo {
    public boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
