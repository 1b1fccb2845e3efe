/*
 * Scan progress callbacks: start, each scanned app, then finish.
 */
package app.contract;

import com.smart.cleaner.data.memorymodel.RunningAppInfo;

public interface BoostScanCallback {
    void onAppScanStart();

    void onAppScanning(RunningAppInfo appInfo);

    void onAppScanFinished();
}
