package com.smart.cleaner.data.memorymodel;

public interface RunningAppListener {
    void onAppScanStart();

    void onAppScanning(RunningAppInfo appInfo);

    void onAppScanFinished();
}
