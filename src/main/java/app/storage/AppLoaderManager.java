package app.storage;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.os.Process;

import app.callback.ScanCallback;

/**
 * Hands out the app loaders, all working on one background thread, and starts and stops them.
 * Call it on the main thread: a loader reports to the thread that created it.
 */
public class AppLoaderManager {
    private static AppLoaderManager instance;

    private final Context context;
    private final HandlerThread thread;

    private AppLoaderManager(Application application) {
        context = application;
        thread = new HandlerThread(AppLoaderManager.class.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
    }

    public static synchronized AppLoaderManager getInstance(Application application) {
        if (instance == null) {
            instance = new AppLoaderManager(application);
        }
        return instance;
    }

    public AppSizeLoader getLoader(ScanCallback callback) {
        return new AppSizeLoader(callback, context, thread.getLooper(), PackageManager.MATCH_DISABLED_COMPONENTS);
    }

    public void register(AppSizeLoader loader) {
        loader.notifyVisibility(true);
        loader.setActive(true);
    }

    public void unregister(AppSizeLoader loader) {
        loader.notifyVisibility(false);
        loader.setActive(false);
    }

    public void release(AppSizeLoader loader) {
        unregister(loader);
    }

    /** Makes sure a row being shown has its icon. */
    public void fetchDetails(ScanItem item) {
        item.loadIcon(context);
    }
}
