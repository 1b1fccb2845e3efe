/*
 * Creates one HandlerThread on first use, with a Handler on its looper, and queues Runnables on
 * it. Tasks run in the order posted, one at a time, never in parallel, and the thread is not
 * stopped.
 */
package base.tasks;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs Runnables one after another on one background thread.
 */
public class BackgroundTasks {

    private static Handler handler;

    /**
     * Synchronized so that two first calls at once still create a single thread.
     */
    public static synchronized void start() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread(BackgroundTasks.class.getSimpleName());
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /**
     * Every public method passes through here, so calling start first is optional.
     */
    private static Handler handler() {
        start();
        return handler;
    }

    public static void post(Runnable task) {
        handler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler().postDelayed(task, delayMillis);
    }

    public static void removeCallbacks(Runnable task) {
        handler().removeCallbacks(task);
    }

    /**
     * Same as post.
     */
    public static void execute(Runnable task) {
        post(task);
    }

    public static void remove(Runnable task) {
        removeCallbacks(task);
    }
}
