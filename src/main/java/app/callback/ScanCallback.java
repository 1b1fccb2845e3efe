/*
 * Receives a scan's lifecycle: start, finish or cancel, loading and status text changes, data
 * refreshes, and the loaded ScanItem list.
 */
package app.callback;

import app.storage.ScanItem;

import java.util.ArrayList;

public interface ScanCallback {
    void onScanFinish();
    void onScanStart();
    void onLoadingChanged(boolean loading);
    void onScanCancel();
    void onStatusChanged(String status);
    void onDataRefresh();
    void onItemsLoaded(ArrayList<ScanItem> items);
}
