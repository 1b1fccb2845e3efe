/*
 * Holds a title and a list of Parcelable items, and can be written to and rebuilt from a Parcel.
 * writeToParcel writes the title, a presence byte, the item count, then the first element's class
 * for non-empty lists, and then the list itself. The Parcel constructor reads these fields back in
 * the same order. A null list stays null across the round trip, and an empty list comes back as an
 * empty ArrayList.
 */
package com.smart.cleaner.app.ui.expandablerecyclerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.smart.cleaner.StringResolver;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup<T extends Parcelable> implements Parcelable {

    /**
     * Android calls this to rebuild groups from a Parcel; each call goes through the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ExpandableGroup> CREATOR = new Parcelable.Creator<ExpandableGroup>() {
        @Override
        public ExpandableGroup createFromParcel(Parcel source) {
            return new ExpandableGroup(source);
        }

        @Override
        public ExpandableGroup[] newArray(int size) {
            return new ExpandableGroup[size];
        }
    };
    private String title;
    private List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    /**
     * A null list counts as zero, so callers can ask for the size without checking for null first.
     */
    public int getItemCount() {
        return (items == null) ? 0 : items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return StringResolver.decode("")
                + title
                + '\''
                + StringResolver.decode("")
                + items
                + '}';
    }

    /*-------------------
      P A R C E L A B L E
     -------------------*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        if (this.items == null) {
            dest.writeByte((byte) 0);
            dest.writeInt(0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.items.size());
            if (this.items.size() > 0) {
                // Only the first element's class is written, and on reading its class loader is
                // used for every element of the list.
                dest.writeSerializable(this.items.get(0).getClass());
            }
            dest.writeList(this.items);
        }
    }

    protected ExpandableGroup(Parcel in) {
        this.title = in.readString();
        byte hasItems = in.readByte();
        // The count is read even when the presence byte is 0, because writeToParcel always writes
        // an int after the byte; skipping it would shift every later read.
        int items = in.readInt();
        if (hasItems == 1) {
            this.items = new ArrayList<>(items);
            // the element class is only written for non-empty lists
            Class type = items > 0 ? (Class) in.readSerializable() : null;
            // When no class was written (an empty list), this class's own loader is used instead.
            in.readList(this.items, type == null ? ExpandableGroup.class.getClassLoader() : type.getClassLoader());
        } else {
            this.items = null;
        }
    }
}
