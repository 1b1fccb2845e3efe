/*
 * What a junk scan reports to its screen: each type done, running size, final total.
 */
package com.smart.cleaner.app.ui.junkclean.junkscan;

import com.smart.cleaner.data.junk.base.JunkType;

public interface JunkScanView {

    void onAllScanComplete(long totalSize);

    void onScanComplete(JunkType type);

    void updateJunkSize(long totalSize);
}
