/*
 * Facebook renderer that returns the view AdRendererBuilder prepared and bound instead of
 * inflating one. Context and parent are ignored, and the same view is returned on every call.
 */
package com.simple.mpsdk.adloader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.FacebookAdRenderer;

public class FacebookViewRenderer extends FacebookAdRenderer {
    private View adView;

    public FacebookViewRenderer(FacebookAdRenderer.FacebookViewBinder viewBinder, View adView) {
        super(viewBinder);

        this.adView = adView;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return adView;
    }
}
