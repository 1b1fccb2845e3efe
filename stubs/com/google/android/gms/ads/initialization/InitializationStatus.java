// Stand-in for Google Mobile Ads (com.google.android.gms.ads, play-services-ads), which no registry serves: only the members the app calls.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
