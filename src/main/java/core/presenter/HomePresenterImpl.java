/*
 * init starts the worker that startBackgroundCheck posts to, so init comes first. attachView and
 * detachView set and clear the view that results are delivered to. release drops any results still
 * waiting on the main thread.
 */
package core.presenter;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;

import base.tasks.BackgroundTasks;
import core.home.HomePresenter;
import core.home.HomeView;

/**
 * Home tab presenter: the background check reads the free space of the shared storage on the
 * worker thread and hands it to the view on the main thread.
 */
public class HomePresenterImpl implements HomePresenter {

    private final Context context;
    /**
     * Handler on the main looper, so view callbacks from the check run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HomeView view;

    public HomePresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        BackgroundTasks.start();
    }

    @Override
    public void attachView(HomeView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void startBackgroundCheck() {
        BackgroundTasks.post(() -> {
            // The StatFs query reads the disk, so it runs on the worker thread.
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long available = statFs.getAvailableBytes();
            mainHandler.post(() -> {
                // The view may have been detached while the check ran; the result is then dropped.
                if (view != null) {
                    view.updateCheckInfo(available);
                }
            });
        });
    }

    @Override
    public void updateStatusInfo() {
        if (view != null) {
            view.updateStatusInfo();
        }
    }

    @Override
    public void release() {
        // Removes results that were queued for the main thread but not yet delivered.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
