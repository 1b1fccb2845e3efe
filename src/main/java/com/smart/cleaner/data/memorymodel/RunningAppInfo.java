/*
 * Holds the details of one running app: its process ids, uid, names, memory size, icon and
 * ApplicationInfo. Each entry starts out both checked and selected. Sorting a list of entries puts
 * the largest memory users first. loadIcon shows the stored icon Drawable through Glide, but only
 * when the target view's context can still take a load.
 */
package com.smart.cleaner.data.memorymodel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.smart.cleaner.StringResolver;

import java.util.Arrays;

public class RunningAppInfo extends BaseJunkInfo implements Comparable<RunningAppInfo> {
    /**
     * The constructor stores the caller's array reference, so later changes to that array show up
     * here.
     */
    public int[] pids;
    public ApplicationInfo appInfo;
    public int uid;
    public String processName;
    public String packageName;
    public int memorySize;
    public Drawable icon;
    public boolean checked;

    public static final Parcelable.Creator<RunningAppInfo> CREATOR = new Parcelable.Creator<RunningAppInfo>() {
        @Override
        public RunningAppInfo createFromParcel(Parcel in) {
            return new RunningAppInfo(in);
        }

        @Override
        public RunningAppInfo[] newArray(int size) {
            return new RunningAppInfo[size];
        }
    };

    public RunningAppInfo(int[] pids, int uid, String packageName, String processName, int memorySize,
                          Drawable icon, ApplicationInfo appInfo) {
        this.pids = pids;
        this.uid = uid;
        this.processName = processName;
        this.packageName = packageName;
        this.memorySize = memorySize;
        this.icon = icon;
        // Both the checked field and the inherited selected state start true.
        this.checked = true;
        this.appInfo = appInfo;
        setSelected(true);
    }

    private RunningAppInfo(Parcel in) {

    }

    // Larger memory usage sorts first
    @Override
    public int compareTo(@NonNull RunningAppInfo runningAppInfo) {
        // If this entry holds 200 and the other holds 100, the result is -1, so this entry goes
        // first. With 100 against 200 the result is 1. Equal sizes give 0.
        return memorySize < runningAppInfo.memorySize ? 1 :
                (memorySize == runningAppInfo.memorySize) ? 0 : -1;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void loadIcon(ImageView v) {
        // A null appInfo stops the load even though only icon is passed to Glide.
        if (v == null || appInfo == null) {
            return ;
        }
        Context context = v.getContext();
        if (context == null) {
            return ;
        }
        // Activity.isDestroyed() exists only from API 17. Glide rejects a load started for a
        // destroyed activity, so the method returns quietly instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && context instanceof Activity && ((Activity)context).isDestroyed()) {
            return ;
        }

        // DiskCacheStrategy.NONE keeps this in-memory Drawable from being written to Glide's disk
        // cache.
        Glide.with(context).as(Drawable.class).diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(icon)
                .into(v);
    }

    @NonNull
    @Override
    public String toString() {
        // The icon is left out. appInfo is written using its own toString.
        return StringResolver.decode("") + Arrays.toString(pids) +
                StringResolver.decode("") + uid +
                StringResolver.decode("") + processName + '\'' +
                StringResolver.decode("") + packageName + '\'' +
                StringResolver.decode("") + memorySize +
                StringResolver.decode("") + checked +
                StringResolver.decode("") + appInfo +
                '}';
    }
}
