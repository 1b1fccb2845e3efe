// Stand-in for the TradPlus SDK (com.tradplus.ads), which no registry serves: only the members the app calls; none is ever delivered.
package com.tradplus.ads.mgr.nativead;

import android.view.ViewGroup;

import com.tradplus.ads.open.nativead.TPNativeAdRender;

public abstract class TPCustomNativeAd {
    public abstract Object getCustomNetworkObj();

    public abstract void showAd(ViewGroup container, TPNativeAdRender render, String sceneId);
}
