/*
 * Wraps the Google Mobile Ads SDK so that one loader, configured by its GroupItem, can load and
 * show native and interstitial ads for a single ad unit. The SDK is initialized once per process
 * in init. Each load method runs the same guard chain (canLoad, already loaded, already loading),
 * marks the loader as loading, and fires an asynchronous SDK request. The request's callbacks
 * store the ad in a field, clear the loading state, and report through eventSender and the
 * listener. The show methods read that stored ad, attach a paid-event listener that feeds
 * reportRevenue, and then render or present it; markShown records the display.
 */
package com.simple.mpsdk.adloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.mp.md.simple.MPR;
import com.smart.cleaner.StringResolver;
import app.logging.AppLogger;
import app.prefs.AdValueInfo;
import app.group.GroupItem;
import app.ad.AdRequest;
import app.prefs.PrefStore;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds at most one native ad and one interstitial ad at a time, and the load state managed
 * through BaseLoader, so each instance serves one ad unit and one request at a time.
 */
public class GoogleAdLoader extends BaseLoader {

    /**
     * Rebuilt on every native load that passes the guards; the field only keeps the latest
     * builder.
     */
    private AdLoader.Builder adLoaderBuilder;
    /**
     * Assigned only in onNativeAdLoaded and never cleared in this class, so a failed reload keeps
     * the previous ad. It is read by isNativeLoaded and showNative.
     */
    private NativeAd nativeAd;
    private NativeAdRenderer nativeAdRenderer = new NativeAdRenderer();
    /**
     * Used only for native impressions, keyed by the group key.
     */
    private com.simple.mpsdk.adloader.AdInfoCollector impressionTracker = new AdInfoCollector();
    /**
     * Set when an interstitial loads; cleared on load failure and on dismissal, so
     * isInterstitialLoaded turns false after the ad is closed.
     */
    private InterstitialAd interstitialAd;
    // MobileAds is initialized only once per process
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Render configuration for native ads. loadNative always overwrites it, even with null.
     * showNative replaces it only with a non-null argument, so a show call without config reuses
     * the one given at load time.
     */
    private AdRequest viewIds;
    /**
     * Produces the error text sent with failure events. A null error is treated as code 3, which
     * the Google SDK defines as ERROR_CODE_NO_FILL, so it takes the no-fill branch. Codes outside
     * the four SDK constants fall through to the last return.
     */
    private String describeError(AdError error) {
        int code = error != null ? error.getCode() : 3;
        if (code == com.google.android.gms.ads.AdRequest.ERROR_CODE_INTERNAL_ERROR) {
            return StringResolver.decrypt("") + code + StringResolver.decrypt("");
        }
        if (code == com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST) {
            return StringResolver.decrypt("") + code + StringResolver.decrypt("");
        }
        if (code == com.google.android.gms.ads.AdRequest.ERROR_CODE_NETWORK_ERROR) {
            return StringResolver.decrypt("") + code + StringResolver.decrypt("");
        }
        if (code == com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL) {
            return StringResolver.decrypt("") + code + StringResolver.decrypt("");
        }
        return StringResolver.decrypt("") + code + StringResolver.decrypt("");
    }

    /**
     * Packs the SDK revenue value with the unit id, ad type, group key, stored prefs and adapter
     * class name, then passes it to reportRevenue. Any exception is logged here, so it never
     * propagates back into the SDK callback thread.
     */
    private void reportPaidEvent(AdValue value,String adSourceName) {
        try {
            AdValueInfo info=new AdValueInfo(value,getAdUnitId(),getAdType(),getName(), PrefStore.read(context),adSourceName);
            reportRevenue(getAdUnitId(),info);
        }catch (Exception e){
            AppLogger.logError(StringResolver.decrypt(""),StringResolver.decrypt("")+e);
        }
    }

    /**
     * Maps SDK load errors to this loader's result codes: internal 11, invalid request 10, network
     * 9, no fill 12, anything else 0. For example, a null error becomes code 3, matches
     * ERROR_CODE_NO_FILL and returns 12.
     */
    protected int toErrorCode(LoadAdError error) {
        int code = error != null ? error.getCode() : 3;
        if (code == com.google.android.gms.ads.AdRequest.ERROR_CODE_INTERNAL_ERROR) {
            return 11;
        }
        if (code == com.google.android.gms.ads.AdRequest.ERROR_CODE_INVALID_REQUEST) {
            return 10;
        }
        if (code == com.google.android.gms.ads.AdRequest.ERROR_CODE_NETWORK_ERROR) {
            return 9;
        }
        if (code == com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL) {
            return 12;
        }
        return 0;
    }

    /**
     * Displays the stored native ad in the container, then reports the show to eventSender and the
     * listener. It does not check isNativeLoaded first.
     */
    @Override
    public void showNative(ViewGroup container, AdRequest config) {
        AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt("") + getPlatform());
        if(config!=null){
            viewIds=config;
        }

        // The paid listener is attached at show time, so revenue is reported only for ads that
        // were displayed. If the adapter name lookup fails, the source name is null and the value
        // is still reported.
        if (nativeAd != null) {
            nativeAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    String adSourceName=null;
                    try {
                        adSourceName=nativeAd.getResponseInfo().getMediationAdapterClassName();
                    }catch (Exception e){}
                    reportPaidEvent(adValue,adSourceName);
                }
            });
        }
        nativeAdRenderer.render(viewIds,container, nativeAd,groupItem);

        // Recorded after rendering and before the show event and listener callback.
        markShown(nativeAd);

        if(eventSender!=null){
            eventSender.sendLabeledEvent(context,getName(),getPlatform(),getAdType(),null);
        }

        if (getListener() != null) {
            getListener().onAdShow();
        }
    }

    /**
     * The guards run in a fixed order. Load not allowed gives error 1. A valid cached ad gives
     * notifyLoaded(true) with no request. A load already in flight gives error 3. Only then is a
     * new request started.
     */
    @Override
    public void loadNative(AdRequest config) {
        this.viewIds=config;
        if (!canLoad()) {
            AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
            if (getListener() != null) {
                getListener().onAdError(1);
            }
            return;
        }
        if (isNativeLoaded()) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
            notifyLoaded(true);
            return;
        }

        if (isLoading()) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
            if (getListener() != null) {
                getListener().onAdError(3);
            }
            return;
        }

        // Marked as loading before the request is built, so a second call arriving before the
        // callback takes the isLoading branch and gets error 3 instead of issuing a duplicate
        // request.
        setLoadState(true, 1);

        // The ad unit id comes from groupItem.getSummary(), so init must have supplied a non-null
        // GroupItem before this runs.
        adLoaderBuilder = new AdLoader.Builder(context, groupItem.getSummary());
        AdLoader.Builder adLoaderBuilder = this.adLoaderBuilder;
        adLoaderBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                AppLogger.logVerbose(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("")));
                // Loading is cleared with state 2 before the ad is stored and listeners run, so
                // any reload triggered from a listener is not rejected as in flight.
                setLoadState(false,2);
                GoogleAdLoader.this.nativeAd = nativeAd;
                markLoaded(nativeAd);
                if (eventSender!=null){
                    eventSender.sendTaggedEvent(context,getName(),getPlatform(),getAdType(),null);
                }
                // The false argument distinguishes a fresh network load from the cached path
                // above, which passes true.
                notifyLoaded(false);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                AppLogger.logVerbose(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("")));
                if (eventSender!=null){
                    eventSender.sendFullEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(),null,null);
                }
                if (getListener() != null) {
                    getListener().onAdClick(null);
                }
            }

            @Override
            public void onAdClosed() {
                AppLogger.logVerbose(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("")));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                AppLogger.logVerbose(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("") + (adError != null ? adError.getMessage() : "")));
                // State 3 ends the loading phase. nativeAd is not touched, so an earlier ad stays
                // available.
                setLoadState(false,3);
                if (eventSender!=null){
                    eventSender.sendSimpleEvent(context,getName(),getPlatform(),getAdType(),describeError(adError),null);
                }
                if (getListener() != null) {
                    // For example, an SDK no-fill error reaches the listener as 12.
                    getListener().onAdError(toErrorCode(adError));
                }
            }

            @Override
            public void onAdImpression() {
                AppLogger.logVerbose(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("")));
                if (eventSender!=null){
                    eventSender.sendTimedEvent(context,getName(),getPlatform(),getAdType(),getAdUnitId(),null,null);
                }
                if (getListener() != null) {
                    getListener().onAdImpression(null);
                }
                // Native impressions are also recorded in the tracker. This needs both the tracker
                // and the group item.
                if (impressionTracker != null && groupItem != null) {
                    impressionTracker.logGoogleNativeAd(nativeAd, groupItem.getKey(),StringResolver.decrypt(""));
                }
            }

            // Opening is not reported; only the superclass behaviour runs.
            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // Default video options; the native request sets no other options.
        VideoOptions videoOptions = new VideoOptions.Builder().build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoaderBuilder.withNativeAdOptions(adOptions);
        AdLoader adLoader = adLoaderBuilder.build();
        if (eventSender!=null){
            eventSender.sendAnnotatedEvent(context,getName(),getPlatform(),getAdType(),null);
        }
        AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
        if (adLoader != null) {
            adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }

    @Override
    public String getPlatform() {
        return StringResolver.decrypt("");
    }

    /**
     * Mirrors loadNative's guard chain, except that a cached valid interstitial is reported by
     * calling onAdLoaded(this) directly instead of notifyLoaded.
     */
    @Override
    public void loadInterstitial() {

        if (!canLoad()) {
            AppLogger.logVerboseAlways(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
            if (getListener() != null) {
                getListener().onAdError(1);
            }
            return;
        }
        if (isInterstitialLoaded()) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
            if (getListener() != null) {
                getListener().onAdLoaded(this);
            }
            return;
        }

        if (isLoading()) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
            if (getListener() != null) {
                getListener().onAdError(3);
            }
            return;
        }
        setLoadState(true, 1);

        InterstitialAdLoadCallback callback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt("") + describeError(adError) + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType() + StringResolver.decrypt("") + getAdUnitId());
                setLoadState(false,3);
                // Clearing the field on failure stops a stale ad from passing
                // isInterstitialLoaded.
                interstitialAd = null;
                if (eventSender!=null){
                    eventSender.sendSimpleEvent(context,getName(),getPlatform(),getAdType(),describeError(adError),null);
                }
                if (getListener() != null) {
                    getListener().onAdError(toErrorCode(adError));
                }
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
                setLoadState(false,2);
                GoogleAdLoader.this.interstitialAd = interstitialAd;
                markLoaded(interstitialAd);
                if (eventSender!=null){
                    eventSender.sendTaggedEvent(context,getName(),getPlatform(),getAdType(),null);
                }
                if (getListener() != null) {
                    getListener().onAdLoaded(GoogleAdLoader.this);
                }
            }
        };
        if (eventSender!=null){
            eventSender.sendAnnotatedEvent(context,getName(),getPlatform(),getAdType(),null);
        }
        AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
        // The call returns at once. Success or failure arrives later through the callback, which
        // ends the loading state set above.
        InterstitialAd.load(context, groupItem.getSummary(), new com.google.android.gms.ads.AdRequest.Builder().build(), callback);
    }

    /**
     * Uses the group key as the loader's name. Before init it returns null, and that null flows
     * into every event and log call that uses getName.
     */
    @Override
    public String getName() {
        if (groupItem != null) {
            return groupItem.getKey();
        }
        return null;
    }

    /**
     * An ad counts as loaded only if it exists and isExpired says it has not aged out. The debug
     * line is written only for the true case.
     */
    @Override
    public boolean isNativeLoaded() {
        boolean loaded = nativeAd != null && !isExpired(nativeAd);
        if (loaded) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("") + getAdType() + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + loaded);
        }
        return loaded;
    }

    @Override
    public boolean isInterstitialLoaded() {
        boolean loaded = interstitialAd != null && !isExpired(interstitialAd);
        if (loaded) {
            AppLogger.logVerbose(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("") + loaded));
        }
        return loaded;
    }

    /**
     * The incoming state is ignored; the listener always receives 7.
     */
    @Override
    public void onAdError(int mpLoadResultState) {
        if (getListener() != null) {
            getListener().onAdError(7);
        }
    }

    /**
     * The superclass runs first, so context and groupItem are set before anything reads them.
     * getAndSet lets only the first loader in the process call MobileAds.initialize. Because the
     * flag is set before the call, an exception there is swallowed and initialization is not
     * attempted again.
     */
    @Override
    public void init(Context applicationContext, GroupItem item) {
        super.init(applicationContext, item);
        if (!initialized.getAndSet(true)) {
            try {
                // The SDK is started with the activity returned by getTopActivity for the
                // application, not with the passed context.
                MobileAds.initialize(MPR.getTopActivity((Application) context.getApplicationContext()), new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus status) {
                        AppLogger.logVerbose(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""));
                        try {
                            // Adapter statuses are only logged. An exception while iterating is
                            // ignored, so a malformed status map cannot break initialization.
                            Map<String, AdapterStatus> statusMap = status.getAdapterStatusMap();
                            for (String adapterClass : statusMap.keySet()) {
                                AdapterStatus adapterStatus = statusMap.get(adapterClass);
                                AppLogger.logVerbose(StringResolver.decrypt(""), String.format(StringResolver.decrypt(""), adapterClass, adapterStatus.getDescription(), adapterStatus.getLatency()));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false when no interstitial is held. Otherwise it wires callbacks, presents the ad
     * and returns true as soon as show has been called, not when the ad actually appears.
     */
    @Override
    public boolean showInterstitial() {
        AppLogger.logVerbose(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""));
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    AppLogger.logVerbose(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("")));
                    if (eventSender!=null){
                        eventSender.sendFullEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(),null,null);
                    }
                    if (getListener() != null) {
                        getListener().onAdClick(null);
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    AppLogger.logVerbose(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("")));
                    // Dismissal records the show again and drops the ad, so the next
                    // loadInterstitial makes a fresh request.
                    if (interstitialAd != null) {
                        markShown(interstitialAd);
                        interstitialAd = null;
                    }
                    if (getListener() != null) {
                        getListener().onAdDismiss();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    // A show failure is only logged. The listener is not told and the ad stays
                    // stored.
                    AppLogger.logVerbose(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("") + describeError(adError)));
                }

                @Override
                public void onAdImpression() {
                    AppLogger.logVerbose(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("")));
                    if (eventSender!=null){
                        eventSender.sendTimedEvent(context,getName(),getPlatform(),getAdType(),getAdUnitId(),null,null);
                    }
                    if (getListener() != null) {
                        getListener().onAdImpression(null);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    AppLogger.logVerbose(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("")));
                }
            });
            // The adapter name is read from the field at event time. If the field has been cleared
            // by then, the lookup throws, the exception is caught, and the source name stays null.
            interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(AdValue adValue) {
                    String adSourceName=null;
                    try {
                        adSourceName=interstitialAd.getResponseInfo().getMediationAdapterClassName();
                    }catch (Exception e){}

                    reportPaidEvent(adValue,adSourceName);
                }
            });
            // The interstitial is presented on the current top activity of the application.
            Activity activity = MPR.getTopActivity((Application) context.getApplicationContext());
            interstitialAd.show(activity);
            // Called right after show and called again on dismissal, so markShown runs twice for
            // one display.
            markShown(interstitialAd);
            if (eventSender!=null){
                eventSender.sendLabeledEvent(context,getName(), getPlatform(),getAdType(),null);
            }
            if (getListener() != null) {
                getListener().onAdShow();
            }
            return true;
        }

        return false;
    }
}
