/*
 * Runs each worker class as one-time unique work named by the class's full name. Because of that
 * shared name, cancelWorker stops work started by either method.
 */
package lib.work;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Schedules and cancels WorkManager work, one unique work per worker class.
 */
public class TaskScheduler {

    public static void schedule(Class<? extends ListenableWorker> workerClass) {
        // KEEP: if work under this name is still pending or running, this request is dropped.
        WorkManager.getInstance().enqueueUniqueWork(workerClass.getName(), ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.from(workerClass));
    }

    public static void enqueueWorker(Class<? extends ListenableWorker> workerClass, Data inputData) {
        // REPLACE: pending or running work under this name is cancelled, and this request with its
        // input data takes its place.
        WorkManager.getInstance().enqueueUniqueWork(workerClass.getName(), ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(workerClass).setInputData(inputData).build());
    }

    public static void cancelWorker(Class<? extends ListenableWorker> workerClass) {
        WorkManager.getInstance().cancelUniqueWork(workerClass.getName());
    }
}
