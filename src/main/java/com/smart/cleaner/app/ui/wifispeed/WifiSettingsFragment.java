package com.smart.cleaner.app.ui.wifispeed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.tool.fast.smart.cleaner.R;

/**
 * The Wi-Fi connection's details, one row each: network name, IP address, link speed.
 */
public class WifiSettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getPreferenceManager().getContext();
        WifiInfo wifi = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();

        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
        screen.addPreference(row(context, R.string.wifi_name, wifi.getSSID().replace("\"", "")));
        screen.addPreference(row(context, R.string.wifi_ip, Formatter.formatIpAddress(wifi.getIpAddress())));
        screen.addPreference(row(context, R.string.wifi_speed, wifi.getLinkSpeed() + WifiInfo.LINK_SPEED_UNITS));
        setPreferenceScreen(screen);
    }

    private static Preference row(Context context, int title, String value) {
        Preference preference = new Preference(context);
        preference.setTitle(title);
        preference.setSummary(value);
        return preference;
    }
}
