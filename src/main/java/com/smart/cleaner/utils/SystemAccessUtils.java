/*
 * Static checks of what the system lets this app do: whether an intent resolves to an exported
 * activity, whether all-files access is missing, whether this package is an enabled notification
 * listener, and whether an app op is allowed for it. Each check queries the platform on every
 * call. The names of the secure setting, the app op and the service come from
 * StringResolver.decode.
 */
package com.smart.cleaner.utils;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import app.log.Logger;

import com.smart.cleaner.StringResolver;

import java.util.List;

public class SystemAccessUtils {
    private static final String TAG = StringResolver.decode("");

    /**
     * Name of the secure setting read by isNotificationListenerEnabled, resolved once when the
     * class loads.
     */
    public static final String enabledListenersKey;

    static {
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        enabledListenersKey = StringResolver.decode("");
    }

    public static boolean hasExportedActivity(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category. An empty
        // result gives false.
        List<ResolveInfo> result = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : result) {
            if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.exported)
                return true;
        }
        return false;
    }

    public static boolean isAllFilesAccessDenied() {
        // Before API 30 (R) there is no all-files permission to lack, so this reports not denied.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager();
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // Before API 22 the compat helper's package list is used instead of reading the setting.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
            return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());

        String pkgName = context.getPackageName();
        final String flat = Settings.Secure.getString(context.getContentResolver(), enabledListenersKey);
        if (!TextUtils.isEmpty(flat)) {
            // The setting holds flattened component names joined by a separator. Each entry is
            // parsed and matched by package only, so any listener component of this app counts.
            // Entries that fail to parse give null and are skipped.
            final String[] names = flat.split(StringResolver.decode(""));
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null && TextUtils.equals(pkgName, cn.getPackageName()))
                    return true;
            }
        }
        return false;
    }

    public static boolean isAppOpAllowed(Context mContext) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager appOpsManager = (AppOpsManager) mContext.getApplicationContext().getSystemService(StringResolver.decode(""));
            try {
                int uid;
                String pkg;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uid = Process.myUid();
                    pkg = mContext.getPackageName();
                } else {
                    ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), 0);
                    uid = info.uid;
                    pkg = info.packageName;
                }
                // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts, so
                // MODE_IGNORED or MODE_DEFAULT give false.
                int mode = appOpsManager.checkOpNoThrow(StringResolver.decode(""), uid, pkg);
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                Logger.log(TAG, e.toString());
                return false;
            }
        }
        // Below API 21 no check is made and access is reported as allowed.
        return true;
    }


}
