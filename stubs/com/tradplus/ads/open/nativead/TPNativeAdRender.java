// Stand-in for the TradPlus SDK (com.tradplus.ads), which no registry serves: only the members the app calls.
package com.tradplus.ads.open.nativead;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

/**
 * In this stub the set methods have empty bodies and keep neither the view nor the flag, unlike
 * the TradPlus class, which records them.
 */
public abstract class TPNativeAdRender {
    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView tpNativeAdView);

    public void setAdChoicesContainer(FrameLayout container, boolean clickable) { }

    public void setImageView(ImageView view, boolean clickable) { }

    public void setIconView(ImageView view, boolean clickable) { }

    public void setTitleView(TextView view, boolean clickable) { }

    public void setSubTitleView(TextView view, boolean clickable) { }

    public void setCallToActionView(TextView view, boolean clickable) { }
}
