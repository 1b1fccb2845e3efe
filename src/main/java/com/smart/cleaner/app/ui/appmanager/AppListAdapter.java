/*
 * Shows the scanned installed apps in a RecyclerView list and keeps it in step with a loader
 * obtained from AppLoaderManager. register hands that loader to the manager and subscribes to
 * AppSelectionManager. Scan callbacks then arrive here: onScanFinish reloads the sorted list,
 * fills usage counts when sortMode is 3 and redraws the list. Per-package events (found, deleted,
 * failed, status) redraw or remove the matching row. Selection lives in AppSelectionManager by
 * package name, so check boxes are re-synced from it on every bind, and unregister and release
 * undo the registrations.
 */
package com.smart.cleaner.app.ui.appmanager;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build.VERSION;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.os.Build.VERSION_CODES;

import app.callback.AppFilter;
import app.callback.AppSelectionListener;
import app.callback.CleanListener;
import app.callback.CleanMarker;
import app.callback.Refreshable;
import app.callback.ScanCallback;
import app.log.Logger;
import app.storage.AppComparators;
import app.storage.AppLoaderManager;
import app.storage.AppSelectionManager;
import app.storage.AppSizeLoader;
import app.storage.ScanItem;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.appmanager.holder.AppInfoViewHolder;
import com.smart.cleaner.utils.SystemAccessUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ScanCallback, CleanListener {
    private final AppManagerActivity activity;
    private Refreshable loadCallback;
    private ArrayList<ScanItem> apps;
    private boolean registered;
    private CleanMarker selectionListener;
    private boolean finished;
    private AppSelectionListener selectionChangeListener;
    private static final String TAG;
    private final AppLoaderManager listManager;
    private final AppSizeLoader appDataSet;
    /**
     * Chooses the comparator in reloadApps: 0 install time, 1 name, 3 usage, and 2 or any other
     * value size.
     */
    private int sortMode;

    public AppListAdapter(AppLoaderManager listManager, AppManagerActivity activity, int sortMode, AppSelectionListener selectionChangeListener) {
        // The adapter starts in mode 1, which reloadApps maps to name order, until register or
        // changeSortMode stores another mode.
        this.sortMode = 1;
        this.listManager = listManager;
        // The loader is obtained with this adapter as argument, and its current entries become the
        // initial list.
        this.appDataSet = listManager.getLoader(this);
        this.activity = activity;
        this.apps = this.appDataSet.getEntries();
        this.selectionChangeListener = selectionChangeListener;
    }

    static {
        TAG = StringResolver.decode("");
    }

    /**
     * Runs only in usage mode on API 21 and up. It queries yearly usage buckets, copies an int
     * read by reflection from each UsageStats into usageCount of the matching ScanItem, then
     * re-sorts by usage. When the query returns nothing, an intent is started first, and the empty
     * list is still walked and re-sorted.
     */
    private void loadUsageStats() {
        if (this.sortMode != 3 || VERSION.SDK_INT < VERSION_CODES.LOLLIPOP) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // The window starts one year before the current time, so the query covers the previous
        // twelve months up to now.
        calendar.add(Calendar.YEAR, -1);
        long startTime = calendar.getTimeInMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) this.activity.getSystemService(StringResolver.decode(""));
        List<UsageStats> usageStatsList = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_YEARLY, startTime, System.currentTimeMillis());
        if (usageStatsList.size() == 0) {
            Intent intent = new Intent(StringResolver.decode(""));
            // A package-specific Uri is attached only above API 28.
            if (VERSION.SDK_INT > VERSION_CODES.P) {
                intent.setData(Uri.parse(StringResolver.decode("") + this.activity.getPackageName()));
            }

            // If no exported activity matches the package-specific form, the intent falls back to
            // having no data.
            if (!SystemAccessUtils.hasExportedActivity(this.activity, intent)) {
                intent.setData((Uri) null);
            }

            this.activity.startActivity(intent);
        }

        PackageManager packageManager = this.activity.getPackageManager();
        Iterator<UsageStats> statsIterator = usageStatsList.iterator();

        // The inner do-while advances to the next stats entry whose package is installed and is
        // not a system app without updates. When the iterator runs out, the list is sorted and the
        // method returns.
        while (true) {
            UsageStats stats;
            ApplicationInfo appInfo;
            boolean skip;
            do {
                if (!statsIterator.hasNext()) {
                    this.sortAndNotify();
                    return;
                }

                stats = statsIterator.next();
                appInfo = null;
                skip = false;

                try {
                    appInfo = packageManager.getApplicationInfo(stats.getPackageName(), PackageManager.GET_META_DATA);
                    // Skip system apps that have not been updated
                    if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        skip = false;
                    } else {
                        skip = true;
                    }
                } catch (NameNotFoundException e) {
                    Logger.error(TAG, StringResolver.decode("") + e.toString());
                    // Packages the PackageManager does not know are skipped, so appInfo is never
                    // null in the loop below.
                    skip = true;
                }
            } while (skip);

            try {
                // Every entry with a matching package gets the value. If a package appears in
                // several buckets, the last one iterated wins.
                for (ScanItem app : this.apps) {
                    if (app.appInfo.packageName.equals(appInfo.packageName)) {
                        app.usageCount = stats.getClass().getDeclaredField(StringResolver.decode("")).getInt(stats);
                    }
                }
            } catch (NoSuchFieldException e) {
                Logger.error(TAG, StringResolver.decode("")
                        + e.toString());
            } catch (IllegalAccessException e) {
                Logger.error(TAG, StringResolver.decode("")
                        + e.toString());
            }
        }
    }

    private void sortAndNotify() {
        Collections.sort(this.apps, AppComparators.usageComparator);
        this.notifyDataSetChanged();
    }

    /**
     * Walks the list while counting positions. For list [a, b, c] and packageName "b": a does not
     * match, position becomes 1, b matches, so notifyItemChanged(1, "b") fires with the package
     * name as payload. A null packageName, null item or null appInfo stops the walk with
     * notifyItemRemoved at the current position and skips the listener.
     */
    private void notifyPackageChanged(String packageName) {
        if (this.apps == null) {
            return;
        }

        int position = 0;
        for (ScanItem item : this.apps) {
            if (packageName != null && item != null && item.appInfo != null) {
                if (item.appInfo.packageName.equals(packageName)) {
                    this.notifyItemChanged(position, packageName);
                    break;
                }
                ++position;
                continue;
            }
            // An entry without package info counts as removed
            this.notifyItemRemoved(position);
            return;
        }

        // This is also reached when no row matched, so the listener hears of every non-removal
        // event.
        if (this.selectionChangeListener != null) {
            this.selectionChangeListener.onSelectedAppChanged();
        }
    }

    @Override
    public int getItemCount() {
        return this.apps != null ? this.apps.size() : 0;
    }

    @Override
    public AppInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dc, parent, false);
        return new AppInfoViewHolder(view);
    }

    public void unregister() {
        // The registered flag keeps repeated calls from unregistering the loader more than once.
        if (this.registered) {
            this.registered = false;
            this.listManager.unregister(this.appDataSet);
        }

    }

    public void changeSortMode(int newSortMode) {
        Logger.info(TAG, StringResolver.decode("") + newSortMode);
        // Reloads with forceUpdate true only when the mode really changes, so the list is replaced
        // even if the loader returns null.
        if (newSortMode != this.sortMode) {
            this.sortMode = newSortMode;
            this.reloadApps(true);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof AppInfoViewHolder) {
            final AppInfoViewHolder viewHolder = (AppInfoViewHolder) holder;
            final ScanItem item = this.apps.get(position);
            Logger.info(TAG, StringResolver.decode("") + item);

            // Fields are copied into views under the item's lock. fetchDetails is requested on
            // every bind, but the icon is set only if it is already present.
            synchronized (item) {
                viewHolder.entry = item;
                if (item.title != null) {
                    viewHolder.mTitle.setText(item.title);
                }

                this.listManager.fetchDetails(item);
                if (item.icon != null) {
                    viewHolder.mAppIcon.setImageDrawable(item.icon);
                }

                // There are three states: a known size shows the size text. On API 26+ without the
                // app-op allowed, neither spinner nor size is shown. Otherwise a spinner shows
                // until the size arrives.
                if (item.totalText != null) {
                    viewHolder.updateSizeText(this.activity.getString(R.string.r_));
                    viewHolder.mProgressBar.setVisibility(View.GONE);
                    viewHolder.mSize.setVisibility(View.VISIBLE);
                } else if (VERSION.SDK_INT >= VERSION_CODES.O && !SystemAccessUtils.isAppOpAllowed(this.activity)) {
                    viewHolder.mProgressBar.setVisibility(View.GONE);
                    viewHolder.mSize.setVisibility(View.GONE);
                } else {
                    viewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    viewHolder.mSize.setVisibility(View.GONE);
                }

                viewHolder.mDate.setText(item.date);
                // The listener is cleared before syncing the check state. Without this, the
                // setChecked calls here would write back to AppSelectionManager through a recycled
                // holder's old listener.
                viewHolder.checkBox.setOnCheckedChangeListener((OnCheckedChangeListener) null);
                if (AppSelectionManager.getInstance(this.activity).contains(item.appInfo.packageName)) {
                    if (!viewHolder.checkBox.isChecked()) {
                        viewHolder.checkBox.setChecked(true);
                    }
                } else if (viewHolder.checkBox.isChecked()) {
                    viewHolder.checkBox.setChecked(false);
                }

                // The new listener captures this row's item, so checking adds the package to
                // AppSelectionManager and unchecking removes it.
                viewHolder.checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        Tracker.onCheckedChanged(compoundButton, b);
                        Context ctx = compoundButton.getContext();
                        if (ctx != null && item != null && item.appInfo != null) {
                            if (b) {
                                AppSelectionManager.getInstance(ctx).add(item.appInfo.packageName);
                            } else {
                                AppSelectionManager.getInstance(ctx).remove(item.appInfo.packageName);
                            }

                        }
                    }
                });
                viewHolder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        // Row clicks toggle the check box only once a selection listener is set.
                        // The toggle is then stored through the check-box listener above.
                        if (AppListAdapter.this.selectionListener != null) {
                            Logger.info(StringResolver.decode(""), StringResolver.decode(
                                    "") + String.valueOf(item));
                            viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());
                        }
                    }
                });
                viewHolder.mAppIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        // Tapping the icon opens the detail dialog, tagged with the dialog class's
                        // simple name.
                        AppDetailDialog.newInstance(activity, item).show(activity.getSupportFragmentManager(), AppDetailDialog.class.getSimpleName());
                    }
                });
            }
        }
    }

    public void reloadApps(boolean forceUpdate) {
        Log.d(TAG, StringResolver.decode(""));
        // Skips only when the scan has not been cancelled and the current list exists but is
        // empty. Otherwise it loads with the default filter and the comparator for sortMode.
        if (this.finished || this.apps == null || !this.apps.isEmpty()) {
            Logger.info(TAG, StringResolver.decode(""));
            AppFilter filter = AppComparators.defaultFilter;
            Comparator<ScanItem> comparator;
            switch (this.sortMode) {
                case 0:
                    comparator = AppComparators.installTimeComparator;
                    break;
                case 1:
                    comparator = AppComparators.nameComparator;
                    break;
                case 3:
                    comparator = AppComparators.usageComparator;
                    break;
                // Mode 2 shares the default branch, so an unknown mode also sorts by size.
                case 2:
                default:
                    comparator = AppComparators.sizeComparator;
            }

            ArrayList<ScanItem> loaded = this.appDataSet.load(filter, comparator);
            // A null load keeps the old list unless forceUpdate is set. In that case apps becomes
            // null and getItemCount reports 0.
            if (loaded != null || forceUpdate) {
                this.apps = loaded;
                Log.d(TAG, StringResolver.decode("") + (this.apps == null));
                this.notifyDataSetChanged();
            }
        } else {
            Logger.info(TAG, StringResolver.decode(""));
        }

    }

    public void release() {
        Log.d(TAG, StringResolver.decode(""));
        // Hands the loader back to the manager and stops listening for selection changes.
        this.listManager.release(this.appDataSet);
        AppSelectionManager.getInstance(this.activity).removeListener(this);
    }

    public void setLoadCallback(Refreshable callback) {
        this.loadCallback = callback;
    }

    @Override
    public void onScanStart() {
    }

    @Override
    public void onScanFinish() {
        Logger.info(TAG, StringResolver.decode(""));
        // Reloads first so usage counts are written into the fresh list. loadUsageStats does
        // nothing outside mode 3.
        this.reloadApps(false);
        this.loadUsageStats();
        this.notifyDataSetChanged();
    }

    @Override
    public void onScanCancel() {
        Logger.info(TAG, StringResolver.decode(""));
        // Setting finished makes reloadApps run even when the list is empty, and loadCallback, if
        // set, is then asked to refresh.
        this.finished = true;
        this.reloadApps(false);
        if (this.loadCallback != null) {
            this.loadCallback.refresh();
        }

    }

    @Override
    public void onPathDeleted(String packageName) {
        this.notifyPackageChanged(packageName);
    }

    @Override
    public void onPathFailed(String packageName) {
        this.notifyPackageChanged(packageName);
    }

    @Override
    public void onDataRefresh() {

    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onStatusChanged(String packageName) {
        this.notifyPackageChanged(packageName);
    }

    @Override
    public void onPathFound(String packageName) {
        this.notifyPackageChanged(packageName);
    }

    public void register(int newSortMode) {
        long startTime = System.currentTimeMillis();
        Logger.info(TAG, StringResolver.decode("") + this.registered);
        // The first call stores the mode and registers the loader. Later calls only change the
        // mode, reloading if it differs. The selection listener is added on every call, and the
        // elapsed time is logged.
        if (!this.registered) {
            this.registered = true;
            this.sortMode = newSortMode;
            this.listManager.register(this.appDataSet);
        } else {
            this.changeSortMode(newSortMode);
        }

        Logger.info(TAG, StringResolver.decode("") + (System.currentTimeMillis() - startTime));
        AppSelectionManager.getInstance(this.activity).addListener(this);
    }

    public void setSelectionListener(CleanMarker listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onItemsLoaded(ArrayList<ScanItem> items) {
        // Replaces the list wholesale and redraws all rows.
        this.apps = items;
        this.notifyDataSetChanged();
    }
}
