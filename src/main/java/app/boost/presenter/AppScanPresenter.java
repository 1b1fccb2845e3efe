package app.boost.presenter;

import android.os.Handler;
import android.os.Looper;

import app.contract.AppScanContract;
import app.contract.BoostScanCallback;
import app.log.Logger;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.boost.BoostAppSelection;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.data.memorymodel.RunningAppInfo;
import com.smart.cleaner.data.memorymodel.RunningAppListener;

import java.util.List;

public class AppScanPresenter implements AppScanContract, RunningAppListener {
    private static final String LOG_TAG = StringResolver.decode("");
    private BoostScanCallback listener;
    private Handler handler;

    @Override
    public void detach() {
        listener = null;
    }

    @Override
    public void onAppScanFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAppScanFinished();
                }
            }
        });
        Logger.log(LOG_TAG, StringResolver.decode(""));
    }

    @Override
    public void onAppScanStart() {
        handler.post(() -> {
            if (listener != null) {
                listener.onAppScanStart();
            }
        });
        Logger.log(LOG_TAG, StringResolver.decode(""));
    }

    @Override
    public void onAppScanning(final RunningAppInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAppScanning(info);
                }
            }
        });
        Logger.log(LOG_TAG, StringResolver.decode(""));
    }

    @Override
    public void onRunningAppsLoaded(List<RunningAppInfo> runningAppList) {
        BoostAppSelection.getInstance().setApps(runningAppList);
    }

    @Override
    public void postResultEvent() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.smart.cleaner.app.ui.base.ResultEvent());
    }

    @Override
    public void attach(BoostScanCallback scanCallback) {
        this.listener = scanCallback;
        handler = new Handler(Looper.getMainLooper());
        AppMemoryManager.INSTANCE.setScanListener(this);
        AppMemoryManager.INSTANCE.startScan();
    }
}
