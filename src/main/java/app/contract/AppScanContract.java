/*
 * Scan-step contract: attach a BoostScanCallback, take the running apps, post the result event.
 */
package app.contract;

import com.smart.cleaner.data.memorymodel.RunningAppInfo;

import java.util.List;

public interface AppScanContract {
    void attach(BoostScanCallback callback);

    void detach();

    void onRunningAppsLoaded(List<RunningAppInfo> runningAppList);

    void postResultEvent();
}
