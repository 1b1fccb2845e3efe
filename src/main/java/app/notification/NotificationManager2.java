/*
 * Keeps an in-memory list of notification records backed by LitePal database rows, and passes
 * changes to three kinds of listener. Records are matched by id plus target package. Adding
 * appends and saves a record, updating replaces the match and re-sorts, and deleting removes both
 * the row and the list entry. loadNotifications fills or merges the list from the database, sorted
 * newest first, and then tells app listeners. syncNotificationApps separately reconciles a stored
 * table of apps with the apps the package manager reports, and each list is guarded by
 * synchronizing on the list object itself.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.log.Logger;
import app.settings.AppSettings;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationAppInfo;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationAppStore;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NotificationManager2 {
    public static final String TAG = "";
    /**
     * Set by getInstance before the holder class is first touched, so the constructor can read it;
     * only the context from the first call reaches the instance.
     */
    private static Context appContext;
    private ArrayList<NotificationPostedListener> listeners;
    private ArrayList<AppsChangedListener> appListeners;
    private ArrayList<NotificationRemovedListener> removedListeners;
    private Comparator<NotificationInfo> timeComparator;
    private PackageManager packageManager;
    /**
     * LinkedList shared by all methods; writers lock on this object.
     */
    private List<NotificationInfo> notifications;
    private Context context;

    /**
     * Runs once, when InstanceHolder is initialized, and copies whatever appContext holds at that
     * moment.
     */
    private NotificationManager2() {
        this.context = appContext;
        initFields();
    }

    public static NotificationManager2 getInstance(Context context) {
        // The application context is stored, so the singleton holds no activity context. Later
        // calls overwrite this static field but not the context the instance already has.
        appContext = context.getApplicationContext();
        return InstanceHolder.instance;
    }

    private void initFields() {
        notifications = new LinkedList<>();
        listeners = new ArrayList<>();
        appListeners = new ArrayList<>();
        removedListeners = new ArrayList<>();
        // Sorts by post time in descending order, so the newest notification comes first; records
        // with equal times keep their order because Collections.sort is stable.
        timeComparator = (n0, n1) -> {
            if (n0.getPostTime() > n1.getPostTime())
                return -1;
            else if (n0.getPostTime() < n1.getPostTime())
                return 1;
            return 0;
        };
    }

    /**
     * Called with the notifications lock held. For each existing record, the first new record with
     * the same id and target package takes over its pendingIntent. The list is then replaced
     * wholesale by the new records, so existing records that have no counterpart are dropped.
     */
    private void mergeNotifications(List<NotificationInfo> list) {
        // merge same notification
        for (NotificationInfo oldNotification : this.notifications) {
            for (NotificationInfo newNotification : list) {
                if (oldNotification.getId() == newNotification.getId()) {
                    if (oldNotification.getTargetPackage().equals(newNotification.getTargetPackage())) {
                        newNotification.pendingIntent = oldNotification.pendingIntent;
                        break;
                    }
                }
            }
        }

        this.notifications.clear();
        this.notifications.addAll(list);
    }

    private void notifyListeners(NotificationInfo info) {
        // Delivery happens while the listener list lock is held; null entries are skipped.
        synchronized (listeners) {
            for (NotificationPostedListener l : listeners) {
                if (l != null)
                    l.onNotificationPosted(info);
            }
        }
    }

    private void notifyAppsChanged() {
        synchronized (appListeners) {
            for (AppsChangedListener l : appListeners) {
                l.onAppsChanged();
            }
        }
    }

    private void notifyRemoved(NotificationInfo info) {
        synchronized (removedListeners) {
            for (NotificationRemovedListener l : removedListeners) {
                if (l != null)
                    l.onNotificationRemoved(info);
            }
        }
    }

    public void addAppListener(AppsChangedListener listener) {
        synchronized (appListeners) {
            this.appListeners.add(listener);
        }
    }

    /**
     * Appends without sorting, so the list stays newest first only until the next load or update.
     * The row is saved and posted listeners are told outside the list lock.
     */
    public void addNotification(NotificationInfo info) {
        Logger.debug(TAG, StringResolver.decode(""));
        synchronized (this.notifications) {
            this.notifications.add(info);
        }
        info.saveOrUpdate();
        notifyListeners(info);
    }

    public void addListener(NotificationPostedListener listener) {
        synchronized (listeners) {
            this.listeners.add(listener);
        }
    }

    public void addRemovedListener(NotificationRemovedListener listener) {
        synchronized (removedListeners) {
            this.removedListeners.add(listener);
        }
    }

    /**
     * Returns the live list, not a copy, so iterating it while another thread writes needs a lock
     * on the list.
     */
    public List<NotificationInfo> getNotifications() {
        return notifications;
    }

    public void syncNotificationApps() {
        try {
            this.packageManager = this.context.getPackageManager();
            NotificationAppStore appStore = new NotificationAppStore(this.context);
            // When the stored initialized flag is already true, the apps reported now are diffed
            // against the stored table; otherwise the flag is set and every reported app is saved.
            // Example: stored a and b with reported b and c saves c and deletes a.
            final boolean isFirstLoad = AppSettings.getInstance().isAppListInitialized();
            if (this.packageManager != null) {
                List<ResolveInfo> notificationApps = null;
                Intent mainIntent = new Intent(StringResolver.decode(""), null);
                mainIntent.addCategory(StringResolver.decode(""));
                try {
                    // If the query throws, the list stays null and is treated as empty below, so
                    // in the diff branch every stored app would be deleted.
                    notificationApps = this.packageManager.queryIntentActivities(mainIntent, 0);
                } catch (Exception e) {
                    Logger.debug(TAG, StringResolver.decode("") + e.toString());
                }

                if (isFirstLoad) {
                    // compare data. decide to add new item or delete old item.
                    List<ResolveInfo> allApps = new ArrayList<>();
                    List<NotificationAppInfo> storedApps = appStore.getAllApps();
                    if (notificationApps != null && notificationApps.size() > 0)
                        for (ResolveInfo info : notificationApps) {
                            allApps.add(info);
                        }

                    if (storedApps != null) {
                        // add new item to table.
                        List<ResolveInfo> updatedList = new ArrayList<>();
                        // Stored apps are keyed by package name, and reported apps missing from
                        // that map are saved in one call.
                        HashMap<String, NotificationAppInfo> map = new HashMap<String, NotificationAppInfo>();
                        if (storedApps.size() > 0) {
                            for (NotificationAppInfo i : storedApps) {
                                map.put(i.getPackageName(), i);
                            }
                        }
                        if (allApps.size() > 0) {
                            for (ResolveInfo i : allApps) {
                                if (!map.containsKey(i.activityInfo.packageName))
                                    updatedList.add(i);
                            }
                        }
                        try {
                            if (updatedList.size() > 0) {
                                appStore.saveApps(updatedList);
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            Logger.debug(TAG, StringResolver.decode("") + e.toString());
                        }
                    }
                    if (storedApps != null) {
                        // delete old item from table.
                        List<NotificationAppInfo> deletedList = new ArrayList<>();
                        // Reported apps are keyed by package name, and stored apps whose package
                        // is not in that map are deleted.
                        HashMap<String, ResolveInfo> map = new HashMap<String, ResolveInfo>();
                        for (ResolveInfo i : allApps) {
                            map.put(i.activityInfo.packageName, i);
                        }
                        if (storedApps != null && storedApps.size() > 0) {
                            for (NotificationAppInfo i : storedApps) {
                                if (!map.containsKey(i.getPackageName()))
                                    deletedList.add(i);
                            }
                        }
                        if (deletedList.size() != 0)
                            appStore.deleteApps(deletedList);
                    }

                } else {
                    // The flag is set before saving, so even a failed save leaves it true and
                    // later calls take the diff branch.
                    AppSettings.getInstance().setAppListInitialized(true);
                    if (notificationApps != null && notificationApps.size() > 0)
                        try {
                            appStore.saveApps(notificationApps);
                        } catch (PackageManager.NameNotFoundException e) {
                            Logger.debug(TAG, StringResolver.decode("") + e.toString());
                        }
                }
            }
        } catch (Exception ex) {
            // Any exception from the whole sync is logged with its message and not rethrown.
            Logger.error(TAG, ex.getMessage());
        }
    }

    public void loadNotifications() {
        // Reads every stored row; merging keeps the pending intents of records already in memory,
        // and the sorted result is announced to app listeners, not to posted listeners.
        List<NotificationInfo> list = DataSupport.findAll(NotificationInfo.class);

        synchronized (this.notifications) {
            if (notifications.isEmpty()) {
                notifications.addAll(list);
            } else {
                mergeNotifications(list);
            }
            Collections.sort(notifications, timeComparator);
        }

        notifyAppsChanged();
    }

    public void removeAppListener(AppsChangedListener listener) {
        synchronized (appListeners) {
            // Removes only the first occurrence if the same listener was added twice.
            if (this.appListeners.contains(listener))
                this.appListeners.remove(listener);
        }
    }

    /**
     * Matches by id and target package; when nothing matches, nothing is deleted or announced.
     * Removed listeners run while the notifications lock is held.
     */
    public void deleteNotification(NotificationInfo info) {
        synchronized (this.notifications) {
            NotificationInfo arr = null;
            for (NotificationInfo ni : this.notifications) {
                if (ni.getId() == info.getId() && ni.getTargetPackage().equals(info.getTargetPackage())) {
                    arr = ni;
                    break;
                }
            }
            if (arr != null) {
                arr.delete();
                this.notifications.remove(arr);
                notifyRemoved(arr);
            }
        }
    }

    public void removeListener(NotificationPostedListener listener) {
        synchronized (listeners) {
            if (this.listeners.contains(listener))
                this.listeners.remove(listener);
        }
    }

    public void removeRemovedListener(NotificationRemovedListener listener) {
        synchronized (removedListeners) {
            if (this.removedListeners.contains(listener))
                this.removedListeners.remove(listener);
        }
    }

    /**
     * Replaces the matching record with the given one and deletes the old row before the new one
     * is saved. If no record matches, the given one is still saved and announced but not added to
     * the list.
     */
    public void updateNotification(NotificationInfo info) {
        Logger.debug(TAG, StringResolver.decode(""));
        synchronized (this.notifications) {
            NotificationInfo arr = null;
            for (NotificationInfo ni : this.notifications) {
                if (ni.getId() == info.getId() && ni.getTargetPackage().equals(info.getTargetPackage())) {
                    arr = ni;
                    break;
                }
            }

            if (arr != null) {
                arr.delete();
                this.notifications.remove(arr);
                this.notifications.add(info);
            }
            Collections.sort(this.notifications, timeComparator);
        }

        info.saveOrUpdate();
        notifyListeners(info);
    }

    public interface AppsChangedListener {
        void onAppsChanged();
    }

    public interface NotificationPostedListener {
        void onNotificationPosted(NotificationInfo info);
    }

    public interface NotificationRemovedListener {
        void onNotificationRemoved(NotificationInfo info);
    }

    private static class InstanceHolder {
        /**
         * Created on first access to the holder class; JVM class initialization makes this
         * creation happen once, even across threads.
         */
        public static NotificationManager2 instance = new NotificationManager2();
    }
}
