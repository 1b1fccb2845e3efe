/*
 * Supplies MoPub with a ready-made ad view instead of building one from the view binder. Each
 * createAdView call wraps the view given at construction in a new FrameLayout with the fixed id
 * 1001.
 */
package com.simple.mpsdk.adloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.GooglePlayServicesViewBinder;

/**
 * Google Play Services广告渲染器，将传入的广告视图包装在FrameLayout中
 */
public class GooglePlayAdRenderer extends GooglePlayServicesAdRenderer {

    private View adView;

    public GooglePlayAdRenderer(GooglePlayServicesViewBinder viewBinder, View adView) {
        super(viewBinder);
        this.adView = adView;
    }

    /**
     * The same adView instance is added on every call, so it must have no parent when this runs,
     * or addView throws.
     */
    @SuppressLint("ResourceType")
    @Override
    public View createAdView(Context context, ViewGroup parent) {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setId(1001);
        frameLayout.addView(adView);
        return frameLayout;
    }

}
