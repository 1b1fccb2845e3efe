/*
 * Finds application cache junk from two sources and merges it into the inherited items list. On
 * Android M or later, scanExternalCaches lists the per-app directories beside this app's own
 * external cache directory. For each one whose fixed subfolder has content and whose package
 * passes isScannable, it emits an AppCacheItem. scanInstalledPackages then emits entries that
 * AppDatabaseHelper returns for installed packages with a positive size. startScan concatenates
 * both sources on an I/O thread and delivers items on the main thread, where addIfNew
 * de-duplicates them and listeners are told; completion is reported once scanInstalledPackages has
 * set scanComplete.
 */
package app.junk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.data.database.AppDatabaseHelper;
import app.log.Logger;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.data.junk.base.JunkScanListener;
import com.smart.cleaner.data.junk.base.JunkScanner;
import com.smart.cleaner.data.junk.base.JunkType;
import com.smart.cleaner.utils.PackageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AppCacheScanner extends JunkScanner {
    private static final String logTag = "";

    public AppCacheScanner(Context context, List<JunkItem> items) {
        super(context, items);
        new LinkedList<>();
    }

    /**
     * Drops items with no size and items whose getName() matches one already listed, so two apps
     * with the same label keep only the first.
     */
    private void addIfNew(JunkItem item) {
        if (item.getSize() <= 0) {
            return;
        }

        for (JunkItem existing : items) {
            if (TextUtils.equals(item.getName(), existing.getName())) {
                return;
            }
        }

        items.add(item);
    }

    /**
     * Linear search used by isScannable to skip packages already in the results; only AppCacheItem
     * entries are compared.
     */
    private boolean containsPackage(String packageName) {
        for (JunkItem item : items) {
            if (item instanceof AppCacheItem) {
                if (((AppCacheItem) item).packageName.equals(packageName)) {
                    return true;
                }
            }
        }

        return false;
    }

    private Observable<JunkItem> scanInstalledPackages() {
        return Observable.create(e -> {
            // Runs on the subscribing I/O thread and fetches stored entries for all installed
            // packages in one query.
            List<PackageInfo> packages = PackageUtils.getInstalledPackages(context);
            AppDatabaseHelper helper = new AppDatabaseHelper(context);
            Map<String, AppCacheItem> db = helper.queryAppEntries(packages);

            for (PackageInfo pack : packages) {
                AppCacheItem app = null;
                if (db != null) {
                    app = db.get(pack.packageName);
                }
                // Size is checked before and after attaching the ApplicationInfo; if that lookup
                // throws, the error is only printed and the item is still emitted.
                if (app != null && app.getSize() > 0) {
                    try {
                        if (context.getPackageManager() != null) {
                            app.setApplicationInfo(
                                    context.getPackageManager().getApplicationInfo(app.packageName, 0));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (app.getSize() > 0) {
                        e.onNext(app);
                    }
                }
            }

            // The completion handler in startScan notifies listeners only after this flag is set,
            // so it marks the end of this source.
            scanComplete = true;
            e.onComplete();

        });
    }

    /**
     * Cuts this app's external cache path at its own package name, so a path like X/<own
     * package>/cache yields X/, the parent of every app's directory; it returns "" when no
     * external cache directory exists.
     */
    public static String getStorageRoot(Context context) {
        String path = "";
        File dir = context.getExternalCacheDir();
        if(dir !=null)
            path = dir.getAbsolutePath();
        if(TextUtils.isEmpty(path)){
            return "";
        }
        return path.substring(0, path.indexOf(context.getPackageName()));
    }

    /**
     * Installed packages that pass isScannable, evaluated when startScan builds the sources,
     * before anything has been emitted.
     */
    private List<String> listScannablePackages(){
        List<PackageInfo> packages = PackageUtils.getInstalledPackages(context);
        List<String> packageNames = new ArrayList<>();
        for (PackageInfo pack :
                packages) {
            if(isScannable(pack))
                packageNames.add(pack.packageName);
        }
        return packageNames;
    }

    private Observable<JunkItem> scanExternalCaches(){
        // Below Android M, or without a context, null is returned and startScan leaves this source
        // out.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && context != null){
            List<String> packages = listScannablePackages();
            return Observable.create(e->{
                String root = getStorageRoot(context);
                File dir = new File(root);
                File[] pathList = dir.listFiles();
                if(pathList!=null&&pathList.length>0) {
                    String pathVolume = "";
                    for (File path : pathList) {
                        pathVolume = path.getAbsolutePath();
                        // Skips this app's own directory.
                        if (pathVolume.contains(context.getPackageName())){
                            continue;
                        }
                        // Only a fixed subfolder that exists and has children is considered.
                        path = new File(path, StringResolver.decode(""));
                        if (path.exists()){
                            File[] children = path.listFiles();
                            if (children != null && children.length>0){
                                String packageName = path.getAbsolutePath();
                                // The package name is cut from the subfolder's absolute path
                                // between two marker positions and must equal a scannable package
                                // name exactly.
                                int start = packageName.indexOf(StringResolver.decode(""))+ 6, end = packageName.lastIndexOf(StringResolver.decode(""));
                                String packName = packageName.substring(start, end);
                                if(packages.contains(packName)){
                                    String label = PackageUtils.getAppLabel(packName, context.getPackageManager());
                                    // Each item from this source skips deep search and gets one
                                    // template built from its package name.
                                    AppCacheItem item = new AppCacheItem(context, packName, label, true, false);
                                    // If this lookup throws, the exception reaches startScan's
                                    // error handler, which only logs it, and the completion
                                    // callback does not run.
                                    item.setApplicationInfo(context.getPackageManager().getApplicationInfo(item.packageName, 0));
                                    item.cacheDirs.add(StringResolver.decode("")+ packName +StringResolver.decode(""));
                                    e.onNext(item);
                                }
                            }
                        }
                    }
                }
                e.onComplete();
            });
        }
        return null;
    }

    /**
     * Excludes this app, names that start with or equal a set of fixed prefixes, and any package
     * already in the results.
     */
    private boolean isScannable(PackageInfo pack) {
        return !pack.packageName.equals(context.getPackageName())
                && !pack.packageName.startsWith(StringResolver.decode(""))
                && !pack.packageName.startsWith(StringResolver.decode(""))
                && !pack.packageName.startsWith(StringResolver.decode(""))
                && !pack.packageName.startsWith(StringResolver.decode(""))
                && !pack.packageName.startsWith(StringResolver.decode(""))
                && !pack.packageName.equals(StringResolver.decode(""))
                && !pack.packageName.startsWith(StringResolver.decode(""))
                && !pack.packageName.startsWith(StringResolver.decode(""))
                && (!pack.packageName.startsWith(StringResolver.decode("")))
                && !pack.packageName.startsWith(StringResolver.decode(""))
                && !pack.packageName.startsWith(StringResolver.decode(""))
                && !containsPackage(pack.packageName);
    }

    public Disposable startScan(List<JunkScanListener> listeners) {
        // Concat drains the external-cache source first, so its items are added before stored
        // entries and win name de-duplication in addIfNew.
        List<Observable<JunkItem>> sources = new LinkedList<>();
        Observable<JunkItem> externalCaches = scanExternalCaches();
        if(externalCaches!=null)
            sources.add(externalCaches);
        sources.add(scanInstalledPackages());
        // Start time for the log of elapsed seconds at completion.
        final long startTime = new Date().getTime();
        return Observable.concat(sources)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(c -> {
                    // Listeners hear about every emitted item, including those addIfNew rejects as
                    // empty or duplicate.
                    addIfNew(c);
                    if(listeners!=null&&listeners.size()>0){
                        for (JunkScanListener sl: listeners) {
                            sl.onJunkFound(c);
                        }
                    }
                }, e->{
                // Errors are only logged; listeners then receive no completion.
                Logger.log(logTag, e.getMessage());
                }, () -> {
                    // Completion is reported only if scanInstalledPackages ran to its end; the
                    // cost is in whole seconds, by integer division.
                    if(scanComplete){
                        long cost = (new Date().getTime()-startTime)/1000;
                        Log.i(logTag, StringResolver.decode("")+cost+StringResolver.decode(""));
                        if(listeners!=null&&listeners.size()>0){
                            for (JunkScanListener sl: listeners) {
                                sl.onScanComplete(JunkType.APP_CACHE);
                            }
                        }
                    }
                });
    }
}
