/*
 * Mintegral renderer that ignores context and parent and always returns the prebuilt view bound by
 * AdRendererBuilder, rather than inflating a new one.
 */
package com.simple.mpsdk.adloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.MintegralAdRenderer;

public class MintegralViewRenderer extends MintegralAdRenderer {
    private View adView;

    public MintegralViewRenderer(MintegralAdRenderer.ViewBinder viewBinder, View adView) {
        super(viewBinder);

        this.adView = adView;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return adView;
    }
}
