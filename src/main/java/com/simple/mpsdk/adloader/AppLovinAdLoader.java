/*
 * Loads and shows AppLovin MAX banner, MREC and interstitial ads for one placement taken from the
 * group item, on top of BaseLoader's load-state, expiry and listener bookkeeping. A static SDK
 * instance is built from an SDK key, read first from the platform configuration and then from
 * PrefStore metadata. The public load methods check in order: an SDK is available, canLoad allows
 * it, an ad is already ready, a load is in flight, and only then start a request. SDK callbacks
 * update the load state, mark the ad loaded or shown, send events and notify the listener.
 * Paid-revenue callbacks become AdRevenueRecord reports.
 */
package com.simple.mpsdk.adloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.mp.md.simple.MPR;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.DeviceUtils;

import app.ad.AdRequest;
import app.config.ConfigStore;
import app.group.GroupItem;
import app.log.Logger;
import app.prefs.PrefStore;
import app.prefs.AdRevenueRecord;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AppLovinAdLoader extends BaseLoader {
    /**
     * Created lazily on the first createSdk call and then reused for every later
     * AppLovinSdk.getInstance call by any loader.
     */
    private static AppLovinSdkSettings sdkSettings = null;
    /**
     * Claimed before setup starts so repeated or concurrent initializeSdk calls skip it; reset to
     * false on failure so a later call can retry.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Replaced by each new interstitial load; destroyed and cleared when the ad is hidden.
     */
    private MaxInterstitialAd interstitialAd = null;
    /**
     * View most recently built by loadBanner, which may still be loading; it becomes loadedAdView
     * only in onAdLoaded.
     */
    private MaxAdView bannerAdView = null;
    /**
     * Banner that finished loading; isBannerReady checks it and showLoadedBanner attaches it.
     */
    private MaxAdView loadedAdView = null;
    /**
     * Banner last attached to a container; its auto-refresh is stopped when a banner is hidden.
     */
    private MaxAdView shownAdView = null;
    /**
     * Cleared after showNativeView attaches it, so the same view is not reported ready twice.
     */
    private View nativeAdView = null;

    /**
     * A null error is treated as code 0. The message template depends on the code: one for 204,
     * one for -1009, and one for every other code, with the code inserted in each.
     */
    private String describeError(MaxError error) {
        int errorCode = (error != null) ? error.getCode() : 0;
        if (errorCode == 204) {
            return StringResolver.decrypt("") + errorCode + StringResolver.decrypt("");
        }
        if (errorCode == -1009) {
            return StringResolver.decrypt("") + errorCode + StringResolver.decrypt("");
        }
        return StringResolver.decrypt("") + errorCode + StringResolver.decrypt("");
    }

    /**
     * Returns null instead of throwing when the top-activity lookup fails, for example when the
     * application context is not an Application.
     */
    private Activity getCurrentActivity() {
        try {
            return MPR.getTopActivity((Application) context.getApplicationContext());
        }
        catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Returns null when no SDK key can be found, and callers treat that as "SDK unavailable". The
     * shared settings object is created from the first activity passed in.
     */
    private static AppLovinSdk createSdk(Activity activity) {
        String sdkKey = getSdkKey(activity);
        Logger.info(StringResolver.decrypt(""), StringResolver.decrypt("") + sdkKey);
        if (TextUtils.isEmpty(sdkKey)) {
            return null;
        }
        if (sdkSettings == null) {
            sdkSettings = new AppLovinSdkSettings(activity);
        }
        return AppLovinSdk.getInstance(sdkKey, sdkSettings, activity);
    }

    /**
     * Looks up a platform entry in the platform configs and then the key inside it. When the
     * configs, the entry or the value is missing or empty, it falls back to PrefStore metadata.
     * The result can still be empty, and createSdk then returns null.
     */
    private static String getSdkKey(Context context) {
        String sdkKey = null;
        Map<String, Map<String, String>> configuration = ConfigStore.getInstance(context).getPlatformConfigs();
        if (configuration != null) {
            Map<String, String> dict = configuration.get(StringResolver.decrypt(""));
            if (dict != null) {
                sdkKey = dict.get(StringResolver.decrypt(""));
            }
        }
        if (TextUtils.isEmpty(sdkKey)) {
            return PrefStore.getMetaData(context, StringResolver.decrypt(""));
        }
        return sdkKey;
    }

    /**
     * getAndSet makes the check and the claim one atomic step, so only the first successful caller
     * runs setup. A failure to set the mediation provider is ignored and initialization continues.
     * The init callback only logs. For one specific channel value, the stored advertising ID is
     * registered as a test device after initializeSdk has been called.
     */
    public static void initializeSdk(Context context) {
        try {
            if (!initialized.getAndSet(true)) {
                Activity activity = MPR.getTopActivity((Application) context.getApplicationContext());
                AppLovinSdk sdk = createSdk(activity);
                if (sdk != null) {
                    try {
                        sdk.setMediationProvider(StringResolver.decrypt(""));
                    }
                    catch (Exception ignore) {

                    }
                    sdk.initializeSdk(config -> Logger.info(StringResolver.decrypt(""), StringResolver.decrypt("")));
                    String channel = ConfigStore.getInstance(context).getConfigValue(StringResolver.decrypt(""));
                    if (TextUtils.equals(channel, StringResolver.decrypt(""))) {
                        String advertisingId = PrefStore.getString(context, StringResolver.decrypt(""));
                        Logger.info(StringResolver.decrypt(""), StringResolver.decrypt("") + advertisingId);
                        if (!TextUtils.isEmpty(advertisingId)) {
                            sdk.getSettings().setTestDeviceAdvertisingIds(Arrays.asList(advertisingId));
                        }
                    }
                } else {
                    // No SDK key yet, so the flag is released for a later attempt.
                    initialized.set(false);
                }
            }
        }
        catch (Exception ignore) {
            // Any exception, including the Application cast, releases the flag so initialization
            // can be retried.
            initialized.set(false);
        }
    }

    /**
     * Maps the integer format passed to loadBanner to a MAX format. An unmapped code falls back to
     * BANNER. For example, 1004 becomes MREC at 300x250 dp, and 1000 or an unknown code becomes
     * BANNER at full width by 50 dp.
     */
    protected static final Map<Integer, MaxAdFormat> formats = new HashMap<Integer, MaxAdFormat>();
    static {
        formats.put(1000, MaxAdFormat.BANNER);
        formats.put(1004, MaxAdFormat.MREC);
    }

    /**
     * True only after a successful load has set loadedAdView and BaseLoader's isExpired does not
     * yet report it stale. Logs only on true.
     */
    private boolean isBannerReady() {
        boolean loaded = ((loadedAdView != null) && !isExpired(loadedAdView));
        if (loaded) {
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("") + getAdType() + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + loaded);
        }
        return loaded;
    }

    private boolean isInterstitialReady() {
        // Requires the SDK's own isReady as well as the BaseLoader expiry check, so a destroyed or
        // unfilled interstitial is never reported ready.
        boolean ready = ((interstitialAd != null) && interstitialAd.isReady() && !isExpired(interstitialAd));
        if (ready) {
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("") + getAdType() + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + ready);
        }
        return ready;
    }

    /**
     * Constant false, so isNativeLoaded is false for every group that is not a native type.
     */
    private boolean isNativeSupported() {
        return false;
    }

    private boolean isNativeEnabled() {
        return ((groupItem != null) && groupItem.isNativeType());
    }

    private boolean isNativeViewReady() {
        boolean ready = ((nativeAdView != null) && !isExpired(nativeAdView));
        if (ready) {
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("") + getAdType() + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + ready);
        }
        return ready;
    }

    /**
     * Sets the state to loading (1) and records the format before building the view for the
     * group's banner unit in the current top activity. The callbacks later move the state to 2 on
     * success or 3 on failure.
     */
    private void loadBanner(int format, AppLovinSdk sdk) {
        setLoadState(true, 1);
        setBannerFormat(format);
        MaxAdFormat adFormat = formats.get(format);
        if (adFormat == null) {
            adFormat = MaxAdFormat.BANNER;
        }
        Logger.info(StringResolver.decrypt(""), StringResolver.decrypt("") + adFormat + StringResolver.decrypt("") + format);
        Activity activity = MPR.getTopActivity((Application) context.getApplicationContext());
        bannerAdView = new MaxAdView(groupItem.getBannerUnitId(), adFormat, sdk, activity);
        if (adFormat == MaxAdFormat.BANNER) {
            // A standard banner fills the parent's width at 50 dp high, converted to pixels for
            // this device.
            int height = DeviceUtils.dpToPx(context, 50.0F);
            bannerAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        else if (adFormat == MaxAdFormat.MREC) {
            // MREC uses a fixed 300x250 dp size converted to pixels.
            int width = DeviceUtils.dpToPx(context, 300.0F);
            int height = DeviceUtils.dpToPx(context, 250.0F);
            bannerAdView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
        bannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + AppLovinAdLoader.this.getName() + StringResolver.decrypt("") + AppLovinAdLoader.this.getPlatform() + StringResolver.decrypt("") + AppLovinAdLoader.this.getAdType());
                // The loading flag is cleared before the view is marked loaded and published as
                // loadedAdView, so isBannerReady and isLoading are consistent when the listener
                // reacts.
                setLoadState(false, 2);
                markLoaded(bannerAdView);
                loadedAdView = bannerAdView;
                if (eventSender != null) {
                    eventSender.sendTaggedEvent(context, getName(), getPlatform(), getAdType(), null);
                }
                // false tells notifyLoaded that this comes from a fresh load; the cached path in
                // loadBanner(int) passes true.
                notifyLoaded(false);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                // loadedAdView is left untouched here, so a banner loaded earlier stays available.
                // The listener receives error code 4 for a banner failure.
                Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + describeError(maxError) + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType() + StringResolver.decrypt("") + getAdUnitId());
                setLoadState(false, 3);
                if (eventSender != null) {
                    eventSender.sendSimpleEvent(context, getName(), getPlatform(), getAdType(), describeError(maxError), null);
                }
                if (getListener() != null) {
                    getListener().onAdError(4);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), "");
            }

            // Notifies dismissal and stops auto-refresh on the banner currently attached, which is
            // shownAdView and not necessarily the view that raised this callback.
            @Override
            public void onAdHidden(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), "");
                if (getListener() != null) {
                    getListener().onAdDismiss();
                }
                if (getListener() != null) {
                    getListener().onAdDismiss();
                }
                if (shownAdView != null) {
                    shownAdView.stopAutoRefresh();
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), "");
                if (eventSender != null) {
                    eventSender.sendFullEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), null, null);
                }
                if (getListener() != null) {
                    getListener().onAdClick(null);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Logger.log(StringResolver.decrypt(""), "");
            }

            @Override
            public void onAdExpanded(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), "");
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), "");
            }
        });
        // Every paid impression is forwarded to trackRevenue, with the placement name as the
        // fallback placement.
        bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), "");
                trackRevenue(maxAd, getName());
            }
        });
        // Sent just before the request goes out. On success it is followed by the tagged event, on
        // failure by the simple event.
        if (eventSender != null) {
            eventSender.sendAnnotatedEvent(context, getName(), getPlatform(), getAdType(), null);
        }
        Logger.log(StringResolver.decrypt(""), "");
        bannerAdView.loadAd();
        // Auto-refresh is stopped right after the request, so the view keeps the ad it loaded
        // instead of rotating ads by itself.
        bannerAdView.stopAutoRefresh();
    }

    /**
     * Sets the state to loading (1) and creates a new MaxInterstitialAd for the placement's unit
     * id on each call, replacing the previous reference.
     */
    private void loadInterstitial(AppLovinSdk sdk, Activity activity) {
        setLoadState(true, 1);
        interstitialAd = new MaxInterstitialAd(getAdUnitId(), sdk, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
                setLoadState(false, 2);
                markLoaded(interstitialAd);
                if (eventSender != null) {
                    eventSender.sendTaggedEvent(context, getName(), getPlatform(), getAdType(), null);
                }
                if (getListener() != null) {
                    // Unlike the banner path, success is reported directly through onAdLoaded with
                    // this loader.
                    getListener().onAdLoaded(AppLovinAdLoader.this);
                }
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + describeError(maxError) + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType() + StringResolver.decrypt("") + getAdUnitId());
                setLoadState(false, 3);
                if (eventSender != null) {
                    eventSender.sendSimpleEvent(context, getName(), getPlatform(), getAdType(), describeError(maxError), null);
                }
                if (getListener() != null) {
                    // Interstitial load failures use error code 12, where banners use 4.
                    getListener().onAdError(12);
                }
            }

            // The impression event and onAdImpression are sent when the SDK reports the ad
            // displayed, not when showAd is called.
            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), "");
                if (eventSender != null) {
                    eventSender.sendTimedEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), null, null);
                }
                if (getListener() != null) {
                    getListener().onAdImpression(null);
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), "");
                // Destroying and clearing the ad makes isInterstitialReady false, so the next
                // loadInterstitial creates a new one.
                if (interstitialAd != null) {
                    interstitialAd.destroy();
                    interstitialAd = null;
                }
                if (getListener() != null) {
                    getListener().onAdDismiss();
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), "");
                if (eventSender != null) {
                    eventSender.sendFullEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), null, null);
                }
                if (getListener() != null) {
                    getListener().onAdClick(null);
                }
            }

            // A display failure is only logged; the listener is not notified and the interstitial
            // is kept.
            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + describeError(maxError));
            }
        });
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {
                Logger.log(StringResolver.decrypt(""), "");
                trackRevenue(maxAd, getName());
            }
        });
        if (eventSender != null) {
            eventSender.sendAnnotatedEvent(context, getName(), getPlatform(), getAdType(), null);
        }
        Logger.log(StringResolver.decrypt(""), "");
        interstitialAd.loadAd();
    }

    /**
     * Checks only that an interstitial object exists, not isReady. It sends the show event and
     * onAdShow before showAd, marks the ad shown afterwards, and returns true once showAd has been
     * called.
     */
    private boolean showLoadedInterstitial() {
        if (interstitialAd != null) {
            Logger.log(StringResolver.decrypt(""), "");
            if (eventSender != null) {
                eventSender.sendLabeledEvent(context, getName(), getPlatform(), getAdType(), null);
            }
            if (getListener() != null) {
                getListener().onAdShow();
            }
            interstitialAd.showAd();
            markShown(interstitialAd);
            return true;
        }
        return false;
    }

    private void renderNativeAd(ViewGroup viewGroup, AdRequest config) {

    }

    /**
     * The container is cleared first. The view is then detached from any earlier parent, because
     * an Android View can have only one parent and addView would throw otherwise. Any exception is
     * logged and swallowed, and in that case the show and impression callbacks are skipped.
     */
    private void showNativeView(ViewGroup viewGroup) {
        Logger.log(StringResolver.decrypt(""), StringResolver.decrypt(""));
        try {
            markShown(nativeAdView);
            viewGroup.removeAllViews();
            ViewParent parent = nativeAdView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(nativeAdView);
            }
            viewGroup.addView(nativeAdView);
            if (viewGroup.getVisibility() != View.VISIBLE) {
                viewGroup.setVisibility(View.VISIBLE);
            }
            // Cleared so isNativeViewReady is false after a show and the same view is not offered
            // again.
            nativeAdView = null;
            if (eventSender != null) {
                eventSender.sendLabeledEvent(context, getName(), getPlatform(), getAdType(), null);
            }
            if (getListener() != null) {
                getListener().onAdShow();
            }
            if (eventSender != null) {
                eventSender.sendTimedEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), null, null);
            }
            if (getListener() != null) {
                getListener().onAdImpression(null);
            }
        }
        catch (Exception e) {
            Logger.error(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }
    }

    /**
     * Follows the same attach sequence as showNativeView, but keeps loadedAdView set, so
     * isBannerReady stays true until expiry. It also records the view as shownAdView for
     * onAdHidden.
     */
    private void showLoadedBanner(ViewGroup viewGroup) {
        Logger.log(StringResolver.decrypt(""), StringResolver.decrypt(""));
        try {
            markShown(loadedAdView);
            viewGroup.removeAllViews();
            ViewParent parent = loadedAdView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(loadedAdView);
            }
            viewGroup.addView(loadedAdView);
            if (viewGroup.getVisibility() != View.VISIBLE) {
                viewGroup.setVisibility(View.VISIBLE);
            }
            shownAdView = loadedAdView;
            if (eventSender != null) {
                eventSender.sendLabeledEvent(context, getName(), getPlatform(), getAdType(), null);
            }
            if (getListener() != null) {
                getListener().onAdShow();
            }
            if (eventSender != null) {
                eventSender.sendTimedEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), null, null);
            }
            if (getListener() != null) {
                getListener().onAdImpression(null);
            }
        }
        catch (Exception e) {
            Logger.error(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }
    }

    /**
     * Reads the revenue, unit id, network, format and placement from the MAX ad, falling back to
     * adName when the placement is empty. It adds the device ID and reports the record under the
     * unit id. Any exception, including createSdk returning null, is logged and nothing is
     * reported.
     */
    private void trackRevenue(MaxAd maxAd, String adName) {
        try {
            double revenue = maxAd.getRevenue();
            AppLovinSdkConfiguration configuration = createSdk(getCurrentActivity()).getConfiguration();
            String countryCode = configuration.getCountryCode();
            String networkName = maxAd.getNetworkName();
            String adUnitId = maxAd.getAdUnitId();
            MaxAdFormat format = maxAd.getFormat();
            String placement = maxAd.getPlacement();
            if (TextUtils.isEmpty(placement)) {
                placement = adName;
            }
            String networkPlacement = maxAd.getNetworkPlacement();
            AdRevenueRecord record = new AdRevenueRecord(
                    revenue, adUnitId, format.getDisplayName(), placement,
                    PrefStore.getDeviceId(context),
                    networkName, networkPlacement
            );
            reportRevenue(adUnitId, record);
        }
        catch (Exception e) {
            Logger.error(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }
    }

    @Override
    public String getPlatform() {
        return StringResolver.decrypt("");
    }

    @Override
    public String getName() {
        // Null until init has supplied a group item.
        return (groupItem != null) ? groupItem.getPlacementName() : null;
    }

    @Override
    public boolean isNativeLoaded() {
        if (isNativeEnabled()) {
            return isNativeViewReady();
        }
        return isNativeSupported();
    }

    @Override
    public void showNative(ViewGroup viewGroup, AdRequest config) {
        if (isNativeEnabled()) {
            showNativeView(viewGroup);
        }
        else {
            renderNativeAd(viewGroup, config);
        }
    }

    @Override
    public boolean isBannerLoaded() {
        return isBannerReady();
    }

    @Override
    public boolean isInterstitialLoaded() {
        return isInterstitialReady();
    }

    @Override
    public void init(Context context, GroupItem groupItem) {
        super.init(context, groupItem);
    }

    /**
     * The checks run in a fixed order. With no SDK or when canLoad is false, the listener gets
     * error 1. An already-ready interstitial gets onAdLoaded without a new request. A load in
     * flight gets error 3. Only otherwise does a new load start, in the top activity fetched
     * directly from MPR.
     */
    @Override
    public void loadInterstitial() {
        AppLovinSdk sdk = createSdk(getCurrentActivity());
        if (sdk == null) {
            Logger.error(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType() + StringResolver.decrypt(""));
            if (getListener() != null) {
                getListener().onAdError(1);
            }
        }
        else {
            if (!canLoad()) {
                Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
                if (getListener() != null) {
                    getListener().onAdError(1);
                }
                return;
            }
            if (isInterstitialLoaded()) {
                Logger.debug(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
                if (getListener() != null) {
                    getListener().onAdLoaded(this);
                }
            }
            else if (isLoading()) {
                Logger.debug(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
                if (getListener() != null) {
                    getListener().onAdError(3);
                }
            }
            else {
                Activity activity = MPR.getTopActivity((Application) context.getApplicationContext());
                loadInterstitial(sdk, activity);
            }
        }
    }

    /**
     * Uses the same order as loadInterstitial. A cached, unexpired banner is reported with
     * notifyLoaded(true) and the requested format is ignored; a new load uses the requested
     * format.
     */
    @Override
    public void loadBanner(int format) {
        AppLovinSdk sdk = createSdk(getCurrentActivity());
        if (sdk == null) {
            Logger.error(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType() + StringResolver.decrypt(""));
            if (getListener() != null) {
                getListener().onAdError(1);
            }
        }
        else {
            if (!canLoad()) {
                Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
                if (getListener() != null) {
                    getListener().onAdError(1);
                }
                return;
            }
            if (isBannerLoaded()) {
                Logger.debug(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
                notifyLoaded(true);
            }
            else if (isLoading()) {
                Logger.debug(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform() + StringResolver.decrypt("") + getAdType());
                if (getListener() != null) {
                    getListener().onAdError(3);
                }
            }
            else {
                loadBanner(format, sdk);
            }
        }
    }

    /**
     * Does no readiness check; callers are expected to confirm isBannerLoaded first.
     */
    @Override
    public void showBanner(ViewGroup viewGroup) {
        showLoadedBanner(viewGroup);
    }

    /**
     * Returns whether showAd was invoked, not whether the ad was actually displayed.
     */
    @Override
    public boolean showInterstitial() {
        Logger.info(StringResolver.decrypt(""), StringResolver.decrypt(""));
        return showLoadedInterstitial();
    }
}
