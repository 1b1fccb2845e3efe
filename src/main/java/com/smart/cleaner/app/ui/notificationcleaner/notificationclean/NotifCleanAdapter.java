/*
 * Feeds the notification-cleaner RecyclerView from an adapter-owned list of NotificationInfo.
 * resetNotifications replaces the list as a whole, while remove and removeNotif drop one entry, by
 * position or by matching id, and report that exact slot so RecyclerView can animate it.
 * onBindViewHolder fills a JunkNotificationViewHolder with the content, the target app's icon and
 * title, and a formatted post time. A tap on the row opens the notification, trying the pending
 * intent first and the app's launch intent as a fallback, then deletes it through
 * NotificationManager2. diff and getFieldInMillis decide whether the post time falls on the
 * current day.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationclean;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;
import app.notification.NotificationManager2;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationInfo;
import com.tool.fast.smart.cleaner.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NotifCleanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = NotifCleanAdapter.class.getSimpleName();

    /**
     * The adapter mutates this list in place, and getData returns the same list object, so callers
     * see later changes.
     */
    private List<NotificationInfo> mJunkNotifications;
    private Context mContext;

    public NotifCleanAdapter(Context context) {
        mContext = context;
        mJunkNotifications = new ArrayList<>();
    }

    /**
     * Measures one unit of a Calendar field in milliseconds by adding 1 to the current time and
     * subtracting. For DAY_OF_YEAR this is normally 86,400,000, but it can differ on a day with a
     * clock change.
     */
    private long getFieldInMillis(int calendarField) {
        Calendar calendar = Calendar.getInstance();
        long start = calendar.getTimeInMillis();
        calendar.add(calendarField, 1);
        long end = calendar.getTimeInMillis();
        return end - start;
    }

    /**
     * Divides both t and the current time by the unit length and subtracts the counts, so 0 means
     * both fall in the same bucket. With a day of 86,400,000 ms, t = 172,800,000 gives 2 and now =
     * 190,000,000 gives 2, so diff is 0. Buckets count from the epoch, so a day bucket starts at
     * midnight UTC.
     */
    public long diff(long t, int calendarField) {
        long calendarFieldInMillis = getFieldInMillis(calendarField);

        long d1 = t / calendarFieldInMillis;
        Calendar calendar = Calendar.getInstance();
        long d2 = calendar.getTimeInMillis() / calendarFieldInMillis;

        return d1 - d2;
    }


    public List<NotificationInfo> getData() {
        return mJunkNotifications;
    }

    public void initData() {

    }

    @Override
    public int getItemCount() {
        return mJunkNotifications.size();
    }

    /**
     * Returns without doing anything for a null view or info, and swallows any failure while
     * loading the icon, leaving the view's previous background in place.
     */
    public void loadIconInto(ImageView iconView, ApplicationInfo info) {
        if (null == iconView || info == null) {
            return;
        }
        PackageManager pm = iconView.getContext().getPackageManager();
        try {
            Drawable drawable = pm.getApplicationIcon(info);
            iconView.setBackground(drawable);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JunkNotificationViewHolder notifViewHolder = (JunkNotificationViewHolder) holder;
        NotificationInfo notifInfo = mJunkNotifications.get(position);
        // Both branches set visibility because a recycled row may arrive hidden. Only null hides
        // the view; an empty string is still shown.
        if (notifInfo.getContentText() != null) {
            notifViewHolder.mContentView.setText(notifInfo.getContentText());
            notifViewHolder.mContentView.setVisibility(View.VISIBLE);
        } else {
            notifViewHolder.mContentView.setVisibility(View.GONE);
        }

        try {
            // getApplicationInfo throws NameNotFoundException when the target package is not
            // installed. The catch then leaves the icon and title untouched for this row.
            ApplicationInfo targetInfo = mContext.getPackageManager().getApplicationInfo(notifInfo.getTargetPackage(), 0);
            loadIconInto(notifViewHolder.mNotificationIcon, targetInfo);

            // A missing or empty notification title falls back to the app's label.
            if (notifInfo.getNotificationTitle() == null || notifInfo.getNotificationTitle().isEmpty()) {
                notifViewHolder.mTitleView.setText(mContext.getPackageManager().getApplicationLabel(targetInfo));
            } else {
                notifViewHolder.mTitleView.setText(notifInfo.getNotificationTitle());
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The lambda captures this position's notifInfo, and each bind replaces the row's earlier
        // listener.
        notifViewHolder.rootView.setOnClickListener(v -> {
            Tracker.onClick(v);
            // With no pending intent, the package's launch intent is started.
            // getLaunchIntentForPackage can return null, and any exception from startActivity is
            // caught and logged.
            if (notifInfo.pendingIntent == null) {
                Logger.log(TAG, StringResolver.decode(""));
                final Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(notifInfo.getTargetPackage());
                try {
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    Logger.log(TAG, StringResolver.decode(""));
                    e.printStackTrace();
                }
            } else {
                Logger.log(TAG, StringResolver.decode("") + notifInfo.pendingIntent.toString());
                try {
                    notifInfo.pendingIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled pending intent falls back to the same launch-intent path.
                    Logger.log(TAG, StringResolver.decode(""));
                    e.printStackTrace();
                    final Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(notifInfo.getTargetPackage());
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }

            // Runs after either launch path, including when launching failed. It deletes the entry
            // from NotificationManager2 but does not remove the row from this adapter's list.
            NotificationManager2.getInstance(mContext).deleteNotification(notifInfo);
        });

        SimpleDateFormat formatter;
        // Posts from the current day bucket (diff 0) and older posts get two different date
        // patterns from StringResolver.
        if (diff(notifInfo.getPostTime(), Calendar.DAY_OF_YEAR) == 0) {
            formatter = new SimpleDateFormat(StringResolver.decode(""));
        } else {
            formatter = new SimpleDateFormat(StringResolver.decode(""));
        }
        // A new SimpleDateFormat is built on each bind, using the default locale and time zone.
        notifViewHolder.mNotificationTime.setText(formatter.format(new Date(notifInfo.getPostTime())));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches item views itself.
        View layout = inflater.inflate(R.layout.dg, parent, false);
        return new JunkNotificationViewHolder(layout);
    }

    /**
     * Reads the item first, then removes that slot inside the lock and reports the exact position.
     * The item is returned so the caller can delete it from storage. A position outside the list,
     * such as -1, makes get throw IndexOutOfBoundsException.
     */
    public NotificationInfo remove(int position) {
        NotificationInfo notificationInfo = mJunkNotifications.get(position);
        synchronized (this) {
            if (mJunkNotifications.contains(notificationInfo)) {
                mJunkNotifications.remove(position);
                notifyItemRemoved(position);
            }
            return notificationInfo;
        }
    }

    /**
     * Matches by getId rather than by object identity, counting mismatches to find the index. With
     * ids [5, 7, 9] and a target id of 7, position 1 is removed; with a target id of 8, exists
     * stays false and nothing changes. Only the first match is removed.
     */
    public void removeNotif(NotificationInfo notificationInfo) {
        boolean exists = false;
        int position = 0;
        synchronized (this) {
            for (NotificationInfo notification : mJunkNotifications) {
                if (notification.getId() != notificationInfo.getId()) {
                    position++;
                } else {
                    exists = true;
                    break;
                }
            }

            if (exists) {
                mJunkNotifications.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Copies the given elements into the adapter's own list, then notifyDataSetChanged redraws
     * every row.
     */
    public void resetNotifications(List<NotificationInfo> notifications) {
        mJunkNotifications.clear();
        mJunkNotifications.addAll(notifications);
        notifyDataSetChanged();
    }

}
