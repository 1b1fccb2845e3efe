package com.smart.cleaner.data.db.model.notificationcleaner;

import android.content.pm.ApplicationInfo;

import org.litepal.crud.DataSupport;

public class NotificationAppInfo extends DataSupport {
    private String packageName;
    private boolean isWhite;
    private String appName;
    private boolean isSysApp;
    private ApplicationInfo appInfo;

    public NotificationAppInfo() {
    }

    public NotificationAppInfo(String packageName, boolean isWhite) {
        this.packageName = packageName;
        this.isWhite = isWhite;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isWhite() {
        return isWhite;
    }

    public void setIsWhite(boolean isWhite) {
        this.isWhite = isWhite;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setSysApp(boolean isSysApp) {
        this.isSysApp = isSysApp;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
}
