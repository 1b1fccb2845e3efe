package app.exit;

import android.app.Activity;

/**
 * Decides whether the main screen's {@code finish()} is held back once. While {@link #active},
 * the finish is swallowed and the interceptor turns itself off, so the next finish goes through.
 */
public class ExitInterceptor {

    private static final ExitInterceptor INSTANCE = new ExitInterceptor();

    public boolean active;

    public static ExitInterceptor getInstance() {
        return INSTANCE;
    }

    public boolean shouldIntercept() {
        return active;
    }

    public void intercept(Activity activity) {
        active = false;
    }
}
