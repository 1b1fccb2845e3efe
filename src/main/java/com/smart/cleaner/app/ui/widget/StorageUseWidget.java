/*
 * Home-screen widget provider that shows storage figures from a four-string summary returned by
 * StorageUtils and draws a progress bar from two of them. Each update builds a fresh RemoteViews
 * per widget id, fills the labels and the four values, and binds a click that opens the splash
 * activity. It then pushes the result through AppWidgetManager. Enabling and disabling call into
 * StorageUtils.
 */
package com.smart.cleaner.app.ui.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.splash.SmartSplashActivity;
import com.tool.fast.smart.cleaner.R;

public class StorageUseWidget extends AppWidgetProvider {

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.h4);
        remoteViews.setTextViewText(R.id.z1, context.getString(R.string.pv));
        remoteViews.setTextViewText(R.id.dw, context.getString(R.string.hz));
        // The summary is indexed 0 to 3, so it must hold at least four strings; entries 0 and 2
        // are also parsed as numbers below.
        String[] storageInfo = StorageUtils.getStorageSizeSummary(context);
        remoteViews.setTextViewText(R.id.yt, storageInfo[0]);
        remoteViews.setTextViewText(R.id.yu, storageInfo[1]);
        remoteViews.setTextViewText(R.id.yv, storageInfo[2]);
        remoteViews.setTextViewText(R.id.yw, storageInfo[3]);
        bindClickIntent(remoteViews, context);
        try {
            // Entry 2 is parsed after dropping its first character, so it is expected to start
            // with one non-numeric character. For example, entry 0 "12.5" and entry 2 as one
            // prefix character plus "64.0" give used 12.5 and total 64.0. The bar then shows 12 of
            // 64.
            float total = Float.parseFloat(storageInfo[2].substring(1));
            float used = Float.parseFloat(storageInfo[0]);
            // Both numbers are truncated toward zero, not rounded, before they reach the progress
            // bar.
            int progress = (int) used;
            remoteViews.setProgressBar(R.id.cy, (int) total, progress, false);
        } catch (Exception e) {
            // Sizes that do not parse leave the progress bar unset
        }
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    private static void bindClickIntent(RemoteViews remoteViews, Context context) {
        Intent clickIntent = new Intent(context, SmartSplashActivity.class);
        clickIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        clickIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        // Request code 20 is unique among the widgets' PendingIntents, so this one does not
        // replace theirs.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 20, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.dw, pendingIntent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        StorageUtils.releaseStorageScan(context);
    }

    @Override
    public void onDisabled(Context context) {
        StorageUtils.prepareStorageScan(context);
    }

}
