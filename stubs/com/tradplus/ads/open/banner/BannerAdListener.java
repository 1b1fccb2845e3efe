// Stand-in for the TradPlus SDK (com.tradplus.ads), which no registry serves: only the members the app calls.
package com.tradplus.ads.open.banner;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public abstract class BannerAdListener {
    public void onAdClicked(TPAdInfo info) { }

    public void onAdClosed(TPAdInfo info) { }

    public void onAdImpression(TPAdInfo info) { }

    public void onAdLoaded(TPAdInfo info) { }

    public void onAdLoadFailed(TPAdError error) { }

    public void onAdShowFailed(TPAdError error, TPAdInfo info) { }

    public void onBannerRefreshed() { }
}
