/*
 * Home-screen widget provider that shows the battery percentage as text and as a progress bar out
 * of 100, with fixed title and button labels. Each update builds a fresh RemoteViews for every
 * widget id. It attaches a click that opens the splash activity with extras, then pushes the
 * result through AppWidgetManager. Enabling and disabling the widget call into StorageUtils.
 */
package com.smart.cleaner.app.ui.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.smart.cleaner.SmartCleanerApp;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.splash.SmartSplashActivity;
import com.tool.fast.smart.cleaner.R;

public class BatteryUseWidget extends AppWidgetProvider {

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.h2);
        remoteViews.setTextViewText(R.id.z1, context.getString(R.string.cn));
        remoteViews.setTextViewText(R.id.e3, context.getString(R.string.m9));
        bindClickIntent(remoteViews, context);
        // The same value is used as the label and as the progress. It should therefore lie in
        // 0..100 to match the bar's maximum.
        int batteryLevel = SmartCleanerApp.getBatteryLevel();
        remoteViews.setTextViewText(R.id.ya, batteryLevel + StringResolver.decode(""));
        remoteViews.setProgressBar(R.id.cy, 100, batteryLevel, false);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    private static void bindClickIntent(RemoteViews remoteViews, Context context) {
        Intent clickIntent = new Intent(context, SmartSplashActivity.class);
        clickIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        clickIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        // Request code 19 keeps this PendingIntent apart from the other widgets' codes (16 to 18
        // and 20 to 22). FLAG_UPDATE_CURRENT replaces the extras of an existing match instead of
        // keeping the old ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 19, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Only the button view responds to taps; the rest of the widget does not.
        remoteViews.setOnClickPendingIntent(R.id.e3, pendingIntent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each id gets its own full rebuild, so several placed copies of the widget all show the
        // same current level.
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
