// Stand-in for the TradPlus SDK (com.tradplus.ads), which no registry serves: only the members the app calls; it serves no ad.
package com.tradplus.ads.open;

import android.content.Context;

public class TradPlusSdk {
    public static void initSdk(Context context, String appId) {
    }
}
