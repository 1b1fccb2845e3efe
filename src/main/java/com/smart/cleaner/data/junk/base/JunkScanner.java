package com.smart.cleaner.data.junk.base;

import android.content.Context;

import java.util.List;

public abstract class JunkScanner {
    protected Context context;
    protected List<JunkItem> items;
    protected boolean scanComplete;

    public JunkScanner(Context context, List<JunkItem> items) {
        this.context = context;
        this.items = items;
    }
}
