/*
 * Loads the stored app-lock entries and keeps only those whose package the PackageManager can
 * still resolve with a non-null icon, filling in each kept entry's ApplicationInfo, system-app
 * flag and a section title string. There are two paths: startLoading hands a LoadAllTask to
 * BackgroundTasks, which also counts locked entries, saves that count through PrefsHelper and
 * posts the list on the default EventBus. loadLockInfo runs a LoadAppInfoTask for one package name
 * on the AsyncTask thread pool and hands the filtered list to a LoadCallback. Both tasks share the
 * packageManager, context and repository set in the constructor.
 */
package app.applock.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.lock.LockInfoRepository;
import app.view.AppLockView;
import base.tasks.BackgroundTasks;
import app.lock.model.LockInfoHolder;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.applock.databases.bean.CommLockInfo;
import com.smart.cleaner.app.ui.base.BasePresenter;
import com.smart.cleaner.app.ui.base.BaseView;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import java.util.Iterator;
import java.util.List;

public class AppLockLoader implements BasePresenter {

    /**
     * Fetched once in the constructor and then read from background threads by both task types.
     */
    private PackageManager packageManager;
    private Context context;
    private LockInfoRepository repository;
    /**
     * Only the task from the latest startLoading call is kept, so stopLoading can reach that one
     * alone; before any start it is null.
     */
    private LoadAllTask loadTask;

    public AppLockLoader(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        repository = LockInfoRepository.getInstance();
    }

    @Override
    public void attachView(BaseView baseView) {
        attachView((AppLockView) baseView);
    }

    public void attachView(AppLockView view) {
    }

    /**
     * A new task is built on every call; results are not returned here but posted as a
     * LockInfoHolder event.
     */
    public void startLoading(Context context) {
        loadTask = new LoadAllTask();
        BackgroundTasks.execute(loadTask);
    }

    public void stopLoading() {
        BackgroundTasks.remove(loadTask);
    }

    private class LoadAllTask implements Runnable {

        @Override
        public void run() {

            // The explicit Iterator below lets unusable entries be dropped from this same list
            // during the walk, so the list must support removal.
            List<CommLockInfo> lockInfos = repository.getAllLockInfos();

            Iterator<CommLockInfo> it = lockInfos.iterator();
            int lockCount = 0;
            while (it.hasNext()) {
                CommLockInfo lockInfo = it.next();
                try {
                    // GET_UNINSTALLED_PACKAGES widens the lookup to packages uninstalled with data
                    // kept; a name that still cannot be found throws NameNotFoundException,
                    // handled below.
                    ApplicationInfo info = packageManager.getApplicationInfo(lockInfo.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (info != null && packageManager.getApplicationIcon(info) != null) {
                        lockInfo.setAppInfo(info);
                        // Bit test on the flags word: flags with the FLAG_SYSTEM bit set give a
                        // non-zero result and the entry is marked as a system app.
                        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            lockInfo.setSysApp(true);
                            lockInfo.setTopTitle(context.getString(R.string.rt));
                        } else {
                            lockInfo.setSysApp(false);
                            lockInfo.setTopTitle(context.getString(R.string.rw));
                        }

                        // Only entries that survive the filter are counted, e.g. 5 stored entries,
                        // 3 locked, one of them uninstalled, give lockCount 2.
                        if (lockInfo.isLocked()) {
                            lockCount++;
                        }
                    } else {
                        it.remove();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // An unresolvable package is logged and its entry dropped rather than failing
                    // the whole load.
                    e.printStackTrace();
                    it.remove();
                }
            }

            // The count is written before the event is posted, so a subscriber that reads it on
            // receipt sees the new value.
            PrefsHelper.getInstance().putInt(StringResolver.decode(""), lockCount);
            LockInfoHolder data = new LockInfoHolder();
            data.lockInfos = lockInfos;
            // Each subscriber's EventBus thread mode decides which thread receives the list.
            org.greenrobot.eventbus.EventBus.getDefault().post(data);
        }
    }

    public void loadLockInfo(String packageName, LoadCallback callback) {
        // THREAD_POOL_EXECUTOR lets several lookups run in parallel instead of queueing on the
        // default serial executor.
        new LoadAppInfoTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, packageName);
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Applies the same filtering as LoadAllTask to the entries for one package name, but counts,
     * stores and posts nothing.
     */
    private class LoadAppInfoTask extends AsyncTask<String, Void, List<CommLockInfo>> {

        private LoadCallback callback;

        public LoadAppInfoTask(LoadCallback callback) {
            this.callback = callback;
        }

        @Override
        protected List<CommLockInfo> doInBackground(String... params) {

            List<CommLockInfo> lockInfos = repository.queryLockInfos(params[0]);

            Iterator<CommLockInfo> it = lockInfos.iterator();
            while (it.hasNext()) {
                CommLockInfo lockInfo = it.next();
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(lockInfo.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (info != null && packageManager.getApplicationIcon(info) != null) {
                        lockInfo.setAppInfo(info);
                        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            lockInfo.setSysApp(true);
                            lockInfo.setTopTitle(context.getString(R.string.rt));
                        } else {
                            lockInfo.setSysApp(false);
                            lockInfo.setTopTitle(context.getString(R.string.rw));
                        }
                    } else {
                        it.remove();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    it.remove();
                }
            }

            // May be shorter than the queried list, or empty when no package resolves.
            return lockInfos;
        }

        @Override
        protected void onPostExecute(List<CommLockInfo> lockInfos) {
            super.onPostExecute(lockInfos);
            // Runs on the main thread; the callback must be non-null or this throws.
            callback.onLoaded(lockInfos);
        }
    }

    public interface LoadCallback {
        void onLoaded(List<CommLockInfo> lockInfos);
    }
}
