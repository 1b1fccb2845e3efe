// Stand-in for the TradPlus SDK (com.tradplus.ads), which no registry serves: only the members the app calls.
package com.tradplus.ads.open.interstitial;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public interface InterstitialAdListener {
    void onAdClicked(TPAdInfo info);

    void onAdClosed(TPAdInfo info);

    void onAdImpression(TPAdInfo info);

    void onAdLoaded(TPAdInfo info);

    void onAdFailed(TPAdError error);

    void onAdVideoError(TPAdInfo info);
}
