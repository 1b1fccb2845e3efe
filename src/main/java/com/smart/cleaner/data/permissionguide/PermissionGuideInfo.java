package com.smart.cleaner.data.permissionguide;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a permission guide shows and reports: handed to the guide screen and its dialog as a Parcelable.
 */
public class PermissionGuideInfo implements Parcelable {
    public int id;
    public int type;
    public int flag;
    public int category;
    public int guideType;
    public int displayMode;
    public int permissionType;

    public PermissionGuideInfo() {
    }

    protected PermissionGuideInfo(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        flag = in.readInt();
        category = in.readInt();
        guideType = in.readInt();
        displayMode = in.readInt();
        permissionType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(flag);
        dest.writeInt(category);
        dest.writeInt(guideType);
        dest.writeInt(displayMode);
        dest.writeInt(permissionType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PermissionGuideInfo> CREATOR = new Creator<PermissionGuideInfo>() {
        @Override
        public PermissionGuideInfo createFromParcel(Parcel in) {
            return new PermissionGuideInfo(in);
        }

        @Override
        public PermissionGuideInfo[] newArray(int size) {
            return new PermissionGuideInfo[size];
        }
    };
}
