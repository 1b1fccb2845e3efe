/*
 * A preference screen for app lock, stored in a SharedPreferences file named from the package name
 * plus a suffix. Taps on preferences open the password-change screen, toggle the auto-lock
 * background worker or open security-question setup. While the fragment is resumed it listens for
 * changes to the auto-lock delay preference. It maps the chosen entry to milliseconds and
 * broadcasts it with the extras that LockSettingAct's receiver reads.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.work.Data;

import lib.work.TaskScheduler;

import com.smart.cleaner.app.ui.applock.databases.bean.LockAutoTime;
import com.smart.cleaner.app.ui.applock.worker.LockLockMasterWorker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

public class MySettingFgm extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String TAG = StringResolver.decode("");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name must be set before the preferences are inflated, or they bind to the
        // default file.
        getPreferenceManager().setSharedPreferencesName(getContext().getPackageName() + StringResolver.decode(""));
        addPreferencesFromResource(R.xml.a);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is registered in onResume and removed here, so changes are only handled
        // while the screen is in the foreground.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        String key = preference.getKey();
        if (key != null) {
            if (key.equals(StringResolver.decode(""))) {
                startActivity(new Intent(getContext(), LockReplacePasswordAct.class));
                // Returning true marks the tap as handled, so the default handling in super is
                // skipped.
                return true;
            } else if (key.equals(StringResolver.decode(""))) {
                Boolean autoLock = PrefsHelper.getInstance().getBoolean(StringResolver.decode(""));
                try {
                    // The stored flag decides the action: when set, the worker is cancelled;
                    // otherwise the worker is queued with the flag in its input data. Any
                    // exception is swallowed, and the tap still counts as handled.
                    if (autoLock) {
                        preference.setSummary(StringResolver.decode(""));
                        TaskScheduler.cancelWorker(LockLockMasterWorker.class);
                    } else {
                        preference.setSummary(StringResolver.decode(""));

                        TaskScheduler.enqueueWorker(LockLockMasterWorker.class, new Data.Builder()
                                .putBoolean(StringResolver.decode(""), autoLock).build());
                    }
                } catch (Exception e) {
                    // ingore
                }
                return true;
            } else if (key.equals(StringResolver.decode(""))) {
                LockUnlearnPasswordAct.startSetSecurityQuestion(getContext());
                return true;
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.d(TAG, StringResolver.decode(""));
        if (key.equals(StringResolver.decode(""))) {
            // Delays in milliseconds, one per entry of R.array.h; the last one means no delay
            Long[] timeList = {15000L, 30000L, 60000L, 300000L, 1800000L, 3600000L, 0L};
            String[] timeStringList = getContext().getResources().getStringArray(R.array.h);
            // Matches the stored entry text against the array by position. With seven entries,
            // index 2 gives 60000 ms and not immediate, and index 6 gives 0 and immediate. Every
            // matching entry sends its own broadcast.
            for (int i = 0; i < timeStringList.length; i++) {
                if (sharedPreferences.getString(StringResolver.decode(""), StringResolver.decode("")).equals(timeStringList[i])) {
                    Intent intent = new Intent();
                    LockAutoTime lockAutoTime = new LockAutoTime();
                    lockAutoTime.setDuration(timeList[i]);
                    // Whether the choice is immediate depends on the array length alone, so the
                    // last entry is immediate whatever delay the list holds for it.
                    boolean isImmediate = i == timeStringList.length - 1;
                    intent.putExtra(StringResolver.decode(""), lockAutoTime);
                    intent.putExtra(StringResolver.decode(""), isImmediate);
                    intent.setAction(StringResolver.decode(""));
                    getContext().sendBroadcast(intent);
                    Log.d(TAG, StringResolver.decode(""));
                }
            }
        }
    }

    @Override
    public void setDivider(Drawable divider) {
        // Ignores the drawable passed in and always uses a transparent divider.
        super.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setDividerHeight(int height) {
        // Ignores the height passed in, so dividers always take no space.
        super.setDividerHeight(0);
    }
}
