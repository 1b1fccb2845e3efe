// Stand-in for Google Mobile Ads (com.google.android.gms.ads, play-services-ads), which no registry serves: the frame a native ad is registered on; it registers nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) { }

    public void setBodyView(View view) { }

    public void setCallToActionView(View view) { }

    public void setNativeAd(NativeAd ad) { }
}
