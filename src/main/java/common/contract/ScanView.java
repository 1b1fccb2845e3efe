/*
 * Callbacks of an app scan: its start, each RunningAppInfo scanned, its end.
 */
package common.contract;

import com.smart.cleaner.data.memorymodel.RunningAppInfo;

public interface ScanView {
    void onAppScanStart();

    void onAppScanning(RunningAppInfo appInfo);

    void onAppScanFinished();
}
