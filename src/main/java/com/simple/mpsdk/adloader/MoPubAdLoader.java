/*
 * Loads and shows banner, interstitial and native ads through the MoPub SDK for one configured
 * group item, and only after the SDK has been initialized. Every public load method goes through
 * ensureSdkInitialized. It either continues at once, polls until a running initialization
 * finishes, or starts initialization with a 10-second fallback. On success it calls the matching
 * request method, which checks canLoad, a cached ad and the loading flag before asking the SDK.
 * SDK callbacks update the load state, record ads with markLoaded and markShown, send events and
 * forward results to the listener. The initialization state, the main-thread handler and the
 * impression-listener flag are static, so all instances share them.
 */
package com.simple.mpsdk.adloader;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MintegralAdRenderer;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.PangleAdRenderer;
import com.mopub.network.ImpressionData;
import com.mopub.network.ImpressionListener;
import com.mopub.network.ImpressionsEmitter;
import com.mp.md.simple.MPR;
import com.smart.cleaner.StringResolver;
import app.ad.AdRequest;
import app.config.ConfigStore;
import app.group.GroupItem;
import app.prefs.ImpressionDataWrapper;
import app.log.Logger;
import app.report.EventSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Ad loader backed by the MoPub SDK.
 */
public class MoPubAdLoader extends BaseLoader {

    /**
     * Maps integer size codes to MoPub banner sizes. requestBanner uses HEIGHT_50 for any code
     * that is not a key here: 1004 gives HEIGHT_250, while 1003 gives HEIGHT_50.
     */
    protected static final Map<Integer, MoPubView.MoPubAdSize> adSizes = new HashMap<>();

    static {
        adSizes.put(1000, MoPubView.MoPubAdSize.HEIGHT_50);
        adSizes.put(1002, MoPubView.MoPubAdSize.HEIGHT_90);
        adSizes.put(1004, MoPubView.MoPubAdSize.HEIGHT_250);
        adSizes.put(1001, MoPubView.MoPubAdSize.HEIGHT_280);
        adSizes.put(1006, MoPubView.MoPubAdSize.MATCH_VIEW);
    }

    /**
     * Shared by all instances. ensureSdkInitialized moves it from UN_INITIALIZE to INITIALIZING.
     * SDK completion sets INITIALIZE_SUCCESS, and the 10-second fallback runnable puts it back to
     * UN_INITIALIZE.
     */
    private static SDKInitializeState sdkState = SDKInitializeState.SDK_STATE_UN_INITIALIZE;

    /**
     * Bound to the main looper. It carries the initialization fallback runnable, and
     * onInitializationFinished clears it with removeCallbacksAndMessages(null). Because the
     * handler is static, that call drops every pending message posted to it by any instance.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each instance builds one, but only the instance whose init first flips listenerRegistered
     * adds it to ImpressionsEmitter. Impression revenue therefore flows through that instance's
     * reportRevenue.
     */
    private ImpressionListener impressionListener;

    /**
     * Static guard that init flips with getAndSet, so registerImpressionListener runs once per
     * loaded class and not once per loader.
     */
    private static AtomicBoolean listenerRegistered = new AtomicBoolean(false);

    /**
     * Non-null only while a waitForSdkInit poll is running. A second waitForSdkInit call during
     * that time is refused with a failure callback rather than starting another timer.
     */
    private CountDownTimer timeoutTimer;

    /**
     * The interstitial last requested. It is set before load and cleared by showInterstitial once
     * shown, so a later load builds a fresh instance.
     */
    private MoPubInterstitial interstitialAd;

    /**
     * View created by the most recent requestBanner. Listener callbacks read this field, not their
     * banner parameter.
     */
    private MoPubView bannerView;
    /**
     * The banner last placed into a container by showBanner.
     */
    private MoPubView shownBanner;
    /**
     * Set only when a banner request succeeds. It is the view that isBannerLoaded checks and
     * showBanner displays.
     */
    private MoPubView loadedBanner;

    /**
     * Set when a native request succeeds, replacing any earlier ad. showNative does not clear it.
     */
    private NativeAd nativeAd;

    /**
     * Receives the native ad on every native impression through logNativeAd.
     */
    private AdInfoCollector impressionTracker;

    /**
     * Holds the view ids used by showIconImage and bindClickViews. requestNative overwrites it on
     * every call, and showNative overwrites it only when given a non-null config.
     */
    private AdRequest adViewConfig;

    /**
     * Both helpers are created here, so impressionTracker and impressionListener are non-null from
     * construction.
     */
    public MoPubAdLoader() {
        impressionTracker = new AdInfoCollector();
        impressionListener = new MoPubImpressionListener();
    }

    /**
     * Polls sdkState once per second for up to 10 seconds through a CountDownTimer. On the first
     * tick that sees success, it cancels the timer and reports success. If the full 10 seconds
     * pass, onFinish reports failure. Only one poll runs per instance at a time.
     */
    private void waitForSdkInit(final InitCallback callback) {
        if (timeoutTimer == null) {
            Logger.info(StringResolver.decrypt(""), StringResolver.decrypt(""));
            timeoutTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Logger.info(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""));
                    // A CountDownTimer ticks once right after start and then about every second. A
                    // success that arrives mid-poll is therefore noticed within about a second.
                    if (sdkState == SDKInitializeState.SDK_STATE_INITIALIZE_SUCCESS) {
                        if (timeoutTimer != null) {
                            // Cancelling stops onFinish from later reporting failure for a wait
                            // that already succeeded. Nulling lets a later waitForSdkInit start a
                            // new poll.
                            timeoutTimer.cancel();
                            timeoutTimer = null;
                        }
                        if (callback != null) {
                            callback.onInitializeSuccess(null, null);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    Logger.info(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""));
                    // Cleared so that the next waitForSdkInit call starts a new timer instead of
                    // taking the refusal branch.
                    timeoutTimer = null;
                    if (callback != null) {
                        callback.onInitializeFailure(StringResolver.decrypt(""));
                    }
                }
            };
            timeoutTimer.start();
        } else {
            Logger.info(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""));
            // A wait for the SDK initialization is already running.
            if (callback != null) {
                callback.onInitializeFailure(StringResolver.decrypt(""));
            }
        }
    }

    /**
     * Null-safe text for a banner or interstitial error, used in both the log line and the failure
     * event.
     */
    private String describeMoPubError(MoPubErrorCode code) {
        return code != null ? code.toString() : StringResolver.decrypt("");
    }

    /**
     * Null-safe text for a native error, used in the same way as describeMoPubError.
     */
    private String describeNativeError(NativeErrorCode code) {
        return code == null ? StringResolver.decrypt("") : code.toString();
    }

    /**
     * Decides how a load proceeds from the shared sdkState. On INITIALIZE_SUCCESS the callback
     * runs at once. On INITIALIZING the caller joins the poll in waitForSdkInit. Otherwise it
     * starts SDK initialization and posts a 10-second fallback that resets the state and reports
     * failure unless completion removes it first.
     */
    private void ensureSdkInitialized(final InitCallback callback) {
        if (sdkState == SDKInitializeState.SDK_STATE_INITIALIZING) {
            waitForSdkInit(callback);
        } else if (sdkState == SDKInitializeState.SDK_STATE_INITIALIZE_SUCCESS) {
            if (callback != null) {
                callback.onInitializeSuccess(null, null);
            }
        } else {
            // The state is set before anything else, so loaders that arrive while the SDK starts
            // go to waitForSdkInit instead of initializing again.
            sdkState = SDKInitializeState.SDK_STATE_INITIALIZING;
            if (mainHandler != null) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to UN_INITIALIZE lets the next load try initialization from
                        // scratch.
                        sdkState = SDKInitializeState.SDK_STATE_UN_INITIALIZE;
                        if (callback != null) {
                            callback.onInitializeFailure(StringResolver.decrypt(""));
                        }
                    }
                }, 10000);
            }
            // The group summary serves as the ad unit id for the SDK configuration. Any exception
            // is swallowed, which leaves null for the builder.
            String adUnitId = null;
            try {
                adUnitId = groupItem.getSummary();
            } catch (Exception e) {
                //
            }
            ConfigStore configStore = ConfigStore.getInstance(context);
            // Debug logging is enabled only when this stored value matches the expected string.
            // Any other value, or a missing one, keeps the builder's default level.
            String logLevel = configStore.getString(StringResolver.decrypt(""));
            SdkConfiguration.Builder builder = new SdkConfiguration.Builder(adUnitId);
            if (TextUtils.equals(logLevel, StringResolver.decrypt(""))) {
                builder.withLogLevel(MoPubLog.LogLevel.DEBUG);
            }

            // Read and transform settings to init mediated configurations.
            try {
                // Each entry with a non-empty network key is registered twice: as a mediated
                // network configuration and as an additional network. Entries with empty keys are
                // skipped. An exception stops the loop, and the builder keeps the entries added
                // before it.
                Map<String, Map<String, String>> configMap = ConfigStore.getInstance(context).getMediatedNetworkConfigs();
                if (configMap != null) {
                    Map<String, String> networkConfiguration;
                    for (Map.Entry<String, Map<String, String>> entry : configMap.entrySet()) {
                        String key = entry.getKey();
                        Logger.info(StringResolver.decrypt(""), StringResolver.decrypt("") + key +
                                StringResolver.decrypt("") + entry.getValue());
                        if (!TextUtils.isEmpty(key)) {
                            networkConfiguration = entry.getValue();
                            builder.withMediatedNetworkConfiguration(key, networkConfiguration);
                            builder.withAdditionalNetwork(key);
                        }
                    }
                }
            } catch (Exception e) {
                //
            }
            try {
                SdkConfiguration sdkConfiguration = builder.build();
                // Initialization prefers the current top Activity and falls back to the context
                // passed to init when there is none.
                Context initContext = MPR.getTopActivity((Application) context.getApplicationContext());
                if (initContext == null) {
                    initContext = context;
                }
                // Exceptions from build or initializeSdk are swallowed. The state then stays
                // INITIALIZING until the fallback runnable resets it and reports failure after 10
                // seconds.
                MoPub.initializeSdk(initContext, sdkConfiguration, new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {
                        Logger.info(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""));
                        if (mainHandler != null) {
                            // Removing the fallback stops it from later turning a successful
                            // initialization back into UN_INITIALIZE with a failure callback.
                            mainHandler.removeCallbacksAndMessages(null);
                        }
                        // The state changes before the callback, so the request method it triggers
                        // and any polling waiters already see success.
                        sdkState = SDKInitializeState.SDK_STATE_INITIALIZE_SUCCESS;
                        if (callback != null) {
                            callback.onInitializeSuccess(null, null);
                        }
                        // Try to load the consent dialog.
                        final PersonalInfoManager personalInformationManager = MoPub.getPersonalInformationManager();
                        // The consent dialog is loaded only when the manager reports that it
                        // should be shown. createConsentListener then shows it once it has loaded.
                        if (personalInformationManager != null && personalInformationManager.shouldShowConsentDialog()) {
                            personalInformationManager.loadConsentDialog(createConsentListener());
                        }
                    }
                });
            } catch (Exception e) {
                //
            }
        }
    }

    /**
     * Maps the current native ad's renderer class to a label. The default label is kept when there
     * is no ad or the renderer matches none of the four checked classes. The label goes into
     * impression and click events, and bindClickViews compares it against the group's tags.
     */
    private String getRendererName() {
        String renderName = StringResolver.decrypt("");
        MoPubAdRenderer adRenderer;
        if (nativeAd != null) {
            adRenderer = nativeAd.getMoPubAdRenderer();
            if (adRenderer instanceof GooglePlayServicesAdRenderer) {
                renderName = StringResolver.decrypt("");
            } else if (adRenderer instanceof FacebookAdRenderer) {
                renderName = StringResolver.decrypt("");
            } else if (adRenderer instanceof PangleAdRenderer) {
                renderName = StringResolver.decrypt("");
            } else if (adRenderer instanceof MintegralAdRenderer) {
                renderName = StringResolver.decrypt("");
            }
        }
        return renderName;
    }

    /**
     * Shows the consent dialog as soon as it finishes loading. A load failure is ignored, so no
     * retry follows.
     */
    private ConsentDialogListener createConsentListener() {
        return new ConsentDialogListener() {
            @Override
            public void onConsentDialogLoaded() {
                final PersonalInfoManager personalInfoManager = MoPub.getPersonalInformationManager();
                if (personalInfoManager != null) {
                    personalInfoManager.showConsentDialog();
                }
            }

            @Override
            public void onConsentDialogLoadFailed(@NonNull MoPubErrorCode errorCode) {
                // - Nothing to do.
            }
        };
    }

    /**
     * Checks run in a fixed order. When canLoad fails, the listener gets error 1. A valid cached
     * banner goes to notifyLoaded(true). A request already in flight gets error 3. Only otherwise
     * is a new MoPubView built and loaded, and it replaces bannerView.
     */
    private void requestBanner(int adSize) {
        if (!canLoad()) {
            Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + getName()
                    + StringResolver.decrypt("") + getPlatform()
                    + StringResolver.decrypt("") + getAdType());
            if (getListener() != null) {
                getListener().onAdError(1);
            }
            return;
        }
        if (isBannerLoaded()) {
            // - Banner 缓存可用
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("")
                    + getName() + StringResolver.decrypt("") + getPlatform()
                    + StringResolver.decrypt("") + getAdType());
            notifyLoaded(true);
        } else if (isLoading()) {
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("")
                    + getName() + StringResolver.decrypt("") + getPlatform()
                    + StringResolver.decrypt("") + getAdType());
            if (getListener() != null) {
                getListener().onAdError(3);
            }
        } else {
            // - 向sdk请求新的缓存.
            setLoadState(true, 1);
            // Records the requested size code before the code is mapped, even when it is not in
            // adSizes.
            setBannerFormat(adSize);
            MoPubView.MoPubAdSize moPubAdSize = adSizes.get(adSize);
            if (moPubAdSize == null) {
                moPubAdSize = MoPubView.MoPubAdSize.HEIGHT_50;
            }
            bannerView = new MoPubView(context);
            // With autorefresh off, the view loads only through this explicit loadAd, so each new
            // banner goes through requestBanner and its events.
            bannerView.setAutorefreshEnabled(false);
            bannerView.setAdUnitId(groupItem.getSummary());
            bannerView.setAdSize(moPubAdSize);
            bannerView.setBannerAdListener(new MoPubView.BannerAdListener() {

                @Override
                public void onBannerLoaded(MoPubView banner) {
                    Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("")
                            + getName() + StringResolver.decrypt("") + getPlatform()
                            + StringResolver.decrypt("") + getAdType());
                    setLoadState(false, 2);
                    // Records the field's view as loaded; isExpired later uses it to decide
                    // whether the cache can still be served.
                    markLoaded(bannerView);
                    // loadedBanner: 标记banner为已加载的状态
                    loadedBanner = bannerView;
                    if (eventSender != null) {
                        eventSender.sendTaggedEvent(context, getName(), getPlatform(), getAdType(), null);
                    }
                    // Passes false here for a freshly loaded banner, while the cached path above
                    // passes true.
                    notifyLoaded(false);
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + describeMoPubError(errorCode)
                            + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform()
                            + StringResolver.decrypt("") + getAdType());
                    // Clearing the loading state on failure lets the next requestBanner start a
                    // new request.
                    setLoadState(false, 3);
                    if (eventSender != null) {
                        eventSender.sendSimpleEvent(context, getName(), getPlatform(), getAdType(), describeMoPubError(errorCode), null);
                    }
                    if (getListener() != null) {
                        // mapMoPubError turns the SDK code into the integer the listener expects,
                        // giving 0 for unmapped codes.
                        getListener().onAdError(mapMoPubError(errorCode));
                    }
                }

                @Override
                public void onBannerClicked(MoPubView banner) {
                    Logger.log(StringResolver.decrypt(""), "");
                    if (eventSender != null) {
                        // A click sends the full event, which includes the ad unit id, before the
                        // listener is told.
                        eventSender.sendFullEvent(context, getName(), getPlatform(),
                                getAdType(), getAdUnitId(), null, null);
                    }
                    // - Banner点击回调.
                    if (getListener() != null) {
                        getListener().onAdClick(null);
                    }
                }

                @Override
                public void onBannerExpanded(MoPubView banner) {
                    Logger.log(StringResolver.decrypt(""), "");
                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {
                    Logger.log(StringResolver.decrypt(""), "");
                    // Collapsing an expanded banner reaches the listener as a dismiss.
                    if (getListener() != null) {
                        getListener().onAdDismiss();
                    }
                }
            });
            if (eventSender != null) {
                // The request event is sent before loadAd, so it is recorded even if the load
                // fails at once.
                eventSender.sendAnnotatedEvent(context, getName(), getPlatform(), getAdType(), null);
            }
            // - Banner开始加载.
            Logger.log(StringResolver.decrypt(""), "");
            bannerView.loadAd();
        }
    }

    /**
     * Uses the same guard order as requestBanner. A ready cached interstitial is reported straight
     * through onAdLoaded rather than notifyLoaded.
     */
    private void requestInterstitial() {
        if (!canLoad()) {
            Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + getName()
                    + StringResolver.decrypt("") + getPlatform()
                    + StringResolver.decrypt("") + getAdType());
            if (getListener() != null) {
                getListener().onAdError(1);
            }
            return;
        }
        if (isInterstitialLoaded()) {
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("")
                    + getName() + StringResolver.decrypt("") + getPlatform()
                    + StringResolver.decrypt("") + getAdType());
            if (getListener() != null) {
                getListener().onAdLoaded(this);
            }
        } else if (isLoading()) {
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("")
                    + getName() + StringResolver.decrypt("") + getPlatform()
                    + StringResolver.decrypt("") + getAdType());
            // - Interstitial当前正在加载，不能重复加载.
            if (getListener() != null) {
                getListener().onAdError(3);
            }
        } else {
            setLoadState(true, 1);
            // The interstitial is built with the current top Activity rather than the stored
            // context.
            Context activityContext = MPR.getTopActivity((Application) context.getApplicationContext());
            interstitialAd = new MoPubInterstitial(activityContext, groupItem.getSummary());
            interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {

                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("")
                            + getName() + StringResolver.decrypt("") + getPlatform()
                            + StringResolver.decrypt("") + getAdType());
                    setLoadState(false, 2);
                    // Records the loaded interstitial so that isExpired can judge it later.
                    markLoaded(interstitialAd);
                    if (eventSender != null) {
                        eventSender.sendTaggedEvent(context, getName(), getPlatform(), getAdType(), null);
                    }
                    if (getListener() != null) {
                        // Passes the outer loader, so the listener receives this loader rather
                        // than the SDK object.
                        getListener().onAdLoaded(MoPubAdLoader.this);
                    }
                }

                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + describeMoPubError(errorCode)
                            + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + getPlatform()
                            + StringResolver.decrypt("") + getAdType());
                    setLoadState(false, 3);
                    if (eventSender != null) {
                        eventSender.sendSimpleEvent(context, getName(), getPlatform(), getAdType(), describeMoPubError(errorCode), null);
                    }
                    if (getListener() != null) {
                        getListener().onAdError(mapMoPubError(errorCode));
                    }
                }

                @Override
                public void onInterstitialShown(MoPubInterstitial interstitial) {
                    Logger.log(StringResolver.decrypt(""), "");
                    // 上报展现事件
                    if (eventSender != null) {
                        // Impression reporting for interstitials is driven by the SDK's shown
                        // callback, which is separate from the show event sent in
                        // showInterstitial.
                        eventSender.sendTimedEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), null, null);
                    }
                    // 展现回调
                    if (getListener() != null) {
                        getListener().onAdImpression(null);
                    }
                }

                @Override
                public void onInterstitialClicked(MoPubInterstitial interstitial) {
                    Logger.log(StringResolver.decrypt(""), "");
                    // 上报点击事件
                    if (eventSender != null) {
                        eventSender.sendFullEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), null, null);
                    }
                    if (getListener() != null) {
                        getListener().onAdClick(null);
                    }
                }

                @Override
                public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                    Logger.log(StringResolver.decrypt(""), "");
                    // showInterstitial already let go of the field: destroy the dismissed ad itself
                    if (interstitial != null) {
                        // The dismissed instance is destroyed and then marked shown.
                        interstitial.destroy();
                        markShown(interstitial);
                    }
                    // dismiss回调
                    if (getListener() != null) {
                        getListener().onAdDismiss();
                    }
                }
            });
            if (eventSender != null) {
                eventSender.sendAnnotatedEvent(context, getName(), getPlatform(), getAdType(), null);
            }
            Logger.log(StringResolver.decrypt(""), "");
            interstitialAd.load();
        }
    }

    /**
     * Stores the view config before the guards, so later showNative and bindClickViews calls use
     * the latest config even when this request is rejected.
     */
    private void requestNative(AdRequest adConfig) {
        adViewConfig = adConfig;
        if (!canLoad()) {
            Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + getName()
                    + StringResolver.decrypt("") + getPlatform()
                    + StringResolver.decrypt("") + getAdType());
            if (getListener() != null) {
                getListener().onAdError(1);
            }
            return;
        }
        if (isNativeLoaded()) {
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("")
                    + getName() + StringResolver.decrypt("") + getPlatform()
                    + StringResolver.decrypt("") + getAdType());
            notifyLoaded(true);
        } else if (isLoading()) {
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("")
                    + getName() + StringResolver.decrypt("") + getPlatform()
                    + StringResolver.decrypt("") + getAdType());
            // - Native当前正在加载，不能重复加载.
            if (getListener() != null) {
                getListener().onAdError(3);
            }
        } else {
            // Marks loading before the MoPubNative is built, so overlapping calls get error 3.
            setLoadState(true, 1);
            MoPubNative moPubNative = new MoPubNative(context, groupItem.getSummary(),
                    new MoPubNative.MoPubNativeNetworkListener() {
                        @Override
                        public void onNativeLoad(NativeAd ad) {
                            Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("")
                                    + getName() + StringResolver.decrypt("") + getPlatform()
                                    + StringResolver.decrypt("") + getAdType());
                            setLoadState(false, 2);
                            // The new ad replaces any earlier one, and getRendererName and
                            // showNative read this field.
                            nativeAd = ad;
                            markLoaded(nativeAd);
                            if (eventSender != null) {
                                eventSender.sendTaggedEvent(context, getName(), getPlatform(), getAdType(), null);
                            }
                            // 回调加载成功
                            notifyLoaded(false);
                        }

                        @Override
                        public void onNativeFail(NativeErrorCode errorCode) {
                            Logger.error(StringResolver.decrypt(""), StringResolver.decrypt("")
                                    + getName() + StringResolver.decrypt("") + getPlatform()
                                    + StringResolver.decrypt("") + getAdType()
                                    + StringResolver.decrypt("") + describeNativeError(errorCode)
                                    + StringResolver.decrypt("") + getAdUnitId());
                            setLoadState(false, 3);
                            if (eventSender != null) {
                                eventSender.sendSimpleEvent(context, getName(), getPlatform(), getAdType(), describeNativeError(errorCode), null);
                            }
                            // 失败回调
                            if (getListener() != null) {
                                // mapNativeError turns the native code into the listener's
                                // integer, giving 0 for unmapped codes.
                                getListener().onAdError(mapNativeError(errorCode));
                            }
                        }
                    });
            // Runs before makeRequest, so whatever AdRendererBuilder sets up on moPubNative is in
            // place when the request is made.
            new AdRendererBuilder().renderNativeAd(adViewConfig, context, moPubNative, groupItem);
            if (eventSender != null) {
                eventSender.sendAnnotatedEvent(context, getName(), getPlatform(), getAdType(), null);
            }
            // - 开始加载Native
            Logger.log(StringResolver.decrypt(""), "");
            moPubNative.makeRequest();
        }
    }

    @Override
    public boolean isBannerLoaded() {
        // A banner counts as available only after a successful load and while isExpired reports it
        // fresh. The log line is written only in the available case.
        boolean available = loadedBanner != null && !isExpired(loadedBanner);
        if (available) {
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("")
                    + getAdType() + StringResolver.decrypt("") + getName()
                    + StringResolver.decrypt("") + available);
        }
        return available;
    }

    @Override
    public String getPlatform() {
        // Platform label used in log lines and passed with every event.
        return StringResolver.decrypt("");
    }

    @Override
    public boolean isNativeLoaded() {
        // Available only while a native ad is held and isExpired reports it fresh. A native ad
        // that has been shown still counts, because showNative keeps it.
        boolean available = nativeAd != null && !isExpired(nativeAd);
        if (available) {
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("")
                    + getAdType() + StringResolver.decrypt("") + getName()
                    + StringResolver.decrypt("") + available);
        }
        return available;
    }

    @Override
    public boolean isInterstitialLoaded() {
        // The base class answer is used only when no interstitial is held. After showInterstitial
        // clears the field, this falls back to super.
        boolean available = super.isInterstitialLoaded();
        if (interstitialAd != null) {
            // A held interstitial must be both ready in the SDK and not expired.
            available = interstitialAd.isReady() && !isExpired(interstitialAd);
        }
        if (available) {
            Logger.debug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("")
                    + getAdType() + StringResolver.decrypt("") + getName()
                    + StringResolver.decrypt("") + available);
        }
        return available;
    }

    @Override
    public void loadNative(AdRequest adConfig) {
        // A failed initialization reaches the listener as error 16, and the native request is
        // never made.
        ensureSdkInitialized(new InitCallback() {
            @Override
            public void onInitializeSuccess(String appId, String appKey) {
                requestNative(adConfig);
            }

            @Override
            public void onInitializeFailure(String detail) {
                Logger.info(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("") + detail));
                if (getListener() != null) {
                    getListener().onAdError(16);
                }
            }
        });
    }

    @Override
    public void loadInterstitial() {
        // The same flow as loadNative: the interstitial request runs only after successful
        // initialization, and error 16 is reported otherwise.
        ensureSdkInitialized(new InitCallback() {
            @Override
            public void onInitializeSuccess(String appId, String appKey) {
                requestInterstitial();
            }

            @Override
            public void onInitializeFailure(String detail) {
                Logger.info(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("") + detail));
                if (getListener() != null) {
                    getListener().onAdError(16);
                }
            }
        });
    }

    @Override
    public boolean showInterstitial() {
        Logger.info(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""));
        // Nothing happens unless the held interstitial is ready, and the method then returns false
        // without any event.
        if (interstitialAd != null && interstitialAd.isReady()) {
            boolean shown = interstitialAd.show();
            // The ad is marked shown and the field is cleared before events are sent.
            // isInterstitialLoaded then no longer reports it, and the next load builds a new one.
            // The show event and onAdShow fire whatever show returned.
            markShown(interstitialAd);
            interstitialAd = null;
            if (eventSender != null) {
                eventSender.sendLabeledEvent(context, getName(), getPlatform(), getAdType(), null);
            }
            if (getListener() != null) {
                getListener().onAdShow();
            }
            return shown;
        } else {
            return false;
        }
    }

    @Override
    public String getName() {
        // The loader's name is the group's key, or null before init supplies a group.
        return groupItem != null ? groupItem.getKey() : null;
    }

    @Override
    public void showBanner(final ViewGroup adContainer) {
        Logger.log(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""));
        try {
            // Marking comes first, so the banner counts as shown even if placing the view then
            // throws.
            markShown(loadedBanner);
            adContainer.removeAllViews();
            final ViewParent parent = loadedBanner.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup parentViewGroup = (ViewGroup) parent;
                // An Android View can have only one parent, so the banner is detached from an
                // earlier container before addView.
                parentViewGroup.removeView(loadedBanner);
            }
            adContainer.addView(loadedBanner);
            if (adContainer.getVisibility() != View.VISIBLE) {
                adContainer.setVisibility(View.VISIBLE);
            }
            // shownBanner and loadedBanner now refer to the same view. loadedBanner is not
            // cleared, so isBannerLoaded can keep reporting it.
            shownBanner = loadedBanner;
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
        } catch (Exception e) {
            Logger.error(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }
    }

    @Override
    public void showNative(final ViewGroup adContainer, AdRequest adConfig) {
        Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + getPlatform());
        if (adConfig != null) {
            adViewConfig = adConfig;
        }
        if (nativeAd != null) {
            markShown(nativeAd);
            // Impression and click events from the SDK come through this listener, which is set
            // again on every showNative call.
            nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                @Override
                public void onImpression(View view) {
                    // The renderer label is worked out when the event fires and goes into the
                    // event, the listener call and the map passed with the event.
                    String renderedSource = getRendererName();
                    Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + getName()
                            + StringResolver.decrypt("") + renderedSource + StringResolver.decrypt("") + getAdType());
                    if (eventSender != null) {
                        Map<String, String> impData = new HashMap<>();
                        impData.put(StringResolver.decrypt(""), renderedSource);
                        eventSender.sendTimedEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), renderedSource, impData);
                    }
                    if (getListener() != null) {
                        getListener().onAdImpression(renderedSource);
                    }
                    if (nativeAd != null) {
                        // The container is passed rather than the ad view, so the delayed click
                        // pass walks everything inside the container one second after the
                        // impression.
                        postBindClickViews(adContainer, renderedSource);
                    }
                    if (impressionTracker != null) {
                        impressionTracker.logNativeAd(nativeAd, getName());
                    }
                }

                @Override
                public void onClick(View view) {
                    String renderedSource = getRendererName();
                    Logger.log(StringResolver.decrypt(""), StringResolver.decrypt("") + getName()
                            + StringResolver.decrypt("") + renderedSource + StringResolver.decrypt("") + getAdType());
                    if (eventSender != null) {
                        eventSender.sendFullEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), renderedSource, null);
                    }
                    if (getListener() != null) {
                        getListener().onAdClick(renderedSource);
                    }
                }

            });
            try {
                // The view is created, prepared for tracking and then rendered, in that order,
                // before it is placed.
                View adView = nativeAd.createAdView(context, adContainer);
                nativeAd.prepare(adView);
                nativeAd.renderAdView(adView);
                // Detaching first avoids the single-parent error if createAdView attached the view
                // somewhere.
                ViewParent parent = adView.getParent();
                if (parent instanceof ViewGroup) {
                    ViewGroup parentView = (ViewGroup) parent;
                    parentView.removeView(adView);
                }
                adContainer.removeAllViews();
                adContainer.addView(adView);
                if (adContainer.getVisibility() != View.VISIBLE) {
                    adContainer.setVisibility(View.VISIBLE);
                }
                // The argument reads adViewConfig before the call, so a null config throws here
                // and is caught below rather than inside showIconImage.
                showIconImage(adView, adViewConfig.getIconId());
            } catch (Exception e) {
                Logger.error(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
            }
            if (eventSender != null) {
                eventSender.sendLabeledEvent(context, getName(), getPlatform(), getAdType(), null);
            }
            if (getListener() != null) {
                getListener().onAdShow();
            }
        } else {
            Logger.error(StringResolver.decrypt(""), StringResolver.decrypt(""));
        }
    }

    /**
     * Makes the icon visible only when it already has a drawable. For a ViewGroup icon, only its
     * first ImageView child is checked. Nothing happens when the configured icon id is zero or
     * negative. For example, an icon group with a TextView and then an ImageView holding a
     * drawable shows that ImageView.
     */
    private void showIconImage(View adView, int iconViewId) {
        try {
            // The check reads adViewConfig rather than the iconViewId parameter. showNative passes
            // the same value, so both agree on that path.
            if (adViewConfig.getIconId() > 0) {
                View iconView = adView.findViewById(iconViewId);
                if (iconView instanceof ImageView) {
                    ImageView imageView = (ImageView) iconView;
                    if (imageView.getDrawable() != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                } else if (iconView instanceof ViewGroup) {
                    // Show the first ImageView child if it has a drawable.
                    ImageView imageView = null;
                    ViewGroup viewGroup = (ViewGroup) iconView;
                    if (viewGroup != null) {
                        int count = viewGroup.getChildCount();
                        for (int i = 0; i < count; i++) {
                            View child = viewGroup.getChildAt(i);
                            if (child instanceof ImageView) {
                                imageView = (ImageView) child;
                                break;
                            }
                        }
                        if (imageView != null && imageView.getDrawable() != null) {
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            //
        }
    }

    protected int mapMoPubError(MoPubErrorCode errorCode) {
        // Codes not matched below, including null, map to 0. For example, NO_FILL maps to 12 and
        // NETWORK_TIMEOUT maps to 5.
        int error = 0;
        if (errorCode == MoPubErrorCode.INTERNAL_ERROR) {
            error = 11;
        } else if (errorCode == MoPubErrorCode.NETWORK_INVALID_STATE) {
            error = 10;
        } else if (errorCode == MoPubErrorCode.NETWORK_INVALID_STATE) {
            error = 9;
        } else if (errorCode == MoPubErrorCode.NO_FILL) {
            error = 12;
        } else if (errorCode == MoPubErrorCode.NETWORK_TIMEOUT) {
            error = 5;
        } else if (errorCode == MoPubErrorCode.SERVER_ERROR) {
            error = 13;
        }
        return error;
    }

    protected int mapNativeError(NativeErrorCode errorCode) {
        // Works like mapMoPubError but for native codes. NETWORK_NO_FILL maps to 12, and anything
        // unmatched maps to 0.
        int error = 0;
        if (errorCode == NativeErrorCode.NETWORK_INVALID_STATE) {
            error = 10;
        } else if (errorCode == NativeErrorCode.NETWORK_INVALID_STATE) {
            error = 9;
        } else if (errorCode == NativeErrorCode.NETWORK_NO_FILL) {
            error = 12;
        } else if (errorCode == NativeErrorCode.NETWORK_TIMEOUT) {
            error = 5;
        } else if (errorCode == NativeErrorCode.SERVER_ERROR_RESPONSE_CODE) {
            error = 13;
        }
        return error;
    }

    /**
     * Recursively removes click listeners and clickability from every view not in whiteList. A
     * listed view and its whole subtree are left untouched. For example, in a container holding a
     * title and a button with whiteList [button], the container and title lose clicks and the
     * button keeps them.
     */
    private void disableClicks(View adView, List<View> whiteList) {
        if (adView == null) {
            return;
        }
        if (!whiteList.contains(adView)) {
            adView.setOnClickListener(null);
            adView.setClickable(false);
            if (adView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) adView;
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    disableClicks(viewGroup.getChildAt(i), whiteList);
                }
            }
        }
    }

    /**
     * Limits clicks on a rendered native view to the child views named by the group's child keys.
     * It returns early when there is no group or view, when there are no child keys, or when the
     * group's tags exclude the current renderer label.
     */
    private void bindClickViews(final View adView, final String renderedSource) {
        final GroupItem groupBean = groupItem;
        if (groupBean == null || adView == null) {
            Logger.info(StringResolver.decrypt(""), StringResolver.decrypt(""));
            return;
        }
        List<String> childClickList = groupBean.getChildKeys();
        if (childClickList == null || childClickList.isEmpty()) {
            Logger.info(StringResolver.decrypt(""), StringResolver.decrypt(""));
            return;
        }
        List<String> tagList = groupBean.getTags();
        // A null tag list applies no renderer filter; only a non-null list that lacks the label
        // stops the pass.
        if (tagList != null && !tagList.contains(renderedSource)) {
            Logger.info(StringResolver.decrypt(""), StringResolver.decrypt("") + renderedSource
                    + StringResolver.decrypt("") + tagList);
            return;
        }
        // Each fixed key is mapped to the view found by the matching config id. Ids missing from
        // the layout give null values.
        Map<String, View> clickKeyMap = new HashMap<>();
        clickKeyMap.put(StringResolver.decrypt(""), adView.findViewById(adViewConfig.getIconId()));
        clickKeyMap.put(StringResolver.decrypt(""), adView.findViewById(adViewConfig.getClickableId()));
        clickKeyMap.put(StringResolver.decrypt(""), adView.findViewById(adViewConfig.getTitleId()));
        clickKeyMap.put(StringResolver.decrypt(""), adView.findViewById(adViewConfig.getDetailId()));
        clickKeyMap.put(StringResolver.decrypt(""), adView.findViewById(adViewConfig.getActionId()));
        clickKeyMap.put(StringResolver.decrypt(""), adView.findViewById(adViewConfig.getMediaCoverId()));
        clickKeyMap.put(StringResolver.decrypt(""), adView.findViewById(adViewConfig.getAdChoicesId()));
        clickKeyMap.put(StringResolver.decrypt(""), adView.findViewById(adViewConfig.getRatingId()));
        clickKeyMap.put(StringResolver.decrypt(""), adView.findViewById(adViewConfig.getRenderingId()));
        List<View> clickViews = new ArrayList<>();
        for (String childKey : childClickList) {
            // Keys with no entry in the map add null. For example, keys [a, unknown] give [viewA,
            // null], and only viewA's subtree keeps its clicks.
            clickViews.add(clickKeyMap.get(childKey));
        }
        Logger.info(StringResolver.decrypt(""), StringResolver.decrypt("") + childClickList);
        // childClickList was checked as non-empty, so this list always has at least one entry at
        // this point, and disableClicks runs.
        if (!clickViews.isEmpty()) {
            try {
                disableClicks(adView, clickViews);
            } catch (Exception e) {
                //
            }
        }
    }

    /**
     * Runs {@link #bindClickViews(View, String)} one second later on the view's thread.
     */
    private void postBindClickViews(final View adView, final String renderedSource) {
        // A null view schedules nothing. Otherwise the runnable goes onto the view's own message
        // queue.
        if (adView != null) {
            adView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindClickViews(adView, renderedSource);
                }
            }, 1000);
        }
    }

    @Override
    public void init(final Context context, GroupItem groupBean) {
        // The base init runs first, so the group and context are set before the listener is
        // registered.
        super.init(context, groupBean);
        // The impression listener is registered only once for all loaders.
        if (!listenerRegistered.getAndSet(true)) {
            registerImpressionListener();
        }
    }

    @Override
    public void loadBanner(int adSize) {
        // The loader is captured explicitly so the anonymous callback can call requestBanner on
        // it.
        final MoPubAdLoader adLoader = this;
        ensureSdkInitialized(new InitCallback() {
            @Override
            public void onInitializeSuccess(String appId, String appKey) {
                adLoader.requestBanner(adSize);
            }

            @Override
            public void onInitializeFailure(String detail) {
                // As in the other load methods, an initialization failure reaches the listener as
                // error 16.
                Logger.info(StringResolver.decrypt(""), formatLog(StringResolver.decrypt("") + detail));
                if (getListener() != null) {
                    getListener().onAdError(16);
                }
            }
        });
    }

    private void registerImpressionListener() {
        Logger.info(StringResolver.decrypt(""), StringResolver.decrypt("") + getPlatform());
        // Drop an earlier registration of the same listener before adding it.
        try {
            // A failed remove is only logged, so the add below still runs.
            ImpressionsEmitter.removeListener(impressionListener);
        } catch (Exception e) {
            Logger.info(StringResolver.decrypt(""), StringResolver.decrypt("") + getPlatform()
                    + StringResolver.decrypt(""));
        }
        ImpressionsEmitter.addListener(impressionListener);
    }

    /**
     * Forwards each impression reported through ImpressionsEmitter to reportRevenue, wrapped in
     * ImpressionDataWrapper. Any exception from wrapping or reporting is logged here, so none
     * reaches the emitter.
     */
    private class MoPubImpressionListener implements ImpressionListener {

        @Override
        public void onImpression(String adUnitId, ImpressionData impressionData) {
            try {
                reportRevenue(adUnitId, new ImpressionDataWrapper(impressionData));
            } catch (Exception e) {
                Logger.error(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
            }
        }
    }

}
