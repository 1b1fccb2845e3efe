// Stand-in for Google Mobile Ads (com.google.android.gms.ads, play-services-ads), which no registry serves: only the members the app calls; none is ever delivered.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.List;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Uri getUri();
    }

    public abstract static class AdChoicesInfo {
        public abstract List<Image> getImages();

        public abstract CharSequence getText();
    }

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract ResponseInfo getResponseInfo();

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getAdvertiser();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract String getCallToAction();

    public abstract AdChoicesInfo getAdChoicesInfo();

    public abstract List<Image> getImages();

    public abstract Image getIcon();

    public abstract Double getStarRating();
}
