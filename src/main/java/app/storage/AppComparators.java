package app.storage;

import android.content.pm.ApplicationInfo;

import app.callback.AppFilter;

import java.text.Collator;
import java.util.Comparator;

/**
 * Which apps the app manager lists, and its sort orders (by sort mode).
 */
public class AppComparators {

    /** User apps and updated system apps. */
    public static final AppFilter defaultFilter = new AppFilter() {
        @Override
        public void init() {
        }

        @Override
        public boolean accept(ApplicationInfo info) {
            return (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
                    || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        }
    };

    /** Mode 0: by install date, newest first. */
    public static final Comparator<ScanItem> installTimeComparator = new Comparator<ScanItem>() {
        @Override
        public int compare(ScanItem a, ScanItem b) {
            return Long.compare(b.installTime, a.installTime);
        }
    };

    /** Mode 1: by name. */
    public static final Comparator<ScanItem> nameComparator = new Comparator<ScanItem>() {
        private final Collator collator = Collator.getInstance();

        @Override
        public int compare(ScanItem a, ScanItem b) {
            return collator.compare(a.title.toString(), b.title.toString());
        }
    };

    /** Mode 2: by size, largest first. */
    public static final Comparator<ScanItem> sizeComparator = new Comparator<ScanItem>() {
        @Override
        public int compare(ScanItem a, ScanItem b) {
            return Long.compare(b.totalSize, a.totalSize);
        }
    };

    /** Mode 3: by launch count, most used first. */
    public static final Comparator<ScanItem> usageComparator = new Comparator<ScanItem>() {
        @Override
        public int compare(ScanItem a, ScanItem b) {
            return Integer.compare(b.usageCount, a.usageCount);
        }
    };
}
