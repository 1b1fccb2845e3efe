package bs.event;

import com.simple.mpsdk.adloader.BaseLoader;

/**
 * What a loader tells about its ad: loaded, failed (with the loader's error code), shown,
 * impression, click, dismissed, show failed.
 */
public interface AdEventListener {
    void onAdLoaded(BaseLoader loader);

    void onAdError(int errorCode);

    void onAdShow();

    void onAdImpression(String source);

    void onAdMessage(String imageUrl);

    void onAdClick(String source);

    void onAdDismiss();

    default void onAdShowError() {
    }
}
