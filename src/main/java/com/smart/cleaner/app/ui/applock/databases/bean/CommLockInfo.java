/*
 * Holds one entry of the app-lock list: its package name and lock flags, which the LitePal base
 * class can save as a row, plus the app's ApplicationInfo, a system-app flag and a section title
 * that are set after loading. Instances can be passed in a Bundle or Intent through Parcelable;
 * the Parcel carries every field, including the two marked transient.
 */
package com.smart.cleaner.app.ui.applock.databases.bean;

import android.content.pm.ApplicationInfo;
import android.os.Parcel;
import android.os.Parcelable;

import org.litepal.crud.DataSupport;

/**
 * One app of the app-lock list: a LitePal row keeps its package and lock state; the app's info and
 * its section title are filled in when the list is loaded.
 */
public class CommLockInfo extends DataSupport implements Parcelable {

    private String packageName;
    private boolean isLocked;
    private boolean isSetUnLock;
    /**
     * Transient only keeps these two out of Java serialization; they are still written to the
     * Parcel below.
     */
    private transient boolean isSysApp;
    private transient String topTitle;
    private ApplicationInfo appInfo;

    public CommLockInfo() {
    }

    public CommLockInfo(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: name, three flag bytes, title,
     * app info. Changing one side without the other shifts every later field.
     */
    protected CommLockInfo(Parcel in) {
        packageName = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads back as true.
        isLocked = in.readByte() != 0;
        isSetUnLock = in.readByte() != 0;
        isSysApp = in.readByte() != 0;
        topTitle = in.readString();
        appInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public boolean isSetUnLock() {
        return isSetUnLock;
    }

    public void setSetUnLock(boolean setUnLock) {
        isSetUnLock = setUnLock;
    }

    public void setSysApp(boolean sysApp) {
        isSysApp = sysApp;
    }

    public boolean isSysApp() {
        return isSysApp;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeByte((byte) (isLocked ? 1 : 0));
        dest.writeByte((byte) (isSetUnLock ? 1 : 0));
        dest.writeByte((byte) (isSysApp ? 1 : 0));
        dest.writeString(topTitle);
        // The flags are handed on, so the nested ApplicationInfo is written under the same write
        // rules as this object.
        dest.writeParcelable(appInfo, flags);
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires a public static CREATOR to rebuild instances and typed arrays of them.
     */
    public static final Creator<CommLockInfo> CREATOR = new Creator<CommLockInfo>() {
        @Override
        public CommLockInfo createFromParcel(Parcel in) {
            return new CommLockInfo(in);
        }

        @Override
        public CommLockInfo[] newArray(int size) {
            return new CommLockInfo[size];
        }
    };
}
