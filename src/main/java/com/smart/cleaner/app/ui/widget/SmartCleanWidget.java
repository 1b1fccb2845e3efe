/*
 * Home-screen widget provider that shows two formatted time texts and three ring gauges, for
 * memory use, cooling score and battery level, each with a text value. A gauge is made by
 * inflating an off-screen layout, setting a percentage on its SmartCleanWidgetView and capturing
 * it as a bitmap through StorageUtils, because RemoteViews cannot carry custom views. Every update
 * rebuilds the whole RemoteViews. It then reattaches click intents that open the splash activity
 * with different extras.
 */
package com.smart.cleaner.app.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RemoteViews;

import com.smart.cleaner.SmartCleanerApp;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.cool.CoolManager;
import com.smart.cleaner.app.ui.splash.SmartSplashActivity;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.utils.FileSizeUtils;
import com.tool.fast.smart.cleaner.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SmartCleanWidget extends AppWidgetProvider {

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                    int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.gm);
        bindClickIntents(remoteViews, context);
        Calendar calendar = Calendar.getInstance();
        // Both formatters read the same Calendar moment. simpleDateFormat is fixed to English,
        // while formatter uses the device's default locale; their outputs go to different text
        // views.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringResolver.decode(""),
                Locale.ENGLISH);
        SimpleDateFormat formatter = new SimpleDateFormat(StringResolver.decode(""));
        formatter.format(calendar.getTime());
        remoteViews.setTextViewText(R.id.yy, formatter.format(calendar.getTime()));
        remoteViews.setTextViewText(R.id.yi, simpleDateFormat.format(calendar.getTime()));
        // Inflated with no parent because the view is never shown; it exists only to be drawn into
        // a bitmap.
        View memoryWidgetView = LayoutInflater.from(context).inflate(R.layout.h3,
                null, false);
        // One computed percentage feeds both the gauge and the text label, so the two always
        // agree.
        int memoryPercentage = FileSizeUtils.
                getMemoryUsedPercent(AppMemoryManager.INSTANCE.refreshMemoryInfo());
        ((SmartCleanWidgetView) memoryWidgetView.findViewById(R.id.ob))
                .setPercentage(memoryPercentage, SmartCleanWidgetView.WidgetType.BOOST);
        remoteViews.setTextViewText(R.id.yb, memoryPercentage + StringResolver.decode(""));
        Bitmap captureMemoryWidget = StorageUtils.captureView(memoryWidgetView);
        // If capture returns null the image is skipped, and the text value below is still set.
        if (captureMemoryWidget != null) {
            remoteViews.setImageViewBitmap(R.id.jw, captureMemoryWidget);
        }

        // Each gauge needs its own inflated view, because each bitmap holds one percentage and one
        // gauge type.
        View coolerWidgetView = LayoutInflater.from(context).inflate(R.layout.h3,
                null, false);
        ((SmartCleanWidgetView) coolerWidgetView.findViewById(R.id.ob))
                .setPercentage((int) CoolManager.getInstance().getCoolingScore(),
                        SmartCleanWidgetView.WidgetType.COOLER);
        remoteViews.setTextViewText(R.id.yh,
                String.format(StringResolver.decode(""),
                        CoolManager.getInstance().getCoolingScore()) +
                        StringResolver.decode(""));
        Bitmap captureCoolingWidget = StorageUtils.captureView(coolerWidgetView);
        if (captureCoolingWidget != null) {
            remoteViews.setImageViewBitmap(R.id.jv, captureCoolingWidget);
        }

        View batteryWidgetView = LayoutInflater.from(context).inflate(R.layout.h3,
                null, false);
        // The battery level is read once, so the gauge and its label use the same number.
        int batteryLevel = SmartCleanerApp.getBatteryLevel();
        ((SmartCleanWidgetView) batteryWidgetView.findViewById(R.id.ob))
                .setPercentage(batteryLevel, SmartCleanWidgetView.WidgetType.BATTERY);
        remoteViews.setTextViewText(R.id.y_, batteryLevel + StringResolver.decode(""));
        Bitmap captureBatteryWidget = StorageUtils.captureView(batteryWidgetView);
        if (captureBatteryWidget != null) {
            remoteViews.setImageViewBitmap(R.id.jq, captureBatteryWidget);
        }

        // One updateAppWidget call pushes the text, the bitmaps and the click targets together.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * All five PendingIntents are built from one Intent that gets more putExtra calls before each
     * getActivity. The distinct request codes 16, 17, 18, 21 and 22 stop the system from merging
     * them into a single PendingIntent, even when the Intents compare equal.
     */
    private static void bindClickIntents(RemoteViews remoteViews, Context context) {
        Intent clickIntent = new Intent(context, SmartSplashActivity.class);
        clickIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        clickIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 16, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.jw, pendingIntent);

        clickIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        clickIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        pendingIntent = PendingIntent.getActivity(context, 17, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.jv, pendingIntent);

        clickIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        clickIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
        pendingIntent = PendingIntent.getActivity(context, 18, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(R.id.jq, pendingIntent);

        // The two time texts reuse the Intent in the state it had for the battery gauge, with
        // their own request codes 21 and 22.
        remoteViews.setOnClickPendingIntent(R.id.yy, PendingIntent.getActivity(context, 21, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        remoteViews.setOnClickPendingIntent(R.id.yi, PendingIntent.getActivity(context, 22, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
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
