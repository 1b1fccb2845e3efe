package bs.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Starts one of the app's services; on Android O and later as a foreground service, which then
 * calls {@code startForeground} itself.
 */
public final class ServiceHelper {

    private ServiceHelper() {
    }

    public static void start(Context context, Class<? extends Service> service) {
        ContextCompat.startForegroundService(context, new Intent(context, service));
    }
}
