// Stand-in for the MoPub SDK (com.mopub), which no registry serves: only the members the app calls; no ad ever carries values.
package com.mopub.nativeads;

public abstract class StaticNativeAd extends BaseNativeAd {
    public String getTitle() { return null; }

    public String getText() { return null; }

    public String getSponsored() { return null; }

    public String getPrivacyInformationIconImageUrl() { return null; }

    public String getMainImageUrl() { return null; }

    public String getCallToAction() { return null; }

    public String getIconImageUrl() { return null; }

    public Double getStarRating() { return null; }
}
