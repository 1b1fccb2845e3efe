// Stand-in for a MoPub mediation adapter (com.mopub.nativeads), which no registry serves: only the members the app calls; no ad ever carries values.
package com.mopub.nativeads;

public class MintegralNative {
    public static class MBridgeNativeAd extends BaseNativeAd {
        public String getTitle() { return null; }

        public String getText() { return null; }

        public String getMainImageUrl() { return null; }

        public String getCallToAction() { return null; }

        public String getIconUrl() { return null; }

        public double getStarRating() { return 0; }
    }
}
