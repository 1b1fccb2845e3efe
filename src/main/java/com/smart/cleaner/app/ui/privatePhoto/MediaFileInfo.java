/*
 * A Parcelable media record that can travel in an Intent. The day key is computed once in the
 * constructor and then parcelled as it is, not recomputed.
 */
package com.smart.cleaner.app.ui.privatePhoto;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One photo or video: its path, its type and its time (ms); files of one day share a key.
 */
public class MediaFileInfo implements Parcelable {
    public String path;
    public String type;
    public long time;
    public String key;

    public MediaFileInfo(String path, String type, long time) {
        this.path = path;
        this.type = type;
        this.time = time;
        // The key uses the device's default time zone, so time 0 gives 1970-01-01 under UTC and
        // 1969-12-31 west of it; Locale.US keeps the digits ASCII.
        this.key = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    /**
     * Fields must be read in the order writeToParcel writes them: path, type, time, key.
     */
    protected MediaFileInfo(Parcel in) {
        path = in.readString();
        type = in.readString();
        time = in.readLong();
        key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(type);
        dest.writeLong(time);
        dest.writeString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaFileInfo> CREATOR = new Creator<MediaFileInfo>() {
        @Override
        public MediaFileInfo createFromParcel(Parcel in) {
            return new MediaFileInfo(in);
        }

        @Override
        public MediaFileInfo[] newArray(int size) {
            return new MediaFileInfo[size];
        }
    };
}
