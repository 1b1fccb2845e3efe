/*
 * Keeps the application context of whatever Context is passed to setAppContext in a static field
 * for process-wide use.
 */
package app.analytics;

import android.content.Context;

import com.smart.cleaner.StringResolver;

/**
 * Global holder for the application context.
 */
public class AppContextHolder {

    private static Context appContext;

    static {
        StringResolver.decode("");
    }

    public static void setAppContext(Context context) {
        // Stores the application context rather than the argument, so an Activity passed here is
        // not retained; a null argument throws NullPointerException.
        appContext = context.getApplicationContext();
    }
}
