// Stand-in for the MoPub SDK (com.mopub), which no registry serves: only the members the app calls.
package com.mopub.network;

public interface ImpressionListener {
    void onImpression(String adUnitId, ImpressionData impressionData);
}
