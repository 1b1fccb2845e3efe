// Stand-in for the AppLovin MAX SDK (com.applovin), which no registry serves: only the members the app calls.
package com.applovin.sdk;

import android.content.Context;

import java.util.List;

public class AppLovinSdkSettings {
    public AppLovinSdkSettings(Context context) {
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
    }
}
