/*
 * Hosts the app-lock settings screen and applies auto-lock delay choices made in it. onCreate sets
 * up the toolbar, puts MySettingFgm into the container and then registers LockSettingReceiver,
 * which onDestroy unregisters. The fragment broadcasts each delay choice, and the receiver writes
 * it twice: to PrefsHelper and to LockRecordStore. Both stores therefore get the same time and
 * enabled flag.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.lockrecord.LockRecordStore;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.applock.databases.bean.LockAutoTime;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

public class LockSettingAct extends BaseActivity implements View.OnClickListener, DialogInterface.OnDismissListener {

    public static final String ON_ITEM_CLICK_ACTION = StringResolver.decode("");
    
    private Toolbar mToolbar;
    private LockSettingReceiver mLockSettingReceiver;

    private void initData() {
        mLockSettingReceiver = new LockSettingReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ON_ITEM_CLICK_ACTION);
        // What ContextCompat.registerReceiver(.., RECEIVER_NOT_EXPORTED) does: it needs androidx.core
        // 1.9.0, whose resources the build's aapt (framework API 29) cannot compile.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mLockSettingReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mLockSettingReceiver, intentFilter);
        }
    }

    private void initToolBar() {
        // The toolbar is optional. Without one, the title is still set on any action bar the theme
        // supplies.
        mToolbar = findViewById(R.id.wo);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.nn);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        // Replaces whatever is in the container with a new settings fragment, which holds the
        // preferences UI.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new MySettingFgm(), StringResolver.decode(""))
                .commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e8);
        initToolBar();
        initViews(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the activity.
        unregisterReceiver(mLockSettingReceiver);
    }

    @Override
    public void onClick(View v) {
        // Click handling only reports the view to the tracker.
        Tracker.onClick(v);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Turns a delay broadcast into stored auto-lock settings. The intent must carry a LockAutoTime
     * parcelable and an immediate flag.
     */
    private class LockSettingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(StringResolver.decode(""))) {
                LockAutoTime lockAutoTime = intent.getParcelableExtra(StringResolver.decode(""));
                // A missing immediate flag defaults to true, so the delay is then cleared instead
                // of read from the parcelable.
                boolean isImmediate = intent.getBooleanExtra(StringResolver.decode(""), true);

                // Immediate mode stores a 0 time with auto-lock disabled. Otherwise it stores the
                // parcelable's duration with auto-lock enabled, for example 60000 and true for a
                // one-minute choice.
                if (isImmediate) {
                    PrefsHelper.getInstance().putLong(StringResolver.decode(""), 0L);
                    LockRecordStore.setAutoLockTime(0L);

                    PrefsHelper.getInstance().putBoolean(StringResolver.decode(""), false);
                    LockRecordStore.setAutoLockEnabled(false);
                } else {
                    PrefsHelper.getInstance().putLong(StringResolver.decode(""), lockAutoTime.getDuration());
                    LockRecordStore.setAutoLockTime(lockAutoTime.getDuration());

                    PrefsHelper.getInstance().putBoolean(StringResolver.decode(""), true);
                    LockRecordStore.setAutoLockEnabled(true);
                }
            }
        }
    }
}
