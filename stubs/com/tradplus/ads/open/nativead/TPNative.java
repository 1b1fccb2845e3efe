// Stand-in for the TradPlus SDK (com.tradplus.ads), which no registry serves: only the members the app calls; a load ends in onAdLoadFailed (no fill).
package com.tradplus.ads.open.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;

public class TPNative {
    private NativeAdListener listener;

    public TPNative(Activity activity, String adUnitId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(new TPAdError(12, null));
            }
        });
    }

    public TPCustomNativeAd getNativeAd() {
        return null;
    }
}
