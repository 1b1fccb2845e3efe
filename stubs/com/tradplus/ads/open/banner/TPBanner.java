// Stand-in for the TradPlus SDK (com.tradplus.ads), which no registry serves: only the members the app calls; a load ends in onAdLoadFailed (no fill) and the view stays empty.
package com.tradplus.ads.open.banner;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdError;

public class TPBanner extends FrameLayout {
    private BannerAdListener listener;

    public TPBanner(Activity activity) {
        super((Context) activity);
    }

    public void closeAutoShow() {
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoadFailed(new TPAdError(12, null));
            }
        });
    }

    public void showAd() {
    }
}
