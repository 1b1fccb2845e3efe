/*
 * Keeps a per-package list of installed apps with their code, data and cache sizes, measured one
 * package at a time on a background looper, and hands filtered, sorted snapshots to callers.
 * StatsHandler runs a message chain on that looper: what 2 creates missing ScanItem entries in
 * batches of six, what 3 calls requestStats on up to two entries per pass, and what 4 measures
 * sizes, either synchronously through StorageStats or through a package-stats observer whose
 * callback re-posts what 4. Every message first runs computeEntries for loaders queued by load(),
 * which blocks up to 500 ms for the result. Progress and results reach the UI as uiHandler
 * messages. A broadcast receiver keeps installedApps in step with package changes while running is
 * true, and most shared state is touched under the entriesByPackage lock.
 */
package app.storage;

import android.app.usage.StorageStats;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserHandle;
import android.text.format.Formatter;
import android.util.Log;

import app.callback.AppFilter;
import app.callback.ScanCallback;
import app.scan.events.ScanEventHandler;
import app.log.Logger;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.StorageStatsUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * An instance needs start() before addPackage has any effect, and a load() call is only answered
 * once the work handler drains pendingLoaders.
 */
public class AppSizeLoader {

    private static final String logTag = StringResolver.decode("");

    /**
     * Static, so every instance shares one package manager, flag set and context; each constructor
     * call overwrites them for all instances.
     */
    static PackageManager packageManager;

    /**
     * Flags passed to getApplicationInfo and getInstalledApplications.
     */
    static int flags;

    static Context appContext;

    /**
     * Runs on the looper given to the constructor; its messages form the chain 2 then 3 then 4,
     * each stage re-posting itself while its batch was full.
     */
    class StatsHandler extends Handler{

        /**
         * True between the busy notice (uiHandler what 6, obj 1) and the idle notice (what 6, obj
         * 0), so each busy spell is announced once.
         */
        boolean busyNotified;

        public StatsHandler(Looper looper) {
            super(looper);
        }

        /**
         * Receives the result of the reflective pre-O stats request. It locks entriesByPackage and
         * then the entry, the same order the handler uses, and afterwards clears currentPackage
         * and posts what 4 so the next package can be measured.
         */
        public final IPackageStatsObserver.Stub statsObserver = new IPackageStatsObserver.Stub() {

            @Override
            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                synchronized (entriesByPackage) {
                    Log.v(StringResolver.decode(""), StringResolver.decode(""));
                    // A package removed while its request was in flight has no entry; then only
                    // the bookkeeping below runs.
                    ScanItem entry = entriesByPackage.get(pStats.packageName);
                    boolean changed = false;
                    if (entry != null) {
                        synchronized (entry) {
                            entry.statsPending = false;
                            entry.lastRequest = 0;

                            // OBB files count as external code and media as external data.
                            // Example: code 10, data 20, cache 5, external code 1, OBB 2, external
                            // data 3, media 4 gives external code 3, external data 7 and a total
                            // of 3 + 7 + 5 + 30 = 45; the external cache is left out of the total.
                            final long externalCodeSize = pStats.externalCodeSize
                                    + pStats.externalObbSize;
                            final long externalDataSize = pStats.externalDataSize
                                    + pStats.externalMediaSize;

                            long newTotalSize = externalCodeSize + externalDataSize
                                    + pStats.cacheSize + getInternalTotal(pStats);

                            // Fields and texts are rewritten, and the UI told, only when some size
                            // differs, so a repeated result with the same numbers sends no update.
                            if (entry.totalSize != newTotalSize
                                    || entry.cacheSize != pStats.cacheSize
                                    || entry.codeSize != pStats.codeSize
                                    || entry.dataSize != pStats.dataSize
                                    || entry.externalAppSize != externalCodeSize
                                    || entry.externalDataSize != externalDataSize
                                    || entry.externalCacheSize != pStats.externalCacheSize) {
                                entry.totalSize = newTotalSize;
                                entry.cacheSize = pStats.cacheSize;
                                entry.codeSize = pStats.codeSize;
                                entry.dataSize = pStats.dataSize;
                                entry.externalAppSize = externalCodeSize;
                                entry.externalDataSize = externalDataSize;
                                entry.externalCacheSize = pStats.externalCacheSize;
                                entry.totalText = formatSize(entry.totalSize);
                                entry.internalTotal = getInternalTotal(pStats);
                                entry.internalText = formatSize(entry.internalTotal);
                                // Unlike the total, the external total includes the external
                                // cache: with the example above plus an external cache of 6 it is
                                // 1 + 3 + 6 + 4 + 2 = 16.
                                entry.externalTotal = getExternalTotal(pStats);
                                entry.externalText = formatSize(entry.externalTotal);

                                Log.e(StringResolver.decode(""), StringResolver.decode("")
                                        + entry.name + " " + entry + StringResolver.decode("")
                                        + entry.totalText);

                                changed = true;
                            }
                        }
                        // The UI gets what 4 with the package name outside the entry lock but
                        // still inside the map lock.
                        if (changed) {
                            Message msg = uiHandler.obtainMessage(4,
                                    pStats.packageName);
                            uiHandler.sendMessage(msg);
                        }
                    }
                    // A null currentPackage also re-posts what 4, so a callback with no request
                    // outstanding still keeps the size pass going.
                    if (currentPackage == null || currentPackage.equals(pStats.packageName)) {
                        currentPackage = null;
                        sendEmptyMessage(4);
                    }
                    Log.v(StringResolver.decode(""), StringResolver.decode(""));
                }
            }
        };

        /**
         * Returns the existing entry for the package or makes a new one with the next id, adding
         * it to both the map and the list. Callers hold the entriesByPackage lock; an existing
         * entry is relinked when it holds a different ApplicationInfo object.
         */
        ScanItem createEntry(ApplicationInfo appInfo) {
            ScanItem entry = entriesByPackage.get(
                    appInfo.packageName);
            Log.v(StringResolver.decode(""), StringResolver.decode("") + appInfo.packageName
                    + StringResolver.decode("") + entry);
            if (entry == null) {
                Log.i(StringResolver.decode(""), StringResolver.decode("")
                        + appInfo.packageName);
                entry = new ScanItem(appContext, appInfo, nextId++);
                entriesByPackage.put(appInfo.packageName, entry);
                synchronized (entries) {
                    entries.add(entry);
                }
            } else if (entry.appInfo != appInfo) {
                entry.appInfo = appInfo;
            }

            return entry;
        }

        /** An app whose size can't be had is done with no size (-2, as for missing stats); the next one is measured. */
        private void skipUnmeasured(ScanItem entry) {
            entry.statsPending = false;
            // Case 4 only picks entries with size -1 or statsPending set, so -2 with the flag
            // cleared keeps this app from being asked again.
            entry.totalSize = -2;
            currentPackage = null;
            sendEmptyMessage(4);
        }

        /**
         * Internal size is code plus data; a null stats object gives -2, the same marker used for
         * an unmeasured app.
         */
        private long getInternalTotal(final PackageStats pStats) {
            if (pStats != null) {
                return pStats.codeSize + pStats.dataSize;
            }

            return -2;
        }

        private long getExternalTotal(final PackageStats pStats) {
            if (pStats != null) {
                return pStats.externalCodeSize + pStats.externalDataSize
                        + pStats.externalCacheSize
                        + pStats.externalMediaSize
                        + pStats.externalObbSize;
            }

            return -2;
        }

        /**
         * Negative sizes such as -1 or -2 get no text, so null marks an unknown size.
         */
        private String formatSize(long size) {
            if (size >= 0) {
                return Formatter.formatFileSize(appContext, size);
            }
            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message, including what 1 sent by load(), first serves queued loaders; what 1
            // has no case of its own below.
            ArrayList<AppSizeLoader> toCompute = null;
            synchronized (pendingLoaders) {
                if (pendingLoaders.size() > 0) {
                    //noinspection unchecked
                    toCompute = (ArrayList<AppSizeLoader>) pendingLoaders.clone();
                    pendingLoaders.clear();
                }
            }

            if (toCompute != null) {
                Log.d(StringResolver.decode(""),
                        StringResolver.decode("") + toCompute.size());
                for (int i = 0; i < toCompute.size(); i++) {
                    toCompute.get(i).computeEntries();
                }
            }

            switch (msg.what) {
                // Update apps list
                case 2: {
                    long startTime = System.currentTimeMillis();
                    int numDone = 0;
                    synchronized (entriesByPackage) {
                        Log.v(StringResolver.decode(""), StringResolver.decode(""));
                        // At most six new entries are made per pass; apps that already have an
                        // entry are passed over without counting.
                        for (int i = 0; i < installedApps.size() && numDone < 6; i++) {
                            if (!busyNotified) {
                                busyNotified = true;
                                Message busyMsg = uiHandler.obtainMessage(6, 1);
                                uiHandler.sendMessage(busyMsg);
                            }
                            ApplicationInfo appInfo = installedApps.get(i);
                            ScanItem entry = entriesByPackage.get(
                                    appInfo.packageName);
                            if (entry == null) {
                                numDone++;
                                createEntry(appInfo);
                            }
                        }
                        Log.v(StringResolver.decode(""), StringResolver.decode(""));
                    }
                    // Six means more may remain, so the stage runs again; fewer means every app
                    // has an entry, so the UI gets what 7 once and the chain moves on to what 3.
                    if (numDone >= 6) {
                        Log.d(StringResolver.decode(""), StringResolver.decode(""));
                        sendEmptyMessage(2);
                    } else {
                        if (!uiHandler.hasMessages(7)) {
                            uiHandler.sendEmptyMessage(7);
                        }
                        sendEmptyMessage(3);
                    }
                }
                break;

                // Update size info
                case 4: {
                    synchronized (entriesByPackage) {
                        Log.v(StringResolver.decode(""),
                                StringResolver.decode(""));

                        // A request is in flight, so this message ends here; the break leaves the
                        // switch. The observer callback, skipUnmeasured or the synchronous path
                        // clears currentPackage and posts what 4 again.
                        if (currentPackage != null) {
                            Log.v(StringResolver.decode(""),
                                    StringResolver.decode(""));
                            break;
                        }

                        final long now = SystemClock.uptimeMillis();

                        // Entries are scanned in list order and the loop ends at the first one
                        // that still needs sizes, whether or not a request is sent for it.
                        for (int i = 0; i < entries.size(); i++) {
                            ScanItem entry = entries.get(i);
                            if (entry.totalSize == -1 || entry.statsPending) {
                                // A request is sent only if none was made before or the last one
                                // is over 20000 ms old; uptimeMillis does not jump with wall-clock
                                // changes.
                                if (entry.lastRequest == 0 ||
                                        entry.lastRequest < (now - (1000 * 20))) {
                                    if (!busyNotified) {
                                        busyNotified = true;
                                        Message busyMsg = uiHandler.obtainMessage(
                                                6, 1);
                                        uiHandler.sendMessage(busyMsg);
                                    }
                                    entry.lastRequest = now;
                                    // Setting currentPackage marks this package as in flight and
                                    // blocks further requests until it is cleared.
                                    currentPackage = entry.appInfo.packageName;
                                    int sdkInt = Build.VERSION.SDK_INT;
                                    if (currentPackage != null) {
                                        try {
                                            final Class packageManagerClass = packageManager.getClass();
                                            // From O on, sizes are read synchronously; earlier
                                            // releases use a reflective call whose answer arrives
                                            // at statsObserver.
                                            if (sdkInt >= Build.VERSION_CODES.O) {

                                                List<StorageStats> result = StorageStatsUtils.getAppStorageStats(appContext, currentPackage);
                                                // No stats for this package: it is marked done with
                                                // no size and the next one is queued.
                                                if(result == null){
                                                    Log.v(StringResolver.decode(""), StringResolver.decode(""));
                                                    skipUnmeasured(entry);
                                                    return;
                                                }
                                                if (result.size() <= 0){
                                                    Log.v(StringResolver.decode(""), StringResolver.decode(""));
                                                    skipUnmeasured(entry);
                                                    return;
                                                }

                                                // Only the first StorageStats in the list is used.
                                                StorageStats stats = result.get(0);

                                                long appBytes = stats.getAppBytes();
                                                long cacheBytes = stats.getCacheBytes();
                                                long dataBytes = stats.getDataBytes();

                                                if (entry != null) {
                                                    entry.statsPending = false;
                                                    entry.lastRequest = 0;

                                                    final long externalCodeSize = stats.getAppBytes();
                                                    final long externalDataSize = stats.getDataBytes();


                                                    // Here the total is app bytes plus data bytes,
                                                    // without the cache. Example: app 100, data 50,
                                                    // cache 30 gives a total of 150; the internal and
                                                    // external totals below are the same 150.
                                                    long newTotalSize = externalCodeSize + externalDataSize;



                                                    boolean changed = false;
                                                    if (entry.totalSize != newTotalSize
                                                            || entry.cacheSize != stats.getCacheBytes()
                                                            || entry.codeSize != stats.getAppBytes()
                                                            || entry.dataSize != stats.getDataBytes()
                                                            || entry.externalAppSize != appBytes
                                                            || entry.externalDataSize != dataBytes
                                                            || entry.externalCacheSize != cacheBytes) {
                                                        entry.totalSize = newTotalSize;
                                                        entry.cacheSize = stats.getCacheBytes();
                                                        entry.codeSize = stats.getAppBytes();
                                                        entry.dataSize = stats.getDataBytes();
                                                        entry.externalAppSize = appBytes;
                                                        entry.externalDataSize = dataBytes;
                                                        entry.externalCacheSize = cacheBytes;
                                                        entry.totalText = formatSize(entry.totalSize);
                                                        entry.internalTotal = stats.getAppBytes() + stats.getDataBytes();
                                                        entry.internalText = formatSize(entry.internalTotal);
                                                        entry.externalTotal = stats.getAppBytes() + stats.getDataBytes();
                                                        entry.externalText = formatSize(entry.externalTotal);

                                                        Log.e(StringResolver.decode(""), StringResolver.decode("")
                                                                + entry.name + " " + entry + StringResolver.decode("")
                                                                + entry.totalText);

                                                        changed = true;
                                                    }

                                                    if (changed) {
                                                        // Same UI update as the observer path: what 4 with
                                                        // the package name, only when a value changed.
                                                        Message statusMsg = uiHandler.obtainMessage(4,
                                                                currentPackage);
                                                        uiHandler.sendMessage(statusMsg);
                                                    }
                                                }

                                                if (currentPackage == null || currentPackage.equals(currentPackage)) {
                                                    currentPackage = null;
                                                    // Re-posting what 4 measures the next entry in its
                                                    // own message, so other queued messages and loaders
                                                    // get a turn between packages.
                                                    sendEmptyMessage(4);
                                                }
                                            } else if (sdkInt >= Build.VERSION_CODES.N) {
                                                final Class<?> userHandleClass = UserHandle.class;

                                                // A declared no-argument method of UserHandle, found
                                                // by a name from StringResolver, is invoked with the
                                                // package manager as receiver and its result cast to
                                                // int as the user value passed on below.
                                                final Method userHandleMethod =
                                                        userHandleClass.getDeclaredMethod(StringResolver.decode(""));
                                                final int userValue = (int) userHandleMethod.invoke(packageManager);

                                                // getDeclaredMethod only sees methods declared on
                                                // the package manager's own runtime class, not
                                                // inherited ones; a missing method throws and ends
                                                // in the catch below.
                                                final Method statsMethod = packageManagerClass.getDeclaredMethod(
                                                        StringResolver.decode(""), String.class, int.class,
                                                        IPackageStatsObserver.class);

                                                // The call returns before the sizes arrive;
                                                // currentPackage stays set until statsObserver
                                                // reports back.
                                                statsMethod.invoke(
                                                        packageManager, currentPackage,
                                                        userValue, statsObserver);
                                            } else if (sdkInt > Build.VERSION_CODES.JELLY_BEAN) {
                                                final Class<?> userHandleClass = UserHandle.class;

                                                final Method userHandleMethod =
                                                        userHandleClass.getDeclaredMethod(StringResolver.decode(""));
                                                final int userValue = (int) userHandleMethod.invoke(packageManager);

                                                final Method statsMethod = packageManagerClass.getDeclaredMethod(
                                                        StringResolver.decode(""), String.class, int.class,
                                                        IPackageStatsObserver.class);

                                                statsMethod.invoke(
                                                        packageManager, currentPackage,
                                                        userValue, statsObserver);
                                            } else {
                                                // Older releases use a variant without the user
                                                // argument.
                                                final Method statsMethod = packageManagerClass.getDeclaredMethod(
                                                        StringResolver.decode(""), String.class,
                                                        IPackageStatsObserver.class);
                                                statsMethod.invoke(packageManager, currentPackage,
                                                        statsObserver);
                                            }
                                        } catch (Exception e) {
                                            // Any failure in reflection or the stats call marks
                                            // the app unmeasured and moves on, so one package
                                            // cannot stall the pass.
                                            Log.e(StringResolver.decode(""),
                                                    StringResolver.decode(""));
                                            e.printStackTrace();
                                            skipUnmeasured(entry);
                                        }
                                    }
                                }
                                // Only one package is measured at a time
                                Log.v(StringResolver.decode(""), StringResolver.decode(""));
                                return;
                            }
                        }

                        // Reached only when no entry needs sizes. The idle notice is sent, and
                        // busyNotified reset, only if no what 5 is already queued on the UI side.
                        if (!uiHandler.hasMessages(5)) {
                            uiHandler.sendEmptyMessage(5);
                            busyNotified = false;
                            Message idleMsg = uiHandler.obtainMessage(6, 0);
                            uiHandler.sendMessage(idleMsg);
                        }

                        Log.v(StringResolver.decode(""), StringResolver.decode(""));

                    }
                }
                break;

                // Update name and icon
                case 3: {
                    int numDone = 0;
                    synchronized (entriesByPackage) {
                        Log.v(StringResolver.decode(""),
                                StringResolver.decode(""));
                        // Up to two entries per pass whose requestStats returns true; entries with
                        // a request already made and ready are skipped.
                        for (int i = 0; i < entries.size() && numDone < 2; i++) {
                            ScanItem entry = entries.get(i);
                            if (entry.statsRequest != null && entry.statsReady)
                                continue;
                            synchronized (entry) {
                                if (entry.requestStats(appContext, packageManager)) {
                                    if (!busyNotified) {
                                        busyNotified = true;
                                        Message busyMsg = uiHandler.obtainMessage(
                                                6,
                                                1);
                                        uiHandler.sendMessage(busyMsg);
                                    }
                                    numDone++;
                                }
                            }
                        }
                        Log.v(StringResolver.decode(""), StringResolver.decode(""));
                    }
                    // The UI is told about new names and icons at most once per queued what 3.
                    if (numDone > 0) {
                        if (!uiHandler.hasMessages(3)) {
                            uiHandler.sendEmptyMessage(3);
                        }
                    }
                    // Two done means more may be left, so this stage repeats; otherwise the chain
                    // moves on to size measurement.
                    if (numDone >= 2)
                        sendEmptyMessage(3);
                    else
                        sendEmptyMessage(4);
                }
                break;
            }
        }
    }

    /**
     * Forwards package broadcasts to addPackage, removePackage and refreshPackage while registered
     * between start() and stop().
     */
    private class PackageChangeReceiver extends BroadcastReceiver {
        PackageChangeReceiver() {
        }

        /**
         * Registers the same receiver under two filters: one of three actions with a data scheme,
         * and one of two actions without.
         */
        void register() {
            IntentFilter filter = new IntentFilter(StringResolver.decode(""));
            filter.addAction(StringResolver.decode(""));
            filter.addAction(StringResolver.decode(""));
            filter.addDataScheme(StringResolver.decode(""));
            appContext.registerReceiver(this, filter);
            IntentFilter sdFilter = new IntentFilter();
            sdFilter.addAction(StringResolver.decode(""));
            sdFilter.addAction(StringResolver.decode(""));
            appContext.registerReceiver(this, sdFilter);
        }

        void unregister() {
            // A single unregister call drops the receiver from both filters.
            appContext.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionStr = intent.getAction();
            Logger.info(StringResolver.decode(""), StringResolver.decode("")
                    + actionStr);
            if (StringResolver.decode("").equals(actionStr)) {
                // For these actions the package name is the scheme-specific part of the intent
                // data.
                Uri data = intent.getData();
                String pkgName = data.getEncodedSchemeSpecificPart();
                addPackage(pkgName);
            } else if (StringResolver.decode("").equals(actionStr)) {
                Uri data = intent.getData();
                String pkgName = data.getEncodedSchemeSpecificPart();
                removePackage(pkgName);
            } else if (StringResolver.decode("").equals(actionStr)) {
                Uri data = intent.getData();
                String pkgName = data.getEncodedSchemeSpecificPart();
                refreshPackage(pkgName);
            } else if (StringResolver.decode("").equals(actionStr)
                    || StringResolver.decode("").equals(actionStr)) {
                // These actions carry a string array extra; a missing or empty list is ignored.
                String pkgList[] = intent.getStringArrayExtra(
                        StringResolver.decode(""));
                if (pkgList == null || pkgList.length == 0) {
                    return;
                }
                // Only one of the two list actions refreshes the listed packages; the other passes
                // the check above but changes nothing.
                if (StringResolver.decode("").equals(actionStr)) {
                    for (String aPkgList : pkgList) {
                        refreshPackage(aPkgList);
                    }
                }
            }
        }
    }

    /**
     * Id handed to each new entry, rising by one each time, so the entries of this loader have
     * distinct ids.
     */
    long nextId = 1;
    /**
     * Held weakly so the loader does not keep the callback alive.
     */
    public WeakReference<ScanCallback> listener;
    PackageChangeReceiver receiver;
    /**
     * True between start() and stop(); addPackage ignores changes while false.
     */
    public boolean running = false;
    /**
     * Last list published by computeEntries when no newer load was pending.
     */
    public ArrayList<ScanItem> results;
    /**
     * pendingLoad is set by load() and cleared when computeEntries takes the request; loadDone
     * tells computeEntries whether load() has stopped waiting.
     */
    boolean pendingLoad, loadDone;
    AppFilter pendingFilter;
    Comparator<ScanItem> pendingComparator;
    /**
     * Handed from computeEntries to a waiting load(); null means no result yet.
     */
    ArrayList<ScanItem> sortedResult;
    /**
     * Guards the pending request fields and the hand-off of sortedResult; load() waits on it and
     * computeEntries notifies it.
     */
    final Object resultLock = new Object();
    /**
     * Package whose sizes are being measured; non-null means a request is in flight.
     */
    String currentPackage;
    /**
     * Loaders queued by load() for the work handler to run.
     */
    final ArrayList<AppSizeLoader> pendingLoaders = new ArrayList<AppSizeLoader>();
    final StatsHandler workHandler;
    final ScanEventHandler uiHandler = new ScanEventHandler();
    final ConfigChangeChecker packageFilter =
            new ConfigChangeChecker();
    /**
     * Map and list hold the same ScanItem objects; the map gives lookup by package, the list gives
     * the order in which stats and sizes are worked through.
     */
    final HashMap<String, ScanItem> entriesByPackage = new HashMap<String, ScanItem>();
    final ArrayList<ScanItem> entries = new ArrayList<ScanItem>();
    /**
     * Apps known to the loader; replaced in start() and changed by addPackage and removePackage.
     */
    List<ApplicationInfo> installedApps = new ArrayList<>();

    AppSizeLoader(final ScanCallback listener,
                         final Context context, final Looper bgLooper, final int flag) {
        this.listener = new WeakReference<>(listener);
        AppSizeLoader.appContext = context;
        packageManager = context.getPackageManager();
        flags = flag;
        // All stage messages run on this looper's thread.
        workHandler = new StatsHandler(bgLooper);
        synchronized (entriesByPackage) {
            try {
                entriesByPackage.wait(1);
            } catch (InterruptedException e) {

            }
        }
    }

    /**
     * Scans from the end, so with duplicates the last index wins; -1 means not listed.
     */
    int indexOfPackage(String packageName) {
        for (int i = installedApps.size() - 1; i >= 0; i--) {
            if (installedApps.get(i).packageName.equals(packageName))
                return i;
        }
        return -1;
    }

    /**
     * Adds a newly reported package while running. A package already listed is ignored, and one
     * the package manager cannot find is dropped silently through the caught exception.
     */
    void addPackage(String pkgName) {
        try {
            synchronized (entriesByPackage) {
                Log.v(logTag, StringResolver.decode(""));
                Log.i(logTag, StringResolver.decode("") + pkgName);
                if (!running) {
                    Log.v(logTag, StringResolver.decode(""));
                    return;
                }
                if (indexOfPackage(pkgName) >= 0) {
                    Log.i(logTag, StringResolver.decode(""));
                    Log.v(logTag, StringResolver.decode(""));
                    return;
                }
                ApplicationInfo info = packageManager.getApplicationInfo(
                        pkgName, flags);
                boolean enabled = info.enabled;
                installedApps.add(info);
                // Posting what 2 only when none is queued avoids piling up stage messages; the new
                // app gets its entry in the next pass.
                if (!workHandler.hasMessages(2)) {
                    Log.d(logTag, StringResolver.decode(""));
                    workHandler.sendEmptyMessage(2);
                }
                if (!uiHandler.hasMessages(2)) {
                    uiHandler.sendEmptyMessage(2);
                }
                Log.v(logTag, StringResolver.decode(""));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Drops the package's entry from the map and list and its ApplicationInfo from installedApps,
     * then asks the UI to refresh. Nothing happens when the package is not in installedApps, even
     * if an entry exists.
     */
    void removePackage(String pkgName) {
        synchronized (entriesByPackage) {
            Log.v(logTag, StringResolver.decode(""));
            int index = indexOfPackage(pkgName);
            Log.i(logTag, StringResolver.decode("") + pkgName
                    + StringResolver.decode("") + index);
            if (index >= 0) {
                ScanItem info = entriesByPackage.get(pkgName);
                Log.i(logTag, StringResolver.decode("") + info);
                if (info != null) {
                    entriesByPackage.remove(pkgName);
                    synchronized (entries) {
                        entries.remove(info);
                    }
                }
                ApplicationInfo appInfo = installedApps.get(index);
                installedApps.remove(index);
                if (!appInfo.enabled) {
                    boolean hasDisabled = false;
                    for (int i = 0; i < installedApps.size(); i++) {
                        boolean enabled = installedApps.get(i).enabled;
                        if (!enabled) {
                            hasDisabled = true;
                            break;
                        }
                    }
                }
                if (!uiHandler.hasMessages(2)) {
                    uiHandler.sendEmptyMessage(2);
                }
            }
            Log.v(logTag, StringResolver.decode(""));
        }
    }

    /**
     * Removing first drops the old entry, so addPackage fetches fresh info and stage 2 later
     * builds a new entry with a new id.
     */
    void refreshPackage(String pkgName) {
        removePackage(pkgName);
        addPackage(pkgName);
    }

    /**
     * Removes queued what 1 messages whose obj is this loader, even when already stopped, then
     * clears running and unregisters the receiver.
     */
    void stop() {
        workHandler.removeMessages(1, this);
        if (!running) {
            return;
        }
        running = false;
        if (receiver != null) {
            receiver.unregister();
            receiver = null;
        }
    }

    void start() {
        // Starting twice is ignored with a warning.
        if (running) {
            Logger.warn(logTag, StringResolver.decode(""));
            return;
        }
        Logger.info(logTag, StringResolver.decode(""));
        running = true;
        if (receiver == null) {
            receiver = new PackageChangeReceiver();
            receiver.register();
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.O) {
            if (installedApps != null && installedApps.size() == 0) {
                Intent intent = new Intent(StringResolver.decode(""), null);
                intent.addCategory(StringResolver.decode(""));
                final List<ResolveInfo> availableActivities = packageManager.queryIntentActivities(intent, 0);
                for (ResolveInfo ri : availableActivities) {
                    // don't allow self
                    if (ri.activityInfo.packageName.equals(appContext.getPackageName()))
                        continue;
                    if (ri.activityInfo.packageName.equals(StringResolver.decode("")))
                        continue;
                    try {
                        ApplicationInfo info = packageManager.getApplicationInfo(ri.activityInfo.packageName, 0);
                        installedApps.add(info);
                    }catch (Exception  e){
                        e.printStackTrace();
                    }
                }
            }
        }
        // A null result is replaced with an empty list so the loops below and later size() calls
        // work.
        installedApps = packageManager.getInstalledApplications(flags);
        if (installedApps == null) {
            installedApps = new ArrayList<ApplicationInfo>();
        }
        Log.d(logTag, StringResolver.decode("")
                + installedApps.size());
        synchronized (entriesByPackage) {
            // If the checker reports a change, all entries are dropped and rebuilt by the chain;
            // otherwise each existing entry is flagged statsPending so case 4 measures it again.
            if (packageFilter.hasChanged(appContext.getResources())) {
                entriesByPackage.clear();
                entries.clear();
            } else {
                for (int i = 0; i < entries.size(); i++) {
                    ScanItem info = entries.get(i);
                    info.statsPending = true;
                }
            }
            // Existing entries are relinked to the freshly fetched ApplicationInfo objects.
            for (int i = 0; i < installedApps.size(); i++) {
                ApplicationInfo info = installedApps.get(i);
                boolean enabled = info.enabled;
                ScanItem itemInfo = entriesByPackage.get(info.packageName);
                if (itemInfo != null) {
                    itemInfo.appInfo = info;
                }
            }
        }
        // Clearing the in-flight marker lets case 4 issue a new request at once.
        currentPackage = null;
        // Starts the chain 2 then 3 then 4 unless a what 2 is already queued.
        if (!workHandler.hasMessages(2)) {
            Logger.verbose(logTag,  StringResolver.decode(""));
            Log.d(logTag, StringResolver.decode(""));
            workHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Queues this loader and waits up to 500 ms for computeEntries on the work thread. Returns the
     * sorted list when it arrives in time, otherwise null; a result that comes later is announced
     * through uiHandler what 1 instead. The filter and comparator of a new call replace those of a
     * call not yet taken.
     */
    public ArrayList<ScanItem> load(AppFilter filter, Comparator<ScanItem> sort) {
        Logger.info(logTag,
                StringResolver.decode("") + Thread.currentThread().getName());
        synchronized (resultLock) {
            Logger.info(logTag, StringResolver.decode(""));
            synchronized (pendingLoaders) {
                Logger.info(logTag,
                        StringResolver.decode(""));
                pendingLoaders.add(this);
                pendingLoad = true;
                loadDone = false;
                pendingFilter = filter;
                pendingComparator = sort;
                sortedResult = null;
                if (!workHandler.hasMessages(1)) {
                    Message msg = workHandler.obtainMessage(1);
                    workHandler.sendMessage(msg);
                }
            }
            // Example: waitEnd is now + 500; a wake-up at 200 ms with no result waits another 300
            // ms. wait releases resultLock, so computeEntries can enter and publish meanwhile.
            long waitEnd = SystemClock.uptimeMillis() + 500;
            while (sortedResult == null) {
                long now = SystemClock.uptimeMillis();
                if (now >= waitEnd) {
                    break;
                }
                try {
                    resultLock.wait(waitEnd - now);
                } catch (InterruptedException e) {
                }
            }
            // From here on computeEntries no longer hands back directly and posts to the UI
            // instead.
            loadDone = true;
            Logger.info(logTag, StringResolver.decode("") + (sortedResult == null));
            if (sortedResult != null) {
                Log.d(logTag, StringResolver.decode("") + sortedResult.size());
            }
            return sortedResult;
        }
    }

    /**
     * Same as createEntry in StatsHandler; callers hold the entriesByPackage lock.
     */
    ScanItem obtainEntry(ApplicationInfo appInfo) {
        ScanItem entry = entriesByPackage.get(appInfo.packageName);
        Logger.verbose(logTag, StringResolver.decode("") + appInfo.packageName
                + StringResolver.decode("") + entry);
        if (entry == null) {
            Logger.debug(logTag, StringResolver.decode("") + appInfo.packageName);
            entry = new ScanItem(appContext, appInfo, nextId++);
            entriesByPackage.put(appInfo.packageName, entry);
            synchronized (entries) {
                entries.add(entry);
            }
        } else if (entry.appInfo != appInfo) {
            entry.appInfo = appInfo;
        }

        return entry;
    }

    /**
     * Builds the filtered, sorted list for the latest pending load and returns at once if none is
     * pending. Taking the filter and comparator and clearing pendingLoad under resultLock means
     * each request is served once.
     */
    public void computeEntries() {
        Logger.info(logTag,
                StringResolver.decode("")
                        + Thread.currentThread().getName());
        final AppFilter filter;
        final Comparator<ScanItem> comparator;
        synchronized (resultLock) {
            if (!pendingLoad) {
                return;
            }
            filter = pendingFilter;
            comparator = pendingComparator;
            pendingLoad = false;
            pendingFilter = null;
            pendingComparator = null;
        }
        // init runs once per pass, before any accept call.
        if (filter != null) {
            filter.init();
        }
        List<ApplicationInfo> apps;
        synchronized (entriesByPackage) {
            // Works on a copy so addPackage and removePackage can change installedApps during the
            // loop.
            apps = new ArrayList<>(installedApps);
        }
        ArrayList<ScanItem> filteredApps = new ArrayList<ScanItem>();

        Logger.debug(logTag, StringResolver.decode(""));
        for (int i = 0; i < apps.size(); i++) {
            ApplicationInfo info = apps.get(i);
            if (filter == null || filter.accept(info)) {
                // The lock is taken per app, so package changes can interleave between apps.
                synchronized (entriesByPackage) {
                    Logger.verbose(logTag,
                            StringResolver.decode("")
                                    + Thread.currentThread().getName());

                    Logger.verbose(logTag, StringResolver.decode(""));

                    ScanItem entry = obtainEntry(info);
                    entry.loadLabel(appContext);
                    entry.loadIcon(appContext);

                    Logger.verbose(logTag, StringResolver.decode("")
                            + info.packageName + StringResolver.decode("") + entry);

                    // The loader's own package gets an entry but is left out of the result.
                    if (!info.packageName.equals(appContext.getPackageName())) {
                        filteredApps.add(entry);
                    }

                    Logger.verbose(logTag, StringResolver.decode(""));
                }
            }
        }
        // Sorting runs outside any lock.
        Collections.sort(filteredApps, comparator);

        synchronized (resultLock) {
            Logger.info(logTag,
                    StringResolver.decode("")
                            + Thread.currentThread().getName());
            // If another load arrived meanwhile, this result is dropped; the newer request is
            // served on a later pass.
            if (!pendingLoad) {
                results = filteredApps;
                // A load() still waiting gets the list directly; otherwise the UI gets what 1 with
                // this loader, at most once per queued message.
                if (!loadDone) {
                    Log.d(logTag, StringResolver.decode(""));
                    sortedResult = filteredApps;
                    resultLock.notifyAll();
                } else {
                    if (!uiHandler.hasMessages(1, this)) {
                        Message msg = uiHandler.obtainMessage(1, this);
                        uiHandler.sendMessage(msg);
                    }
                }
            }
        }
        // Lowers the priority of whichever thread ran this pass.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * Returns a copy so callers can iterate while the work thread adds or removes entries.
     */
    public ArrayList<ScanItem> getEntries() {
        Logger.info(logTag,
                StringResolver.decode("")
                        + Thread.currentThread().getName());
        long start = System.currentTimeMillis();
        synchronized (entries) {
            Logger.info(logTag,
                    StringResolver.decode("")
                            + Thread.currentThread().getName()
                            + StringResolver.decode("")
                            + (System.currentTimeMillis() - start));
            return new ArrayList<ScanItem>(entries);
        }
    }

    /**
     * Tells the UI handler whether this loader's results are being listened to.
     */
    public void notifyVisibility(boolean visible) {
        if (uiHandler != null) {
            uiHandler.setListening(this, visible);
        }
    }

    /**
     * running ends equal to active even when start or stop returned early.
     */
    public void setActive(final boolean active) {
        if (active) {
            start();
        } else {
            stop();
        }
        running = active;
    }
}
