/*
 * Small helpers built on PackageManager and Activity. getAppIconBitmap loads this app's icon and
 * passes it through toBitmap, which draws any Drawable into a bitmap.
 */
package com.smart.cleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.List;

public class PackageUtils {

    /** Whether the activity is gone or on its way out, so no UI work should touch it. */
    public static boolean isActivityDead(Activity activity) {
        // Null counts as dead, so callers need no separate null check.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static List<PackageInfo> getInstalledPackages(Context context) {
        // Flags 0 asks for no extra details such as activities or permissions.
        return context.getPackageManager().getInstalledPackages(0);
    }

    /** The label of an installed app, or the package name when it is not installed. */
    public static String getAppLabel(String packageName, PackageManager packageManager) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return packageManager.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /** This app's icon as a bitmap. */
    public static Bitmap getAppIconBitmap(Context context) {
        return toBitmap(context.getApplicationInfo().loadIcon(context.getPackageManager()));
    }

    static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // A BitmapDrawable's own bitmap is returned as it is, not redrawn.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without a size, such as a colour, report -1. createBitmap rejects sizes below
        // 1, so such a drawable gets a 1 by 1 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and put back after drawing, because other users of the same
        // drawable draw within them.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
        return bitmap;
    }
}
