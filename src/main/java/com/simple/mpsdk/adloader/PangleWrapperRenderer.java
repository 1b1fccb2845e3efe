/*
 * Pangle renderer that, on each createAdView call, wraps the prebuilt ad view in a new FrameLayout
 * with the fixed id 1001. Since the inner view is added as a child, it must not already have a
 * parent when this runs.
 */
package com.simple.mpsdk.adloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mopub.nativeads.PangleAdRenderer;
import com.mopub.nativeads.PangleAdViewBinder;

public class PangleWrapperRenderer extends PangleAdRenderer {
    private View adView;

    public PangleWrapperRenderer(PangleAdViewBinder viewBinder, View adView) {
        super(viewBinder);

        this.adView = adView;
    }

    /**
     * The literal id passed to setId below is what this lint suppression covers.
     */
    @SuppressLint("ResourceType")
    @Override
    public View createAdView(Context context, ViewGroup parent) {
        FrameLayout container = new FrameLayout(context);
        container.setId(1001);
        container.addView(adView);

        return container;
    }
}
