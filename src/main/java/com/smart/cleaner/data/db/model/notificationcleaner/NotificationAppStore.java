/*
 * Keeps a LitePal table with one record for each app, storing whether that app's notifications are
 * white-listed. saveApps turns resolved activities into records. It labels each one through the
 * PackageManager, leaves out this app and two fixed packages, and sets the white flag from a
 * resource string array. Duplicate packages are dropped before saving. The query, update and
 * delete methods match records by package name. getAllApps returns white-listed records first and
 * the others in name order. deleteApps and saveApps are synchronized on the store instance.
 */
package com.smart.cleaner.data.db.model.notificationcleaner;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class NotificationAppStore {

    /**
     * The list is filled once from the resource array in the constructor. It only gives the
     * starting white flag for records built in saveApps.
     */
    List<String> whiteList = new ArrayList<>();
    private PackageManager packageManager;
    private Context context;
    /**
     * White records sort before non-white ones. Non-white records are ordered by case-sensitive
     * compareTo on their names. Two white records, a null entry or a null name compare as 0.
     * Collections.sort is stable, so such records keep their query order; for example, white "Zed"
     * then white "Amp" stay in that order.
     */
    private Comparator<NotificationAppInfo> comparator = (o1, o2) -> {
        if (o1 == null || o2 == null) {
            return 0;
        }

        if (o1.isWhite() && !o2.isWhite()) {
            return -1;
        } else if (!o1.isWhite() && o2.isWhite()) {
            return 1;
        } else if (!o1.isWhite() && !o2.isWhite()) {
            if (o1.getAppName() != null && o2.getAppName() != null) {
                return o1.getAppName().compareTo(o2.getAppName());
            }
        }

        return 0;
    };

    public NotificationAppStore(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
        String[] whiteAppList1 = context.getResources().getStringArray(R.array.d);
        Collections.addAll(whiteList, whiteAppList1);
    }

    /**
     * The first record seen for each package wins. The result follows HashMap iteration order, not
     * input order.
     */
    private List<NotificationAppInfo> dedupeByPackage(List<NotificationAppInfo> packages) {
        //filter duplicate
        Map<String, NotificationAppInfo> resul = new HashMap<>();
        for (NotificationAppInfo pack : packages) {
            if (!resul.containsKey(pack.getPackageName())) {
                resul.put(pack.getPackageName(), pack);
            }
        }
        List<NotificationAppInfo> returnList = new ArrayList<>();
        for (Map.Entry<String, NotificationAppInfo> pkg : resul.entrySet()) {
            returnList.add(pkg.getValue());
        }
        return returnList;
    }

    private boolean isDefaultWhiteListed(String pkgName) {
        return this.whiteList.contains(pkgName);
    }

    public synchronized void deleteApps(List<NotificationAppInfo> appInfoList) {
        for (NotificationAppInfo appInfo : appInfoList) {
            // Each package in the list gets its own deleteAll call, so every stored row matching
            // that package is removed.
            DataSupport.deleteAll(NotificationAppInfo.class, StringResolver.decode(""), appInfo.getPackageName());
        }
    }

    public List<NotificationAppInfo> getAllApps() {
        List<NotificationAppInfo> list = DataSupport.findAll(NotificationAppInfo.class);
        if (list != null && comparator != null) {
            Collections.sort(list, comparator);
        }
        return list;
    }

    /**
     * The label is looked up before the exclusion checks. If any package can't be found,
     * NameNotFoundException leaves the loop before saveAll runs, and nothing from this call is
     * stored.
     */
    public synchronized void saveApps(List<ResolveInfo> resolveInfoList)
            throws PackageManager.NameNotFoundException {
        List<NotificationAppInfo> appList = new ArrayList<>();
        for (ResolveInfo info : resolveInfoList) {
            boolean isDefaultWhiteListed = this.isDefaultWhiteListed(info.activityInfo.packageName);
            NotificationAppInfo appInfo = new NotificationAppInfo(info.activityInfo.packageName, isDefaultWhiteListed);
            // GET_UNINSTALLED_PACKAGES lets the lookup also find apps that were uninstalled but
            // whose data was kept.
            ApplicationInfo ai = packageManager.getApplicationInfo(appInfo.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
            String appName = packageManager.getApplicationLabel(ai).toString();
            // This app and the two decoded package names are skipped, so they never get a record
            // here.
            if (appInfo.getPackageName().equals(context.getPackageName())) {//exclude its self
                continue;
            } else if (appInfo.getPackageName().equals(StringResolver.decode(""))
                    || appInfo.getPackageName().equals(StringResolver.decode(""))) {
                continue;
            }

            if (isDefaultWhiteListed) {
                appInfo.setIsWhite(true);
            } else {
                appInfo.setIsWhite(false);
            }

            appInfo.setAppName(appName);
            appList.add(appInfo);
        }

        List<NotificationAppInfo> uniqueAppFilters = dedupeByPackage(appList);
        DataSupport.saveAll(uniqueAppFilters);
    }

    public boolean isWhiteListed(String pkgName) {
        // The method returns true if any stored row for the package is white. It returns false
        // when no row matches.
        List<NotificationAppInfo> filterList = DataSupport.where(StringResolver.decode(""), pkgName).find(NotificationAppInfo.class);
        for (NotificationAppInfo appInfo : filterList) {
            if (appInfo.isWhite()) {
                return true;
            }
        }
        return false;
    }

    public void updateWhiteState(String pkgName, boolean isWhite) {
        ContentValues values = new ContentValues();
        values.put(StringResolver.decode(""), isWhite);
        // Every row matching the package gets the new flag, including duplicates left by earlier
        // saves.
        DataSupport.updateAll(NotificationAppInfo.class, values, StringResolver.decode(""), pkgName);
    }
}
