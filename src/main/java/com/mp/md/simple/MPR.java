/*
 * Registers a lifecycle tracker on each distinct Application passed in; the tracker stores the
 * resumed activity weakly and clears it when that activity is destroyed. The weak reference lets a
 * dead activity be collected even without a destroy callback. Until an activity resumes after
 * registration, the result is null.
 */
package com.mp.md.simple;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * The activity on top: the last resumed one that is not finishing, followed through the
 * Application's activity callbacks (registered on the first call).
 */
public final class MPR {
    private static Application registeredOn;
    private static WeakReference<Activity> top = new WeakReference<>(null);

    private MPR() {
    }

    public static synchronized Activity getTopActivity(Application application) {
        // A null application skips registration and returns what was tracked so far; a different
        // Application adds a new tracker while the old one stays registered.
        if (application != null && registeredOn != application) {
            registeredOn = application;
            application.registerActivityLifecycleCallbacks(new Tracker());
        }
        Activity activity = top.get();
        // A finishing activity yields null, though it stays referenced until destroyed or until
        // another resumes.
        return (activity == null || activity.isFinishing()) ? null : activity;
    }

    private static final class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Same monitor as the synchronized static getTopActivity, so reads and writes of top
            // don't interleave.
            synchronized (MPR.class) {
                top = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (MPR.class) {
                // Cleared only if the destroyed activity is still the top one, so destroying an
                // activity below it keeps the newer top.
                if (top.get() == activity) {
                    top = new WeakReference<>(null);
                }
            }
        }
    }
}
