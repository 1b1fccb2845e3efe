/*
 * Settings screen inflated from R.xml.i and backed by a named SharedPreferences file. onResume
 * copies values from the AppSettings singleton into several switches and shows or hides the shake
 * level list. It then registers this fragment as a change listener, which onPause removes, so
 * changes are handled only while the fragment is resumed. Changes can post EventBus events, log
 * analytics, refresh the shake level display or store a timestamp. Divider drawing is suppressed
 * by overriding both divider setters.
 */
package com.smart.cleaner.app.ui.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import app.analytics.Analytics;

import app.settings.AppSettings;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.widgets.preference.ShakeLevelListPreference;
import com.tool.fast.smart.cleaner.R;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

public class SettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String TAG = StringResolver.decode("");
    private static final String KEY_SMART_LOCK = StringResolver.decode("");
    private static final String KEY_ENABLE_AUTO_BOOST = StringResolver.decode("");
    private static final String KEY_ENABLE_CREATE_SHORTCUT = StringResolver.decode("");
    private static final String KEY_ENABLE_NOTIFICATION = StringResolver.decode("");
    private static final String KEY_NOTIFICATION_CLEANER = StringResolver.decode("");
    private static final String KEY_LOCK_TIP = StringResolver.decode("");
    private static final String KEY_SHAKE_BOOST = StringResolver.decode("");
    private static final String KEY_SHAKE_LEVEL = StringResolver.decode("");
    private static final String KEY_UNINSTALL_CLEAN = StringResolver.decode("");
    private static final String KEY_INSTALL_APPLOCK = StringResolver.decode("");

    private static int RESULT_ACTION_USAGE_ACCESS_SETTINGS = 101;
    private static int RESULT_ACTION_OVERLAY_ACCESS_SETTINGS = 102;

    private boolean doEventChange = false;
    private boolean doUsageChange = false;
    private Toast mToast;
    private AppSettings settingHelper;
    /**
     * Bound to the looper of the thread that constructs the fragment.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                getActivity();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        final PreferenceManager preferenceManager = getPreferenceManager();
        // The file name must be set before addPreferencesFromResource, so the inflated preferences
        // read and write this file rather than the default shared preferences.
        preferenceManager.setSharedPreferencesName(StringResolver.decode(""));
        addPreferencesFromResource(R.xml.i);
        settingHelper = AppSettings.getInstance();
        // The lock tip preference is shown whenever it exists, regardless of its visibility in the
        // XML.
        if (getPreferenceManager().findPreference(KEY_LOCK_TIP) != null) {
            getPreferenceManager().findPreference(KEY_LOCK_TIP)
                    .setVisible(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A white background goes on the view from super. If super returned null, it is simply
        // called once more.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            view.setBackgroundColor(Color.WHITE);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is paired with the registration at the end of onResume, which keeps exactly one
        // registration while the fragment is visible.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }


    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // Preferences without a key go straight to default handling. A matching key opens
        // AboutActivity, and returning true marks the click handled.
        final String key = preference.getKey();
        if (key != null) {
            if (key.equals(StringResolver.decode(""))) {
                final Intent intent = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent);
                return true;
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the singleton is null, the switches keep their stored values, but the listener is
        // still registered below.
        AppSettings settings = AppSettings.getInstance();
        if (settings != null) {
            ListPreference shakeLevelPref = (ListPreference) getPreferenceManager().findPreference(KEY_SHAKE_LEVEL);
            final boolean enableShakeBoost = settings.isShakeBoostEnabled();
            // The shake level list is visible only while shake boost is on, the same rule
            // onSharedPreferenceChanged applies.
            if (enableShakeBoost) {
                ((SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_SHAKE_BOOST)).setChecked(true);
                if (shakeLevelPref != null) {
                    shakeLevelPref.setVisible(true);
                }
            } else {
                ((SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_SHAKE_BOOST)).setChecked(false);
                if (shakeLevelPref != null) {
                    shakeLevelPref.setVisible(false);
                }
            }

            ((SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_UNINSTALL_CLEAN)).setChecked(settings.isUninstallCleanEnabled());

            ((SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_LOCK_TIP)).setChecked(settings.isLockTipEnabled());
            ((SwitchPreferenceCompat) getPreferenceManager().findPreference(KEY_ENABLE_AUTO_BOOST)).setChecked(settings.isAutoBoostEnabled());
        }
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This key is compared exactly, while the branches below ignore case.
        if (key.equals(KEY_ENABLE_NOTIFICATION)) {
            EventBus.getDefault().post(new NotificationSettingEvent());
        } else if (key.equalsIgnoreCase(KEY_SHAKE_BOOST)) {
            // The new switch state defaults to false if the key has no stored value.
            final boolean checked = sharedPreferences.getBoolean(key, false);
            ShakeLevelListPreference shakeLevelPref = (ShakeLevelListPreference) getPreferenceManager().findPreference(KEY_SHAKE_LEVEL);
            if (shakeLevelPref != null) {
                shakeLevelPref.setVisible(checked);
            }
            // An analytics event is logged only when shake boost is turned off.
            if (!checked) {
                Analytics.trackEventG(getContext());
            }

        } else if (key.equalsIgnoreCase(KEY_SHAKE_LEVEL)) {
            ShakeLevelListPreference listPreference = (ShakeLevelListPreference) getPreferenceManager().findPreference(KEY_SHAKE_LEVEL);
            // The level falls back to 1 when the stored value is null or not numeric. For example,
            // a value of "2" gives index 2, and that entry of R.array.e is passed to
            // setCurrentValue as the displayed text.
            int nLevel = 1;
            try {
                String strLevel = listPreference.getValue();
                nLevel = Integer.parseInt(strLevel);
            } catch (Exception e) {

            }

            if (getResources() != null) {
                listPreference.setCurrentValue(getResources().getStringArray(R.array.e)[nLevel]);
            }
        } else if (key.equalsIgnoreCase(StringResolver.decode(""))) {
            Analytics.trackEventWithContext(getContext(), StringResolver.decode(""));
            AppSettings.getInstance().putLong(StringResolver.decode(""), new Date().getTime());
        }
        // This is a separate if rather than an else-if, so a key that already matched a branch
        // above can also post PreferenceChangedEvent.
        if (key.equals(StringResolver.decode(""))) {
            EventBus.getDefault().post(new PreferenceChangedEvent());
        }
    }

    @Override
    public void setDivider(Drawable divider) {
        // The argument is ignored, so every divider set by the superclass or any caller becomes
        // transparent.
        super.setDivider(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setDividerHeight(int height) {
        // The height is forced to zero whatever value is requested, so no divider space is
        // reserved.
        super.setDividerHeight(0);
    }
}
