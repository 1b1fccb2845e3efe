// Stand-in for the MoPub SDK (com.mopub), which no registry serves: only the members the app calls; it emits nothing.
package com.mopub.network;

public class ImpressionsEmitter {
    public static void addListener(ImpressionListener listener) {
    }

    public static void removeListener(ImpressionListener listener) {
    }
}
