/*
 * Relays app-scan events from the shared memory manager to a scan view on the main thread. attach
 * stores the view, builds a main-looper handler, registers this object as the scan listener and
 * starts the scan. Each callback then posts its work to that handler and logs on the caller's
 * thread. The handler exists only after attach, so attach must come before any callback.
 */
package app.memory.presenter;

import android.os.Handler;
import android.os.Looper;

import common.contract.ScanPresenterContract;
import common.contract.ScanView;
import app.log.Logger;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.data.memorymodel.RunningAppInfo;
import com.smart.cleaner.data.memorymodel.RunningAppListener;

public class AppScanPresenter implements ScanPresenterContract, RunningAppListener {

    private static final String TAG = StringResolver.decode("");
    private ScanView view;
    private Handler mainHandler;

    @Override
    public void detach() {
        // Posted callbacks check view when they run, so any still queued after this become no-ops.
        this.view = null;
    }

    @Override
    public void onAppScanFinished() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onAppScanFinished();
                }
            }
        });
        Logger.log(TAG, StringResolver.decode(""));
    }

    @Override
    public void onAppScanStart() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onAppScanStart();
                }
            }
        });
        Logger.log(TAG, StringResolver.decode(""));
    }

    @Override
    public void onAppScanning(final RunningAppInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onAppScanning(info);
                }
            }
        });
        Logger.log(TAG, StringResolver.decode(""));
    }

    @Override
    public void attach(ScanView view) {
        this.view = view;
        mainHandler = new Handler(Looper.getMainLooper());
        // Registering before startScan means no early scan event is missed.
        AppMemoryManager.INSTANCE.setScanListener(this);
        AppMemoryManager.INSTANCE.startScan();
    }
}
