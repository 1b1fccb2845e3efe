/*
 * Runs as a WorkManager job that polls every 500 ms for the package last moved to the foreground.
 * It looks that package up in LockInfoRepository and posts FloatingWindowManager.show to the main
 * thread when the app has to be unlocked. A package is checked only when it differs from the
 * previous one seen, so staying inside one app does not show the window again. The loop runs until
 * the work is stopped or the thread is interrupted, and then reports success.
 */
package com.smart.cleaner.app.ui.applock.worker;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.lock.LockInfoRepository;
import app.lockrecord.LockRecordStore;

import com.smart.cleaner.app.ui.applock.databases.bean.CommLockInfo;
import com.smart.cleaner.app.ui.floating.FloatingWindowManager;

import java.util.List;

/**
 * Watches which app comes to the front (usage access) and, when it is a locked app that was not
 * unlocked within the auto-lock delay, covers it with the unlock window.
 */
public class LockLockMasterWorker extends Worker {

    /**
     * Pause between polls, in milliseconds.
     */
    private static final long CHECK_INTERVAL = 500L;

    /**
     * Lets show run on the main thread instead of the worker's background thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LockLockMasterWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        String previous = null;
        while (!isStopped()) {
            String top = foregroundPackage();
            // A null result, meaning no foreground move in the last 10 seconds, leaves previous
            // unchanged.
            if (top != null && !top.equals(previous)) {
                previous = top;
                List<CommLockInfo> infos = LockInfoRepository.getInstance().queryLockInfos(top);
                // Only the first entry is used. The window shows when that entry is locked and
                // either isSetUnLock is false or lockDue finds the auto-lock delay has passed.
                if (!infos.isEmpty() && infos.get(0).isLocked()
                        && (!infos.get(0).isSetUnLock() || lockDue())) {
                    mainHandler.post(() -> FloatingWindowManager.getInstance().show(getApplicationContext(), top));
                }
            }
            try {
                Thread.sleep(CHECK_INTERVAL);
            } catch (InterruptedException e) {
                // An interrupt ends polling, and the work still returns success.
                break;
            }
        }
        return Result.success();
    }

    private static boolean lockDue() {
        // True when auto-lock is off, or when the time since the last unlock has reached the
        // delay. Example: unlock at time t with a delay of 60000 gives false at t+59999 and true
        // at t+60000.
        return !LockRecordStore.isAutoLockEnabled()
                || System.currentTimeMillis() - LockRecordStore.getUnlockTime() >= LockRecordStore.getAutoLockTime();
    }

    private String foregroundPackage() {
        UsageStatsManager usageStats = (UsageStatsManager) getApplicationContext()
                .getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Looks back 10 seconds only. The events come in time order, so the last
        // MOVE_TO_FOREGROUND in the window is the one returned.
        UsageEvents events = usageStats.queryEvents(now - 10_000L, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String top = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top = event.getPackageName();
            }
        }
        return top;
    }
}
