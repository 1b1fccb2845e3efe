/*
 * Static native renderer that hands back the view configured by createStaticBinder and inflated in
 * tryRenderLayouts, ignoring context and parent, instead of inflating its own.
 */
package com.simple.mpsdk.adloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

public class StaticViewRenderer extends MoPubStaticNativeAdRenderer {
    private View adView;

    public StaticViewRenderer(@NonNull ViewBinder viewBinder, View adView) {
        super(viewBinder);

        this.adView = adView;
    }

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        return adView;
    }
}
