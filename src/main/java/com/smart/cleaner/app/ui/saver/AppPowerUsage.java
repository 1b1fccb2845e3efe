/*
 * Describes one application's share of battery drain: a power figure, a percent set by the caller,
 * a label, an icon, a package name and whether it counts as a system app. The stats constructor
 * resolves display data from a battery-stats uid through the package manager, checking a cache
 * keyed by the decimal uid first and filling it after resolution. The package constructor reads
 * the same data from a single package name. compareTo orders entries by power, highest first, so
 * sorting a list puts the heaviest consumers at the front.
 */
package com.smart.cleaner.app.ui.saver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.BatteryStats;

import app.log.Logger;

import com.smart.cleaner.StringResolver;

import java.util.HashMap;

public class AppPowerUsage implements Comparable<AppPowerUsage> {
  private final String logTag = StringResolver.decode("");
  private final Context context;
  public String label;
  public boolean systemApp;
  private Drawable icon;
  /**
   * Drain figure used for sorting; the stats constructor takes it from the first array element and
   * leaves it 0 when the array is null.
   */
  private double power;
  private String packageName;
  private BatteryStats.Uid uid;
  /**
   * Stays 0 until setPercent is called; nothing in this class derives it from power.
   */
  private double percent;

  /**
   * Maps a uid written in decimal, such as "10057", to the package name, label and icon resolved
   * for it.
   */
  private final HashMap<String, CacheEntry> cache=new HashMap<String, CacheEntry>();

  public AppPowerUsage(Context context, BatteryInfo.DrainType drainType, BatteryStats.Uid uid, double[] d) {
    this.context = context;
    
    if (d != null) {
      this.power = d[0];
    }
    
    this.uid = uid;
    // With a null uid the entry keeps only its power, and label, icon and package name stay null.
    if (uid != null) {
      this.loadFromUid(uid);
    }
  }

  public AppPowerUsage(Context context, String pkgName, double power) {
    this.context = context;
    this.power = power;
    BatteryInfo.DrainType type = BatteryInfo.DrainType.APP;
    
    // If the package is not installed, loadPackage only prints the stack trace, so label, icon and
    // package name stay null and systemApp stays false.
    this.loadPackage(pkgName);
  }

  private void resolveAppInfo() {
    PackageManager pm = this.context.getPackageManager();
    int uid = this.uid.getUid();
    Drawable defaultIcon = pm.getDefaultActivityIcon();
    String[] packages = pm.getPackagesForUid(uid);
    if (packages == null) {
      this.label = Integer.toString(uid);
      return;
    }

    // Labels are written into a copy so packages keeps the raw names, which are needed later for
    // packageName and the shared-user lookups.
    String[] pkgLabels = new String[packages.length];
    System.arraycopy(packages, 0, pkgLabels, 0, packages.length);

    // Convert package names to user-facing labels where possible
    for (int i = 0; i < pkgLabels.length; i++) {
      try {
        ApplicationInfo ai = pm.getApplicationInfo(pkgLabels[i], 0);
        CharSequence label = ai.loadLabel(pm);
        if (label != null) {
          pkgLabels[i] = label.toString();
        }
        // The first package whose application declares an icon supplies both icon and packageName
        // and ends the loop, so labels after it are not loaded. A package whose lookup fails keeps
        // its raw name.
        if (ai.icon != 0) {
          packageName = packages[i];

          this.icon = ai.loadIcon(pm);
          break;
        }
      } catch (PackageManager.NameNotFoundException e) {
      }
    }

    if (this.icon == null) {
      this.icon = defaultIcon;
    }

    // A single package uses its loaded label, or its raw name. With several packages, the first
    // one declaring a shared-user label names the whole uid and may replace the icon; if none
    // does, label keeps its earlier value.
    if (packages.length == 1) {
      this.label = pkgLabels[0];
    } else {
      for (String aPackage : packages) {
        try {
          PackageInfo pi = pm.getPackageInfo(aPackage, 0);
          if (pi.sharedUserLabel != 0) {
            CharSequence nm = pm.getText(aPackage,
                pi.sharedUserLabel, pi.applicationInfo);
            if (nm != null) {
              this.label = nm.toString();
              if (pi.applicationInfo.icon != 0) {
                packageName = aPackage;

                this.icon = pi.applicationInfo.loadIcon(pm);
              }
              break;
            }
          }
        } catch (PackageManager.NameNotFoundException e) {
        }
      }
    }
    
    // cache info
    String key=Integer.toString(this.uid.getUid());
    // The entry records the final label, icon and package name under the decimal uid key.
    CacheEntry entry=new CacheEntry();
    entry.label=label;
    entry.icon=this.icon;
    entry.packageName=this.packageName;
    
    cache.put(key, entry);
  }

  private void loadPackage(String s) {
    PackageManager pm = context.getPackageManager();

    try {
      ApplicationInfo ai = pm.getApplicationInfo(s, 0);

      label = ai.loadLabel(pm).toString();
      packageName = s;

      icon = ai.loadIcon(pm);
      
      this.systemApp=checkPackage(s);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
  }

  private void loadFromUid(BatteryStats.Uid uid) {
    int appId = uid.getUid();
    
    String key=Integer.toString(appId);
    // A cache hit restores the three display fields but not systemApp.
    if (cache.containsKey(key)) {
      CacheEntry entry=cache.get(key);
      this.packageName=entry.packageName;
      this.label=entry.label;
      this.icon=entry.icon;
      
      return;
    }
    
    PackageManager pm = context.getPackageManager();
    String[] packages = pm.getPackagesForUid(appId);
    
    if (packages == null) {
      if (appId == 0) {
        BatteryInfo.DrainType type = BatteryInfo.DrainType.KERNEL;
      } else if (StringResolver.decode("").equals(label)) {
        BatteryInfo.DrainType type = BatteryInfo.DrainType.MEDIASERVER;
      }
    } else {
      // systemApp becomes true as soon as one package of the uid qualifies and the loop stops;
      // otherwise it holds the result for the last package, which is false.
      for (String p : packages)
        if (this.systemApp=checkPackage(p)) {
          break;
        }
        
      resolveAppInfo();
    }
  }

  private boolean checkPackage(String packageName) {
    try {
      PackageInfo pkgInfo = context.getPackageManager()
          .getPackageInfo(packageName, 0);

      // A package counts as a system app if either flag test passes; a package that cannot be
      // found counts as not.
      if (isSystemApp(pkgInfo) ||
          isPersistent(pkgInfo)) {
        Logger.debug(logTag, StringResolver.decode("") + packageName + StringResolver.decode(""));

        return true;
      } else {
        Logger.debug(logTag, StringResolver.decode("") + packageName + StringResolver.decode(""));
      }
    } catch (PackageManager.NameNotFoundException e) {
      Logger.debug(logTag, StringResolver.decode("") + packageName + StringResolver.decode(""));
      e.printStackTrace();
    }
    
    return false;
  }

  @Override
  public int compareTo(AppPowerUsage another) {
    // The arguments are swapped to sort in descending order: for powers 5.0 and 2.0, compare(2.0,
    // 5.0) is negative, so the 5.0 entry comes first.
    return Double.compare(another.getPower(), getPower());
  }

  public String getPackageName() {
    return packageName;
  }

  public Drawable getIcon() {
    return icon;
  }

  public String getLabel() {
    return label;
  }

  public double getPercent() {
    return percent;
  }

  public double getPower() {
    return power;
  }

  public boolean isSystemApp(PackageInfo pi) {
    return ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
  }

  public boolean isPersistent(PackageInfo pi) {
    // Tests FLAG_UPDATED_SYSTEM_APP, so this is true for a system app that has been updated.
    return ((pi.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
  }
  
  public void setPercent(double percent) {
    this.percent = percent;
  }
  
  public void setPower(double power) {
    this.power = power;
  }
  
  static class CacheEntry {
    String packageName;
    String label;
    Drawable icon;
  }
}
