/*
 * Callback for a junk scan: one call for each item found and one when a junk type finishes.
 */
package com.smart.cleaner.data.junk.base;

public interface JunkScanListener {

    void onJunkFound(JunkItem junkItem);

    void onScanComplete(JunkType type);
}
