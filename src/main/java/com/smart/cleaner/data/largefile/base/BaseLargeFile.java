package com.smart.cleaner.data.largefile.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * One large file found on external storage. Type: 0 video, 1 image, 2 audio, 3 document, 4 other.
 */
public class BaseLargeFile implements Parcelable {

    private static final List<Integer> ALL_TYPES = Arrays.asList(0, 1, 2, 3, 4);

    private int type;
    private String name;
    private String extension;
    private long size;
    private long lastModified;
    private String path;

    public BaseLargeFile() {
    }

    public static List<Integer> allTypes() {
        return ALL_TYPES;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The media-store kind of the file: 0 video, 1 image, the others are not media-store rows. */
    public int getMediaType() {
        return type;
    }

    public boolean delete() {
        return new File(path).delete();
    }

    /** Opens the file in a viewer app, shared through the app's FileProvider. */
    public void openFile(Context context) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(extension);
        dest.writeLong(size);
        dest.writeLong(lastModified);
        dest.writeString(path);
    }

    public static final Creator<BaseLargeFile> CREATOR = new Creator<BaseLargeFile>() {
        @Override
        public BaseLargeFile createFromParcel(Parcel in) {
            BaseLargeFile file = new BaseLargeFile();
            file.type = in.readInt();
            file.name = in.readString();
            file.extension = in.readString();
            file.size = in.readLong();
            file.lastModified = in.readLong();
            file.path = in.readString();
            return file;
        }

        @Override
        public BaseLargeFile[] newArray(int size) {
            return new BaseLargeFile[size];
        }
    };
}
