// Stand-in for the AppLovin MAX SDK (com.applovin), which no registry serves: only the members the app calls.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return null;
    }
}
