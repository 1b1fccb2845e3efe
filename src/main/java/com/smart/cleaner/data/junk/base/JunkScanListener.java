package com.smart.cleaner.data.junk.base;

public interface JunkScanListener {

    void setFilter(JunkItem junkItem);

    void onScanComplete(JunkType type);
}
