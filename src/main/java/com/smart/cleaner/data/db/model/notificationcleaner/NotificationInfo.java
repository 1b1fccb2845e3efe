package com.smart.cleaner.data.db.model.notificationcleaner;

import android.app.PendingIntent;

import org.litepal.crud.DataSupport;

public class NotificationInfo extends DataSupport {
    private int notificationId;
    private String targetPackage;
    private String tag;
    private long postTime;
    private String notificationTitle;
    private String contentText;
    public PendingIntent pendingIntent;

    public NotificationInfo() {
    }

    public NotificationInfo(int id, String targetPackage, String tag, long postTime, String title, String contentText) {
        this.notificationId = id;
        this.targetPackage = targetPackage;
        this.tag = tag;
        this.postTime = postTime;
        this.notificationTitle = title;
        this.contentText = contentText;
    }

    public int getId() {
        return notificationId;
    }

    public String getTargetPackage() {
        return targetPackage;
    }

    public long getPostTime() {
        return postTime;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getContentText() {
        return contentText;
    }
}
