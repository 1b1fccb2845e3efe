// Stand-in for the MoPub SDK (com.mopub), which no registry serves: only the members the app calls; none is ever delivered.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NativeAd {
    private final MoPubAdRenderer renderer;
    private final BaseNativeAd baseNativeAd;

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private NativeAd(MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
    }

    public MoPubAdRenderer getMoPubAdRenderer() { return renderer; }

    public BaseNativeAd getBaseNativeAd() { return baseNativeAd; }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    public void prepare(View view) {
    }

    public void renderAdView(View view) {
    }
}
