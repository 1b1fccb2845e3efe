/*
 * Wraps a single long duration so it can travel in an Intent or Bundle as a Parcelable, which
 * writes that value to a Parcel and reads it back; a new instance holds 0 until set.
 */
package com.smart.cleaner.app.ui.applock.databases.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The delay after which an unlocked app locks again, sent from the lock settings to their screen.
 */
public class LockAutoTime implements Parcelable {

    private long duration;

    public LockAutoTime() {
    }

    protected LockAutoTime(Parcel in) {
        // Only one long is written, so reading it back needs no ordering beyond this single field.
        duration = in.readLong();
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LockAutoTime> CREATOR = new Creator<LockAutoTime>() {
        @Override
        public LockAutoTime createFromParcel(Parcel in) {
            return new LockAutoTime(in);
        }

        @Override
        public LockAutoTime[] newArray(int size) {
            return new LockAutoTime[size];
        }
    };
}
