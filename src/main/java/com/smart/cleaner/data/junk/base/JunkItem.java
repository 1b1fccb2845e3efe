package com.smart.cleaner.data.junk.base;

import android.content.Context;
import android.widget.ImageView;

public abstract class JunkItem {
    protected Context context;
    // -1 until the size has been measured
    protected long size = -1;
    private boolean checked;
    private String key;

    public long getSize() {
        return size;
    }

    public abstract String getName();

    public abstract void loadIcon(ImageView imageView);

    // Deletes the files of this item
    public abstract void clean();

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCheckedByDefault() {
        return true;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String buildKey() {
        return getName();
    }
}
