/*
 * Checks the Wi-Fi speed screens against the platform's Wi-Fi state. A first WSTActivity built
 * with no connection shows the disconnected text. Then the shadow WifiManager and
 * ConnectivityManager are given a connected Wi-Fi network, and a second activity shows the status,
 * name and link speed. Clicking k0 starts WSActivity, whose WifiSettingsFragment rows show the
 * SSID and IP address.
 */
package com.smart.cleaner.app.ui.wifispeed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.preference.PreferenceScreen;

import com.tool.fast.smart.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class WifiScreensTest {

    @Test
    public void wifiScreensShowTheConnectionFromTheWifiManager() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Built before any connection is set, so it sees the shadows' defaults.
        WSTActivity offline = Robolectric.buildActivity(WSTActivity.class).setup().get();
        assertEquals(app.getString(R.string.wifi_disconnected), offline.tvWifiStatus.getText().toString());

        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("HomeNet");
        shadowOf(wifi).setLinkSpeed(72);
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.5"));
        // Set before the second activity is built, so its setup sees the connection.
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // A CONNECTED Wi-Fi NetworkInfo is also made active, so both sources the screen could
        // query report the same connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        WSTActivity test = Robolectric.buildActivity(WSTActivity.class).setup().get();
        assertEquals(app.getString(R.string.wifi_connected), test.tvWifiStatus.getText().toString());
        assertEquals("HomeNet", test.tvNetName.getText().toString());
        // Link speed 72 followed by WifiInfo.LINK_SPEED_UNITS, "Mbps", gives "72Mbps".
        assertEquals("72" + WifiInfo.LINK_SPEED_UNITS, test.tvNetSpeed.getText().toString());

        test.findViewById(R.id.k0).performClick();
        Intent next = shadowOf(test).getNextStartedActivity();
        // The intent from the click is passed on, so any extras it carries reach WSActivity.
        WSActivity details = Robolectric.buildActivity(WSActivity.class, next).setup().get();
        PreferenceScreen rows = ((WifiSettingsFragment) details.getSupportFragmentManager()
                .findFragmentById(R.id.container)).getPreferenceScreen();
        // Row 0 must hold the SSID and row 1 the address given to setInetAddress.
        assertEquals("HomeNet", rows.getPreference(0).getSummary().toString());
        assertEquals("192.168.1.5", rows.getPreference(1).getSummary().toString());
    }
}
