/*
 * Listens for posted notifications. When the cleaner setting is on and listener access is granted,
 * it records each clearable notification from other, non-whitelisted apps into the shared
 * NotificationManager2 store, then cancels it from the status bar. The store's listeners call
 * refreshNotification, which posts one ongoing summary under a fixed ID showing the count and up
 * to four app icons, or cancels the summary when the store is empty. activeNotifications mirrors
 * the StatusBarNotification objects handled here, and entries are matched by ID plus package name.
 */
package com.smart.cleaner.app.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import app.analytics.Analytics;
import app.log.Logger;
import app.notification.NotificationManager2;
import app.settings.AppSettings;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.main.SmartMainActivity;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationAppStore;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.smart.cleaner.utils.SystemAccessUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class NotificationListener extends NotificationListenerService {
    private static final String TAG = NotificationListener.class.getSimpleName();
    /**
     * Serves as the notification ID, the channel ID (as text) and the PendingIntent request code,
     * so each refresh replaces the same summary instead of adding a new one.
     */
    private static final int NOTIFICATION_ID = 4040;

    /**
     * Entries are matched only by the pair of ID and package name, never by tag or key.
     */
    private ArrayList<StatusBarNotification> activeNotifications = new ArrayList<>();
    private NotificationManager notificationManager;
    private Notification notification;
    private NotificationAppStore appFilter;
    /**
     * Created once, on Android 8.0 and above, the first time a non-empty summary is built; the
     * null check stops it from being re-created on each refresh.
     */
    private NotificationChannel channel;

    /**
     * The three store listeners are registered in onCreate and removed in onDestroy; each store
     * change rebuilds the summary.
     */
    private NotificationManager2.AppsChangedListener updateListener = new NotificationManager2.AppsChangedListener() {
        @Override
        public void onAppsChanged() {
            Logger.debug(TAG, StringResolver.decode(""));
            refreshNotification();
        }
    };

    private NotificationManager2.NotificationPostedListener insertListener = new NotificationManager2.NotificationPostedListener() {
        @Override
        public void onNotificationPosted(NotificationInfo notificationInfo) {
            Logger.debug(TAG, StringResolver.decode(""));
            refreshNotification();
        }
    };

    private NotificationManager2.NotificationRemovedListener removeListener = new NotificationManager2.NotificationRemovedListener() {
        @Override
        public void onNotificationRemoved(NotificationInfo notificationInfo) {
            // 移除列表
            StatusBarNotification targetNotification = null;
            // Drops the first local entry with the same ID and package. The refresh below runs
            // even when nothing matched, because the store's list, not this one, drives the
            // summary.
            for (StatusBarNotification notification : activeNotifications) {
                if (notification.getId() == notificationInfo.getId()
                        && notification.getPackageName().equals(notificationInfo.getTargetPackage())) {
                    targetNotification = notification;
                    break;
                }
            }
            if (targetNotification != null) {
                activeNotifications.remove(targetNotification);
            }
            //refresh
            refreshNotification();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, StringResolver.decode(""));
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        Log.e(TAG, StringResolver.decode(""));
        super.onCreate();

        // The whitelist store must exist before notifications arrive, since shouldHandlePackage
        // reads it.
        appFilter = new NotificationAppStore(this);

        NotificationManager2.getInstance(this).addAppListener(updateListener);
        NotificationManager2.getInstance(this).addListener(insertListener);
        NotificationManager2.getInstance(this).addRemovedListener(removeListener);
        // Listeners are attached before the stored notifications are loaded.
        NotificationManager2.getInstance(this).loadNotifications();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        NotificationManager2.getInstance(this).removeAppListener(updateListener);
        NotificationManager2.getInstance(this).removeListener(insertListener);
        NotificationManager2.getInstance(this).removeRemovedListener(removeListener);
    }

    /**
     * Records a newly received notification
     *
     * @param notification 来自系统的Notification
     */
    private void addNotification(StatusBarNotification notification) {
        activeNotifications.add(notification);

        // 添加到本app的数据集合
        int id = notification.getId();
        String targetPackage = notification.getPackageName();
        Bundle b = notification.getNotification().extras;
        String title = b.getString(StringResolver.decode(""));
        String text = b.getString(StringResolver.decode(""));
        // Text falls back in order: the first extras value, then tickerText, then a second extras
        // value, stopping at the first non-empty one. For example, empty extras text with a ticker
        // of "New mail" gives "New mail". The title has no fallback and may be null.
        if ((text == null || text.isEmpty())
                && notification.getNotification().tickerText != null) {
            text = notification.getNotification().tickerText.toString();
        }
        if (text == null || text.isEmpty()) {
            text = b.getString(StringResolver.decode(""));
        }
        long when = notification.getPostTime();
        String tag = notification.getTag();

        NotificationInfo newInfo = new NotificationInfo(id, targetPackage, tag, when, title, text);
        // The original contentIntent is carried with the record, since the status bar item itself
        // is cancelled right after this.
        newInfo.pendingIntent = notification.getNotification().contentIntent;

        NotificationManager2.getInstance(this).addNotification(newInfo);
    }

    /**
     * Check if the notification exist
     *
     * @param notification: 来自系统的Notification
     * @return the result of this checking
     */
    private boolean containsNotification(StatusBarNotification notification) {
        for (StatusBarNotification item : activeNotifications) {
            if (item.getId() == notification.getId() && item.getPackageName().equals(notification.getPackageName())) {
                return true;
            }
        }

        List<NotificationInfo> notifies = NotificationManager2.getInstance(this).getNotifications();
        for (NotificationInfo item : notifies) {
            if (item.getId() == notification.getId() && item.getTargetPackage().equals(notification.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    private boolean isCleanerEnabled() {
        return AppSettings.getInstance().isEnabled();
    }

    /**
     * Checks whether the package should be handled by notification cleaner or not
     *
     * @param targetPackage the name of package
     * @return the truth value of this judgement
     */
    private boolean shouldHandlePackage(String targetPackage) {
        // 过滤自己
        if (getPackageName().equals(targetPackage)) {
            return false;
        }

        // 检查配置是否限制
        return !appFilter.isWhiteListed(targetPackage);
    }

    /**
     * 更新现有通知
     *
     * @param notification 来自系统的Notification
     */
    private void updateNotification(StatusBarNotification notification) {
        StatusBarNotification existingItem = null;
        for (StatusBarNotification item : activeNotifications) {
            if (item.getId() == notification.getId() && item.getPackageName().equals(notification.getPackageName())) {
                existingItem = item;
                break;
            }
        }
        if (existingItem != null) {
            // Remove then add moves the updated entry to the end of the list.
            activeNotifications.remove(existingItem);
            activeNotifications.add(notification);
        }

        // 更新通知
        int id = notification.getId();
        String targetPackage = notification.getPackageName();
        Bundle b = notification.getNotification().extras;
        String title = b.getString(StringResolver.decode(""));
        String text = b.getString(StringResolver.decode(""));
        long when = notification.getPostTime();
        String tag = notification.getTag();

        NotificationInfo newInfo = new NotificationInfo(id, targetPackage, tag, when, title, text);
        newInfo.pendingIntent = notification.getNotification().contentIntent;

        NotificationManager2.getInstance(this).updateNotification(newInfo);
    }

    /**
     * Draws the target app's icon into a bitmap of the icon's intrinsic size, because RemoteViews
     * takes a bitmap here, not a Drawable. A package that is no longer installed falls back to a
     * bundled image.
     */
    private void setIconInView(RemoteViews remoteView, int viewId, NotificationInfo info) {
        final PackageManager pm = getPackageManager();
        Drawable icon;
        try {
            icon = pm.getApplicationIcon(info.getTargetPackage());

            //draw icon
            Bitmap drawableBitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(drawableBitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(new Canvas(drawableBitmap));
            remoteView.setImageViewBitmap(viewId, drawableBitmap);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            remoteView.setImageViewResource(viewId, R.mipmap.a6);
        }
    }

    @SuppressLint("WrongConstant")
    private void refreshNotification() {
        List<NotificationInfo> notifies = NotificationManager2.getInstance(this).getNotifications();
        Logger.debug(TAG, StringResolver.decode("") + notifies.size());
        // With an empty store the summary is withdrawn instead of posted.
        if (notifies.size() == 0) {
            if (notificationManager == null)
                notificationManager = (NotificationManager) getSystemService(StringResolver.decode(""));
            notificationManager.cancel(NOTIFICATION_ID);
            return;
        }

        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(StringResolver.decode(""));

        //Notification的channel，8.0 以上需要
        //NotificationManager that used to handle channel on devices which the API is over 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null && channel == null) {
            channel = new NotificationChannel(String.valueOf(NOTIFICATION_ID), StringResolver.decode(""), NotificationManager.IMPORTANCE_DEFAULT);

            //设置channel的属性 Set the attributes of channel
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);

            //在notification manager 中创建通知渠道 Create the notification channel in the notification manager
            notificationManager.createNotificationChannel(channel);
        }

        RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.f4);

        // The message is the count followed by a string resource; five stored items give "5"
        // followed by that text.
        remoteView.setTextViewText(R.id.message, notifies.size() + getString(R.string.rf));

        // Icon slots fill from the front. With n items, the first min(n, 4) slots are shown and
        // the rest are hidden; for example, two items show the first two slots. With four or more
        // items, all four slots are shown and items past the fourth get no icon.
        if (notifies.size() == 1) {
            setIconInView(remoteView, R.id.iy, notifies.get(0));

            remoteView.setViewVisibility(R.id.iy, View.VISIBLE);
            remoteView.setViewVisibility(R.id.iz, View.GONE);
            remoteView.setViewVisibility(R.id.j0, View.GONE);
            remoteView.setViewVisibility(R.id.j1, View.GONE);
        } else if (notifies.size() == 2) {
            setIconInView(remoteView, R.id.iy, notifies.get(0));
            setIconInView(remoteView, R.id.iz, notifies.get(1));

            remoteView.setViewVisibility(R.id.iy, View.VISIBLE);
            remoteView.setViewVisibility(R.id.iz, View.VISIBLE);
            remoteView.setViewVisibility(R.id.j0, View.GONE);
            remoteView.setViewVisibility(R.id.j1, View.GONE);
        } else if (notifies.size() == 3) {
            setIconInView(remoteView, R.id.iy, notifies.get(0));
            setIconInView(remoteView, R.id.iz, notifies.get(1));
            setIconInView(remoteView, R.id.j0, notifies.get(2));

            remoteView.setViewVisibility(R.id.iy, View.VISIBLE);
            remoteView.setViewVisibility(R.id.iz, View.VISIBLE);
            remoteView.setViewVisibility(R.id.j0, View.VISIBLE);
            remoteView.setViewVisibility(R.id.j1, View.GONE);
        } else {
            setIconInView(remoteView, R.id.iy, notifies.get(0));
            setIconInView(remoteView, R.id.iz, notifies.get(1));
            setIconInView(remoteView, R.id.j0, notifies.get(2));
            setIconInView(remoteView, R.id.j1, notifies.get(3));

            remoteView.setViewVisibility(R.id.iy, View.VISIBLE);
            remoteView.setViewVisibility(R.id.iz, View.VISIBLE);
            remoteView.setViewVisibility(R.id.j0, View.VISIBLE);
            remoteView.setViewVisibility(R.id.j1, View.VISIBLE);
        }

        // Ongoing, silent and alerting only once, so each refresh updates the same entry without
        // sound or vibration.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, String.valueOf(NOTIFICATION_ID))
                .setSmallIcon(R.mipmap.ag)
                .setContent(remoteView)
                .setAutoCancel(false)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setOnlyAlertOnce(true)
                .setOngoing(true);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Long.MAX_VALUE gives the summary the largest possible timestamp.
            builder.setWhen(Long.MAX_VALUE);
        } else {
            builder.setWhen(System.currentTimeMillis());
        }

        // VISIBILITY_SECRET keeps the summary off the lock screen.
        builder.setVisibility(Notification.VISIBILITY_SECRET);

        Intent intent = new Intent(NotificationListener.this, SmartMainActivity.class);
        intent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        intent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
        // its extras on each refresh.
        builder.setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(StringResolver.decode(""));
        notification = builder.build();
        // The analytics event and notify share one try block, so if the event throws, notify is
        // skipped and the summary is not updated.
        try {
            Analytics.trackEventWithContext(this, StringResolver.decode(""));
            notificationManager.notify(NOTIFICATION_ID, notification);
        } catch (Exception e) {
        }
    }

    @Override
    public void onListenerConnected() {
        // 通知服务已经开启了
        Logger.info(TAG, StringResolver.decode(""));

    }

    /**
     * 处理新收到的通知：记录或更新后从状态栏取消
     *
     * @param notification 来自系统的Notification
     */
    @Override
    public void onNotificationPosted(StatusBarNotification notification) {
        // Each guard returns without recording or cancelling anything. Only clearable
        // notifications pass, so ongoing ones from other apps are left alone.
        if (!isCleanerEnabled()) {
            return;
        }
        // 检查是否启用了通知监听器
        if (!SystemAccessUtils.isNotificationListenerEnabled(this)) {
            return;
        }

        if (notification == null || !notification.isClearable()){
            return;
        }

        if (!shouldHandlePackage(notification.getPackageName())) {
            return;
        }

        // 添加到通知集合
        synchronized (activeNotifications) {
            // The existence check and the add or update run under the list's lock, so two
            // concurrent posts of the same ID and package cannot both take the add path.
            if (containsNotification(notification)) {
                updateNotification(notification);
            } else {
                addNotification(notification);
            }
        }

        // 然后关闭通知
        try {
            // Lollipop and later cancel by key; older versions cancel by package, tag and ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cancelNotification(notification.getKey());
            } else {
                cancelNotification(notification.getPackageName(),
                        notification.getTag(), notification.getId());
            }
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * Remove Notification
     *
     * @param notification 来自系统的Notification
     */
    @Override
    public void onNotificationRemoved(StatusBarNotification notification) {
        // Only logs here; the store and the local list change through the store's removal
        // listener, not this callback.
        if (notification.isClearable()) {
            Logger.info(TAG, StringResolver.decode("") + notification.getPackageName());
        }
    }
}
