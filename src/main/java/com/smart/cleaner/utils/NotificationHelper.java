/*
 * Posts two kinds of notification, each on its own channel. One is a low-importance, ongoing
 * notification under a fixed id that can be posted again at any time. The other is a
 * high-importance notification that carries a full-screen intent. show keeps the application
 * context in a static field, so handleAction can repost the resident notification later without
 * being given a context. Until show has run once, handleAction does nothing.
 */
package com.smart.cleaner.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * The app's resident notification, which stays in the shade and opens the app, and the full
 * screen notification that brings up a scene screen the system did not let start from the
 * background.
 */
public class NotificationHelper {

    private static final String RESIDENT_CHANNEL_ID = "resident";
    private static final String FULL_SCREEN_CHANNEL_ID = "full_screen";
    /**
     * Also used as the request code of the launch PendingIntent.
     */
    private static final int RESIDENT_NOTIFICATION_ID = 1001;
    /** The id that the scene screens cancel once they are up. */
    private static final int FULL_SCREEN_NOTIFICATION_ID = 102;

    private static Context appContext;

    public static void show(Context context) {
        // An application context is kept rather than the caller's, so the static field never holds
        // an activity.
        appContext = context.getApplicationContext();
        createChannel(appContext, RESIDENT_CHANNEL_ID, NotificationManager.IMPORTANCE_LOW);
        Intent launch = appContext.getPackageManager()
                .getLaunchIntentForPackage(appContext.getPackageName());
        // Without a launch intent the notification is still posted, but tapping it opens nothing.
        PendingIntent contentIntent = launch == null ? null
                : PendingIntent.getActivity(appContext, RESIDENT_NOTIFICATION_ID, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(appContext, RESIDENT_CHANNEL_ID)
                        .setSmallIcon(appContext.getApplicationInfo().icon)
                        .setContentTitle(appLabel(appContext))
                        .setContentIntent(contentIntent)
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setWhen(System.currentTimeMillis());
        NotificationManagerCompat.from(appContext)
                .notify(RESIDENT_NOTIFICATION_ID, builder.build());
    }

    /** A clean or boost has finished: the resident notification, if shown, is posted anew. */
    public static void handleAction(String action) {
        if (appContext != null) {
            show(appContext);
        }
    }

    public static void showFullScreenNotification(Context context, PendingIntent pendingIntent,
            Intent intent) {
        // High importance is what lets the system show it as heads-up or launch the full-screen
        // intent.
        createChannel(context, FULL_SCREEN_CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, FULL_SCREEN_CHANNEL_ID)
                        .setSmallIcon(context.getApplicationInfo().icon)
                        .setContentTitle(appLabel(context))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .setContentIntent(pendingIntent)
                        .setFullScreenIntent(pendingIntent, true)
                        .setAutoCancel(true);
        NotificationManagerCompat.from(context)
                .notify(FULL_SCREEN_NOTIFICATION_ID, builder.build());
    }

    private static CharSequence appLabel(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager());
    }

    private static void createChannel(Context context, String channelId, int importance) {
        // Channels exist only from Android 8.0 (API 26). Older versions take the importance from
        // setPriority instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists keeps the user's settings for it, so this can
        // run before each post.
        manager.createNotificationChannel(
                new NotificationChannel(channelId, appLabel(context), importance));
    }
}
