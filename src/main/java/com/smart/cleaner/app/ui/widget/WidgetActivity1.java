/*
 * Screen from which the user asks the launcher to pin one of three home-screen widgets:
 * SmartCleanWidget, StorageUseWidget or BatteryUseWidget. The generated binder wires the views and
 * click handlers. Each pin button logs an analytics event and calls requestPinAppWidget. Below
 * Android O, or when the launcher reports no pin support, a dialog is shown instead, and it can
 * open WidgetActivity2. A separate button opens WidgetActivity2 directly.
 */
package com.smart.cleaner.app.ui.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.analytics.Analytics;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

public class WidgetActivity1 extends ToolBarActivity {

    @BindView(R.id.wo)
    Toolbar toolbar;
    @BindView(R.id.q3)
    ViewGroup rootLayout;

    private Unbinder unbinder;

    private AppWidgetManager mAppWidgetManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The immersive flag is set before super.onCreate runs.
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.au);
        // Binding has to follow setContentView, because the binder searches the window's decor
        // view. Until this call, toolbar and rootLayout are null.
        unbinder = ButterKnife.bind(this);
        initActionBar(toolbar, getString(R.string.t3));
        // Top padding equal to the status bar height pushes the content below an immersive status
        // bar.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        rootLayout.setPadding(0, statusBarHeight, 0, 0);
        // Kept for the pin requests and the support check in onClick.
        mAppWidgetManager = AppWidgetManager.getInstance(this);
        Analytics.trackEventWithContext(this, StringResolver.decode(""));
    }

    @OnClick({R.id.bi, R.id.bj, R.id.bk})
    public void onClick(View v) {
        // Pinning is tried only on API 26 or higher when the launcher supports it. The SDK check
        // comes first because isRequestPinAppWidgetSupported exists only from API 26.
        if (!(Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !mAppWidgetManager.isRequestPinAppWidgetSupported())) {
            switch (v.getId()) {
                case R.id.bi:
                    Analytics.trackEventPlain(this, StringResolver.decode(""), StringResolver.decode(""));
                    ComponentName powerWidget = new ComponentName(this, SmartCleanWidget.class);
                    Intent smartCleanerIntent = new Intent();
                    // The success callback wraps an empty Intent. Request codes 1001, 1002 and
                    // 1003 keep the three callbacks distinct.
                    PendingIntent smartCleanIntent = PendingIntent.getBroadcast(this, 1001,
                            smartCleanerIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // No options bundle is passed, so the launcher gets only the provider and the
                    // callback.
                    mAppWidgetManager.requestPinAppWidget(powerWidget, null, smartCleanIntent);
                    break;
                case R.id.bj:
                    Analytics.trackEventPlain(this, StringResolver.decode(""), StringResolver.decode(""));
                    ComponentName storageWidget = new ComponentName(this, StorageUseWidget.class);
                    Intent smartStorageIntent = new Intent();
                    PendingIntent smartStorageUseIntent = PendingIntent.getBroadcast(this, 1002,
                            smartStorageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mAppWidgetManager.requestPinAppWidget(storageWidget, null, smartStorageUseIntent);
                    break;
                case R.id.bk:
                    Analytics.trackEventPlain(this, StringResolver.decode(""), StringResolver.decode(""));
                    ComponentName batteryWidget = new ComponentName(this, BatteryUseWidget.class);
                    Intent smartBatteryIntent = new Intent();
                    PendingIntent smartBatteryUseIntent = PendingIntent.getBroadcast(this, 1003,
                            smartBatteryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    mAppWidgetManager.requestPinAppWidget(batteryWidget, null, smartBatteryUseIntent);
                    break;
            }
        } else {
            // Every button lands here on an unsupported device, and no widget is requested.
            Analytics.trackEventPlain(this, StringResolver.decode(""), StringResolver.decode(""));
            showAddWidgetFailureDialog();
        }
    }

    @OnClick(R.id.mg)
    public void onClickMore(View v) {
        startActivity(new Intent(this, WidgetActivity2.class));
    }

    private void showAddWidgetFailureDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.h1, null, false);
        // Consumes back-key events whose repeat count is 0, so back does not close the dialog;
        // tapping outside still cancels it.
        DialogInterface.OnKeyListener keyListener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        // The transparent window background lets the inflated layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setOnKeyListener(keyListener);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Width is changed after show(), once the dialog window exists, to 80% of the screen. For
        // example, a 1080 px wide display gives 864 px.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        params.width = (int) (screenWidth * 0.8F);
        dialog.getWindow().setAttributes(params);
        view.findViewById(R.id.nf).setOnClickListener(view1 -> {
            // Each dialog button reports the click to Tracker before it acts.
            Tracker.onClick(view1);
            dialog.dismiss();
        });
        view.findViewById(R.id.xe).setOnClickListener(view12 -> {
            Tracker.onClick(view12);
            // This dialog button opens the second widget screen and then closes the dialog.
            startActivity(new Intent(this, WidgetActivity2.class));
            dialog.dismiss();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder is null if onCreate failed before binding, so the check avoids unbinding
        // nothing.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
