/*
 * Builds custom notification views for cleaning scenes, keyed by a scene string, and either posts
 * them as a high priority full screen notification or starts an activity directly. The entry point
 * is show(): when remote config enables it on Android Q or later, showNotification clears the
 * app's notifications, builds a view through buildRemoteView and posts it under the id from
 * getNotificationId; otherwise launchActivity sends the intent itself. Each view builder chooses
 * between a restricted-device layout that opens the splash screen and a fuller layout whose
 * buttons open the clean screen. Scene strings are mapped to ids, texts and icons by hash switches
 * confirmed with equals, and unknown scenes get defaults.
 */
package com.smart.cleaner.app.ui.newscene;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.analytics.Analytics;
import app.config.RemoteConfig;
import app.settings.AppSettings;

import com.smart.cleaner.app.ui.newscene.activity.NotificationCleanActivity;
import com.smart.cleaner.app.ui.splash.SmartSplashActivity;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.utils.DeviceUtils;
import com.smart.cleaner.utils.FileSizeUtils;
import com.smart.cleaner.utils.NotificationHelper;
import com.tool.fast.smart.cleaner.R;

import java.util.Random;

/**
 * Builds the remote views of the clean scene notifications and shows them, either as a
 * full screen notification or by launching the given activity directly.
 */
public class CleanNotificationHelper {

    /**
     * Returns the one shared instance; the helper has no fields, so every caller gets the same
     * stateless object.
     */
    public static CleanNotificationHelper getInstance() {
        return CleanNotificationHelper.InstanceHolder.INSTANCE;
    }

    /**
     * Intent extra keys shared by the intents built here, resolved once when the class loads.
     */
    public static final String notificationIdKey = StringResolver.decode("");
    public static final String autoCleanKey = StringResolver.decode("");
    public static final String fromSplashKey = StringResolver.decode("");

    /**
     * Holder class idiom: the JVM creates INSTANCE only when this class is first touched, inside
     * getInstance, and class initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static CleanNotificationHelper INSTANCE = new CleanNotificationHelper();
    }

    /**
     * Maps a scene to a notification id of 100 or 101 for the two matched scenes, and 102 for
     * every other scene, including unknown ones; the same number is passed to notify and put into
     * the intents.
     */
    private int getNotificationId(@NonNull String opt) {
        // The hash selects the candidate, the exact value is compared afterwards
        switch (opt.hashCode()) {
            case -1361632588:
                if (opt.equals(StringResolver.decode(""))) {
                    return 100;
                }
                break;
            case -625596190:
                if (opt.equals(StringResolver.decode(""))) {
                    return 101;
                }
                break;
        }
        return 102;
    }

    /**
     * Intent used on restricted devices: it opens the splash screen carrying the scene, its
     * notification id and a true flag under fromSplashKey.
     */
    private Intent createSplashIntent(@NonNull Context context, @NonNull String opt) {
        Intent intent = new Intent(context, SmartSplashActivity.class);
        intent.putExtra(StringResolver.decode(""), opt);
        intent.putExtra(notificationIdKey, getNotificationId(opt));
        intent.putExtra(fromSplashKey, true);
        return intent;
    }

    /**
     * Headline shown only in the full content layout: three scenes each have their own string, and
     * any other scene gets R.string.ax.
     */
    private String getHeadline(@NonNull Context context, @NonNull String opt) {
        if (context == null) return "";
        switch (opt.hashCode()) {
            case 93922211:
                if (opt.equals(StringResolver.decode(""))) {
                    return context.getString(R.string.cv);
                }
                break;
            case -1354756682:
                if (opt.equals(StringResolver.decode(""))) {
                    return context.getString(R.string.az);
                }
                break;
            case 94746185:
                if (opt.equals(StringResolver.decode(""))) {
                    return context.getString(R.string.so);
                }
                break;
        }
        return context.getString(R.string.ax);
    }

    /**
     * Body text; for the third scene the cached size from ACManager is formatted by
     * FileSizeUtils.formatSize into R.string.j6. Callers pass the result through Html.fromHtml, so
     * the strings may carry markup.
     */
    private String getContentText(@NonNull Context context, @NonNull String opt) {
        if (context == null) return "";
        switch (opt.hashCode()) {
            case 93922211:
                if (opt.equals(StringResolver.decode(""))) {
                    return context.getString(R.string.su);
                }
                break;
            case -1354756682:
                if (opt.equals(StringResolver.decode(""))) {
                    return context.getString(R.string.lq);
                }
                break;
            case 94746185:
                if (opt.equals(StringResolver.decode(""))) {
                    return context.getString(R.string.j6,
                            FileSizeUtils.formatSize(ACManager.INSTANCE.getCachedSize()));
                }
                break;
        }
        return context.getString(R.string.t2);
    }

    /**
     * Minimal layout. On a restricted device the layout fm's main action opens the splash intent.
     * Otherwise layout f8 gets two actions: R.id.en starts the clean activity directly with the
     * auto clean flag set, and R.id.em starts the splash screen with the clean screen above it.
     * FLAG_UPDATE_CURRENT makes a later build with a matching request code and intent replace the
     * extras of the earlier pending intent, so the latest scene's extras are the ones delivered.
     */
    private RemoteViews buildMinimalView(@NonNull Context context, @NonNull String opt) {
        RemoteViews remoteView;
        PendingIntent cleanAction;
        if (DeviceUtils.isRestrictedDevice(context)) {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.fm);
            Intent intent = createSplashIntent(context, opt);
            cleanAction = PendingIntent
                    .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.f8);
            Intent intent = new Intent(context, NotificationCleanActivity.class);
            intent.putExtra(autoCleanKey, true);
            intent.putExtra(notificationIdKey, getNotificationId(opt));
            intent.putExtra(StringResolver.decode(""), opt);
            remoteView.setOnClickPendingIntent(
                    R.id.en,
                    PendingIntent
                            .getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            cleanAction = PendingIntent
                    .getActivities(context, 0, createActivityIntents(context, opt),
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Passing null leaves R.id.pb without a click action.
        remoteView.setOnClickPendingIntent(R.id.pb, null);
        remoteView.setOnClickPendingIntent(R.id.em, cleanAction);
        return remoteView;
    }

    /**
     * Same restricted or normal split as buildMinimalView, using layouts fo and f7, with R.id.ha
     * as the direct clean button and R.id.f5 as the main action.
     */
    private RemoteViews buildSimpleContentView(@NonNull Context context,
                                               @NonNull String opt) {
        RemoteViews remoteView;
        PendingIntent cleanAction;
        if (DeviceUtils.isRestrictedDevice(context)) {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.fo);
            Intent intent = createSplashIntent(context, opt);
            cleanAction = PendingIntent
                    .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.f7);
            Intent intent = new Intent(context, NotificationCleanActivity.class);
            intent.putExtra(notificationIdKey, getNotificationId(opt));
            intent.putExtra(autoCleanKey, true);
            intent.putExtra(StringResolver.decode(""), opt);
            remoteView.setOnClickPendingIntent(R.id.ha, PendingIntent
                    .getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            cleanAction = PendingIntent
                    .getActivities(context, 0, createActivityIntents(context, opt),
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }

        remoteView.setOnClickPendingIntent(R.id.pd, null);
        remoteView.setOnClickPendingIntent(R.id.f5, cleanAction);
        // Fills R.id.f3 with the memory target size from AppMemoryManager, formatted into
        // R.string.cf and rendered as HTML.
        remoteView.setTextViewText(R.id.f3, Html.fromHtml(
                context.getString(R.string.cf,
                        FileSizeUtils.formatSize(AppMemoryManager.INSTANCE.getMemoryTarget()))));
        return remoteView;
    }

    /**
     * Full content layout: fn on restricted devices, otherwise fa, which also gets the headline
     * and a direct clean button on R.id.fa. Both branches then get body text, icon and button
     * label.
     */
    private RemoteViews buildContentView(@NonNull Context context, @NonNull String opt) {
        RemoteViews remoteView;
        PendingIntent cleanAction;
        if (DeviceUtils.isRestrictedDevice(context)) {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.fn);
            Intent intent = createSplashIntent(context, opt);
            cleanAction = PendingIntent
                    .getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.fa);
            remoteView.setTextViewText(R.id.wb, getHeadline(context, opt));
            Intent intent = new Intent(context, NotificationCleanActivity.class);
            intent.putExtra(notificationIdKey, getNotificationId(opt));
            intent.putExtra(autoCleanKey, true);
            intent.putExtra(StringResolver.decode(""), opt);
            remoteView.setOnClickPendingIntent(R.id.fa, PendingIntent
                    .getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            cleanAction = PendingIntent
                    .getActivities(context, 0, createActivityIntents(context, opt),
                            PendingIntent.FLAG_UPDATE_CURRENT);
        }

        remoteView.setOnClickPendingIntent(R.id.pc, null);
        // R.id.i2 is both the main click target and, further down, the view whose text is set to
        // the button label.
        remoteView.setOnClickPendingIntent(R.id.i2, cleanAction);
        remoteView.setTextViewText(R.id.content,
                Html.fromHtml(getContentText(context, opt)));
        remoteView.setImageViewBitmap(R.id.ix, getIconBitmap(context, opt));
        remoteView.setTextViewText(R.id.i2, getButtonText((context), opt));
        return remoteView;
    }

    /**
     * Label of the main button: three scenes have their own string, and every other scene gets
     * R.string.kj.
     */
    private String getButtonText(@NonNull Context context, @NonNull String opt) {
        if (context == null) return "";
        switch (opt.hashCode()) {
            case 93922211:
                if (opt.equals(StringResolver.decode(""))) {
                    return context.getString(R.string.lr);
                }
                break;
            case -1354756682:
                if (opt.equals(StringResolver.decode(""))) {
                    return context.getString(R.string.ls);
                }
                break;
            case 94746185:
                if (opt.equals(StringResolver.decode(""))) {
                    return context.getString(R.string.p3);
                }
                break;
        }
        return context.getString(R.string.kj);
    }

    /**
     * Chooses the layout builder using the same two hash cases as getNotificationId: the first
     * matched scene gets the minimal view, the second gets the simple content view, and any other
     * scene gets the full content view.
     */
    private RemoteViews buildRemoteView(@NonNull Context context, @NonNull String opt) {
        switch (opt.hashCode()) {
            case -1361632588:
                if (opt.equals(StringResolver.decode(""))) {
                    return buildMinimalView(context, opt);
                }
                break;
            case -625596190:
                if (opt.equals(StringResolver.decode(""))) {
                    return buildSimpleContentView(context, opt);
                }
                break;
        }
        return buildContentView(context, opt);
    }

    /**
     * Icon for the full content view: R.drawable.m9 unless one of the three scenes overrides it.
     * The resource has to be a BitmapDrawable, or the cast throws ClassCastException.
     */
    private Bitmap getIconBitmap(@NonNull Context context, @NonNull String opt) {
        int iconRsId = R.drawable.m9;
        switch (opt.hashCode()) {
            case 93922211:
                if (opt.equals(StringResolver.decode(""))) {
                    iconRsId = R.drawable.m5;
                }
                break;
            case -1354756682:
                if (opt.equals(StringResolver.decode(""))) {
                    iconRsId = R.drawable.m7;
                }
                break;
            case 94746185:
                if (opt.equals(StringResolver.decode(""))) {
                    iconRsId = R.drawable.m6;
                }
                break;
        }
        return ((BitmapDrawable) context.getResources().getDrawable(iconRsId)).getBitmap();
    }

    /**
     * Returns a resolved string when withCharging is true and an empty string otherwise.
     */
    public String toExtraString(boolean withCharging) {
        return withCharging ? StringResolver.decode("") : "";
    }

    /**
     * Both conditions are needed for the notification path. Otherwise the request code is 3000
     * plus nextInt(1000), so it falls in 3000..3999, for example 3000 + 417 = 3417. A fresh code
     * on each call makes a repeat launch likely to get its own pending intent instead of updating
     * an earlier one.
     */
    public void show(@NonNull Context context, @NonNull String opt,
                     @NonNull Intent intent) {
        if (RemoteConfig.isPerformanceEnabled() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showNotification(context, opt, intent);
        } else {
            launchActivity(context, intent, 3000 + new Random().nextInt(1000));
        }
    }

    /**
     * Builds the intents started when a remote view is clicked: the splash screen followed
     * by the clean screen.
     *
     * @param context The context.
     * @param opt     The scene type the intents are built for.
     * @return The splash intent and the clean intent.
     */
    private Intent[] createActivityIntents(@NonNull Context context, @NonNull String opt) {
        // The splash intent carries only the scene. The clean intent also carries the notification
        // id, but unlike the direct click intents it does not set the auto clean flag.
        Intent splashIntent = new Intent(context, SmartSplashActivity.class);
        splashIntent.putExtra(StringResolver.decode(""), opt);
        Intent cleanIntent = new Intent(context, NotificationCleanActivity.class);
        cleanIntent.putExtra(StringResolver.decode(""), opt);
        cleanIntent.putExtra(notificationIdKey, getNotificationId(opt));
        return new Intent[]{splashIntent, cleanIntent};
    }

    /**
     * The method shows a notification of a specific type to direct the user to the cleaner.
     *
     * @param context The context.
     * @param opt     Which type of notification to show.
     * @param intent  The intent used as the full screen intent of the notification.
     */
    private void showNotification(@NonNull Context context, @NonNull String opt,
                                  Intent intent) {
        // Runs before anything is posted, so a dismiss is recorded even when the notification
        // manager is unavailable.
        handleDismiss(opt);
        // Writes into the caller's intent, so the extra stays on that object after this call.
        intent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(StringResolver.decode(""));
        if (notificationManager != null) {
            // Removes every notification this app has already posted, so the new one replaces them
            // rather than stacking.
            notificationManager.cancelAll();
        }
        // The caller's intent is wrapped as a one-element activity stack with request code 100 and
        // used as the full screen intent.
        PendingIntent pendingIntent = PendingIntent
                .getActivities(context, 100,
                        new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);
        // Channels exist only from Android O. Calling createNotificationChannel again with an
        // existing id does not change its importance, so repeated calls are harmless. A null sound
        // keeps the channel silent despite its high importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    StringResolver.decode(""), StringResolver.decode(""),
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription(StringResolver.decode(""));
            notificationChannel.setSound(null, null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // Before Android O the channel id is ignored and the PRIORITY_HIGH setting decides how
        // prominently the notification shows. The true argument marks the full screen intent as
        // high priority.
        Notification notification = new NotificationCompat.Builder(context, StringResolver
                .decode(""))
                .setSmallIcon(R.mipmap.a7)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCustomContentView(buildRemoteView(context, opt))
                .setFullScreenIntent(pendingIntent, true)
                .build();
        if (notificationManager != null) {
            notificationManager.notify(getNotificationId(opt), notification);
        }
        // One event carries the scene as a parameter; the other builds its event name with the
        // scene embedded.
        Analytics.trackEventPlain(context, StringResolver.decode(""), opt);
        Analytics.trackEventWithContext(context, StringResolver.decode("") +
                opt + StringResolver.decode(""));
    }

    /**
     * Records a dismiss in AppSettings for every scene except three excluded ones.
     */
    private void handleDismiss(@NonNull String opt) {
        if (!TextUtils.equals(StringResolver.decode(""), opt) &&
                !TextUtils.equals(StringResolver.decode(""), opt) &&
                !TextUtils.equals(StringResolver.decode(""), opt)) {
            AppSettings.getInstance()
                    .recordDismiss();
        }
    }

    /**
     * Launches the given intent through a pending intent, falling back to starting the
     * activity directly.
     *
     * @param context   The context.
     * @param intent    to launch activity.
     * @param timeDelay The request code of the pending intent.
     */
    private void launchActivity(@NonNull Context context,
                                Intent intent, int timeDelay) {
        // NEW_TASK is required when starting an activity from a context that is not an activity.
        // Below Android Q, CLEAR_TOP is also set, so an existing instance is brought forward and
        // the activities above it are finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // timeDelay is used only as this request code.
        PendingIntent pendingIntent =
                PendingIntent
                        .getActivity(context, timeDelay, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
        // If sending fails, for example with PendingIntent.CanceledException, the intent is
        // started directly, and any failure of that attempt is silently dropped.
        try {
            pendingIntent.send();
        } catch (Exception e) {
            if (intent != null) {
                try {
                    context.startActivity(intent);
                } catch (Exception ignored) {
                }
            }
        }
        // On Android Q and later the same pending intent is also handed to NotificationHelper as a
        // full screen notification, after the launch attempt above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NotificationHelper.showFullScreenNotification(context,
                    pendingIntent,
                    intent);
        }
    }

    /**
     * Tracks the analytics events for a shown scene.
     *
     * @param context  The context.
     * @param opt      The scene type.
     * @param launched Selects which pair of events is tracked.
     */
    public void notifyUser(@NonNull Context context,
                           @NonNull String opt, boolean launched) {
        // launched decides which pair of events is sent; each pair has one event with the scene as
        // a parameter and one with the scene inside the event name.
        if (launched) {
            Analytics.trackEventPlain(
                    context, StringResolver.decode(""), opt);
            Analytics.trackEventWithContext(
                    context, StringResolver.decode("") +
                            opt + StringResolver.decode(""));
        } else {
            Analytics.trackEventPlain(
                    context, StringResolver.decode(""), opt);
            Analytics.trackEventWithContext(
                    context, StringResolver.decode("") +
                            opt + StringResolver.decode(""));
        }
    }

    /**
     * Increases the stored clean count for the scene types that are counted.
     *
     * @param opt The scene type.
     */
    public void recordCleanCount(@NonNull String opt) {
        // Applies only to scenes outside the three excluded ones. The count is read before the
        // other writes, then stored plus one; for example a stored 4 becomes 5, after clearing the
        // pending flag and saving the clean time.
        if (!TextUtils.equals(StringResolver.decode(""), opt) &&
                !TextUtils.equals(StringResolver.decode(""), opt) &&
                !TextUtils.equals(StringResolver.decode(""), opt)) {
            int cleanTimes = AppSettings.getInstance().getCleanCount();
            AppSettings.getInstance()
                    .setCleanPending(false);
            AppSettings.getInstance()
                    .saveCleanTime();
            AppSettings.getInstance().setCleanCount(cleanTimes + 1);
        }
    }

}
