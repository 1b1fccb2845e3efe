package app.storage;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.text.DateFormat;
import java.util.Date;

/**
 * One installed app in the app manager: its label, icon, install date and sizes.
 */
public class ScanItem {
    public final long id;
    public ApplicationInfo appInfo;

    public String name;
    public CharSequence title;
    public Drawable icon;
    public long installTime;
    public CharSequence date;
    public int usageCount;

    // Size phase: -1 until the size has been measured
    public boolean statsPending;
    public long lastRequest;
    public long totalSize = -1;
    public long cacheSize;
    public long codeSize;
    public long dataSize;
    public long externalAppSize;
    public long externalDataSize;
    public long externalCacheSize;
    public long internalTotal;
    public long externalTotal;
    public String totalText;
    public String internalText;
    public String externalText;

    // Label and icon phase: the icon it loaded, and whether that is done
    public Object statsRequest;
    public boolean statsReady;

    public ScanItem(Context context, ApplicationInfo appInfo, long id) {
        this.id = id;
        this.appInfo = appInfo;
        try {
            installTime = context.getPackageManager().getPackageInfo(appInfo.packageName, 0).firstInstallTime;
            date = DateFormat.getDateInstance().format(new Date(installTime));
        } catch (PackageManager.NameNotFoundException e) {
            // Removed meanwhile: no date
        }
    }

    public void loadLabel(Context context) {
        if (title == null) {
            title = appInfo.loadLabel(context.getPackageManager());
            name = title.toString();
        }
    }

    public void loadIcon(Context context) {
        if (icon == null) {
            icon = appInfo.loadIcon(context.getPackageManager());
        }
    }

    /** Loads the label and icon once; true if it did so now. */
    public boolean requestStats(Context context, PackageManager packageManager) {
        if (statsReady) {
            return false;
        }
        if (title == null) {
            title = appInfo.loadLabel(packageManager);
            name = title.toString();
        }
        if (icon == null) {
            icon = appInfo.loadIcon(packageManager);
        }
        statsRequest = icon;
        statsReady = true;
        return true;
    }
}
