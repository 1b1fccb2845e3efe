package app.install;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import app.callback.AdCallback;
import app.prefs.AdConfig;
import app.prefs.AdManager;

/**
 * The screens' door to ads shown in a container (banner or native) and to loading and showing a
 * placement for an activity; each call hands on to AdManager.
 */
public final class AdHelper {
    public interface LoadCallback {
        void onAdLoaded();
    }

    private AdHelper() {
    }

    /** Loads the placement's ad and shows it in the container once loaded; layoutType picks a native layout (1..5). */
    public static void loadAd(Context context, ViewGroup container, String placement, int layoutType, LoadCallback callback) {
        AdConfig config = layoutConfig(layoutType);
        AdManager manager = AdManager.getInstance(context);
        manager.loadAd(placement, config, new AdCallback() {
            @Override
            public void onLoaded(String loadedPlacement, String adId) {
                manager.showAdInViewWithConfig(placement, config, container);
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        });
    }

    /** Shows the placement's ad in the container now if one is ready, else loads it first. */
    public static void showAd(Activity activity, ViewGroup container, String placement, int layoutType, LoadCallback callback) {
        AdManager manager = AdManager.getInstance(activity);
        if (manager.isAdReady(placement)) {
            manager.showAdInViewWithConfig(placement, layoutConfig(layoutType), container);
            if (callback != null) {
                callback.onAdLoaded();
            }
        } else {
            loadAd(activity, container, placement, layoutType, callback);
        }
    }

    private static AdConfig layoutConfig(int layoutType) {
        AdConfig config = new AdConfig.Builder().build();
        config.getRequest().setLayoutType(layoutType);
        return config;
    }

    public static void loadAds(Activity activity, String placement) {
        AdManager.getInstance(activity).loadAd(placement, null, null);
    }

    public static void preload(Activity activity, String placement) {
        AdManager.getInstance(activity).loadAd(placement, null, null);
    }

    public static void show(Activity activity, String placement) {
        AdManager.getInstance(activity).showAd(activity, placement);
    }
}
