package com.smart.cleaner.data.junk;

import android.content.Context;

import app.junk.AppCacheScanner;
import app.junk.scanner.AppResidualScanner;
import app.junk.tmplog.TmpLogScanner;
import app.scan.junk.AdCacheScanner;

import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.data.junk.base.JunkScanListener;
import com.smart.cleaner.data.junk.base.JunkType;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

// Runs one scanner per junk type (stepOne..stepSeven, in JunkType order) and keeps what they find.
public class JunkManager implements JunkScanListener {
    private static JunkManager instance;

    private final Context context;
    // Scanners add to these lists on their own threads
    private final List<JunkItem> cacheItems = new CopyOnWriteArrayList<>();
    private final List<JunkItem> residualItems = new CopyOnWriteArrayList<>();
    private final List<JunkItem> adItems = new CopyOnWriteArrayList<>();
    private final List<JunkItem> apkItems = new CopyOnWriteArrayList<>();
    private final List<JunkItem> thumbItems = new CopyOnWriteArrayList<>();
    private final List<JunkItem> tmpLogItems = new CopyOnWriteArrayList<>();
    private final List<JunkItem> memoryItems = new CopyOnWriteArrayList<>();
    // This manager comes first, so a type is recorded complete before the others hear of it
    private final List<JunkScanListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<JunkType> completed = EnumSet.noneOf(JunkType.class);
    private boolean scanning;
    private long totalSize;

    private JunkManager(Context context) {
        this.context = context;
        listeners.add(this);
    }

    public static synchronized JunkManager getInstance(Context context) {
        if (instance == null) {
            instance = new JunkManager(context.getApplicationContext());
        }
        return instance;
    }

    public void prepare() {
        for (List<JunkItem> list : allLists()) {
            list.clear();
        }
        completed.clear();
        listeners.clear();
        listeners.add(this);
        totalSize = 0;
    }

    public void addListener(JunkScanListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void startScan() {
        scanning = true;
    }

    public boolean isScanning() {
        return scanning;
    }

    public Disposable stepOne() {
        return new AppCacheScanner(context, cacheItems).startScan(listeners);
    }

    public Disposable stepTwo() {
        return new AppResidualScanner(context, residualItems).scan(listeners);
    }

    public Disposable stepThree() {
        return new AdCacheScanner(context, adItems).scanAdCache(listeners);
    }

    public Disposable stepFour() {
        return completeWithoutScanner(JunkType.OBSOLETE_APK);
    }

    public Disposable stepFive() {
        return completeWithoutScanner(JunkType.GALLERY_THUMB);
    }

    public Disposable stepSix() {
        return new TmpLogScanner(context, tmpLogItems).startScan(listeners);
    }

    public Disposable stepSeven() {
        return completeWithoutScanner(JunkType.MEMORY_JUNK);
    }

    // No scanner exists for this type: it is done at once
    private Disposable completeWithoutScanner(JunkType type) {
        for (JunkScanListener listener : listeners) {
            listener.onScanComplete(type);
        }
        return Disposables.disposed();
    }

    public void stop() {
        scanning = false;
        listeners.clear();
        listeners.add(this);
    }

    @Override
    public void onJunkFound(JunkItem junkItem) {
    }

    @Override
    public void onScanComplete(JunkType type) {
        completed.add(type);
        if (isAllScanComplete()) {
            scanning = false;
        }
    }

    public boolean isAllScanComplete() {
        return completed.size() == JunkType.values().length;
    }

    public void setItemChecked(JunkItem item, boolean checked) {
        item.setChecked(checked);
        refresh();
    }

    // Size of the checked items
    public long getTotalSize() {
        return totalSize;
    }

    public void refresh() {
        long size = 0;
        for (List<JunkItem> list : allLists()) {
            for (JunkItem item : list) {
                if (item.isChecked() && item.getSize() > 0) {
                    size += item.getSize();
                }
            }
        }
        totalSize = size;
    }

    // Deletes the checked items
    public void clean() {
        for (List<JunkItem> list : allLists()) {
            for (JunkItem item : list) {
                if (item.isChecked()) {
                    item.clean();
                    list.remove(item);
                }
            }
        }
        refresh();
    }

    // The getters follow the JunkType order, as the result screen's titles do
    public Collection<JunkItem> getCacheItems() {
        return cacheItems;
    }

    public Collection<JunkItem> getApkItems() {
        return residualItems;
    }

    public Collection<JunkItem> getBigFileItems() {
        return adItems;
    }

    public Collection<JunkItem> getLogItems() {
        return apkItems;
    }

    public Collection<JunkItem> getTempItems() {
        return thumbItems;
    }

    public Collection<JunkItem> getResidualItems() {
        return tmpLogItems;
    }

    public Collection<JunkItem> getEmptyDirItems() {
        return memoryItems;
    }

    private List<List<JunkItem>> allLists() {
        List<List<JunkItem>> lists = new ArrayList<>();
        lists.add(cacheItems);
        lists.add(residualItems);
        lists.add(adItems);
        lists.add(apkItems);
        lists.add(thumbItems);
        lists.add(tmpLogItems);
        lists.add(memoryItems);
        return lists;
    }
}
