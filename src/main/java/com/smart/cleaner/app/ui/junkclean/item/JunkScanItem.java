package com.smart.cleaner.app.ui.junkclean.item;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.smart.cleaner.data.junk.base.JunkType;

// One row of the scan screen: a junk type and whether its scan is done
public class JunkScanItem {
    public JunkType type;
    public int title;
    public int iconRes;
    public boolean scanned;

    public JunkScanItem(JunkType type, @StringRes int title, @DrawableRes int iconRes) {
        this.type = type;
        this.title = title;
        this.iconRes = iconRes;
    }
}
