/*
 * Adapts the TradPlus SDK to the BaseLoader contract for three formats: native, interstitial and
 * banner. Each load method runs the same gate (canLoad, already loaded, already loading) before
 * creating an SDK object. It then attaches a listener that updates load state, sends events
 * through eventSender, forwards callbacks to getListener() and reports revenue on every
 * impression. Native and banner objects reach their fields only when the SDK reports a load, while
 * the interstitial field is set when the request starts. Each show path marks the ad shown and
 * clears its field, at show time or, for interstitials, on close. init must run first: it sets
 * context and groupItem through super and starts the SDK at most once per process.
 */
package com.simple.mpsdk.adloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.widget.MBAdChoice;
import com.mopub.common.util.Drawables;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.StaticNativeAd;
import com.mp.md.simple.MPR;
import com.tool.fast.smart.cleaner.R;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.DeviceUtils;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.mgr.nativead.TPCustomNativeAd;
import com.tradplus.ads.open.TradPlusSdk;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

import app.ad.AdRequest;
import app.group.GroupItem;
import app.logging.AppLogger;
import app.prefs.AdRecordLite;
import app.report.EventSender;
import app.prefs.PrefStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TradPlusAdLoader extends BaseLoader {
    /**
     * Static, so it is shared by every loader instance in the process. init flips it with
     * getAndSet, so TradPlusSdk.initSdk runs at most once even when several loaders initialise at
     * the same time.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Holds a native ad only after its load callback fires. showNative reads it once and then sets
     * it back to null, so isNativeLoaded turns false after each show.
     */
    private TPNative nativeAd;
    /**
     * Unlike the other two ad fields, this is assigned when the request starts, so a non-null
     * value alone does not mean a loaded ad. Readiness is judged by isReady(), and the field is
     * cleared when the ad is closed.
     */
    private TPInterstitial interstitialAd;
    /**
     * Set only from the banner load callback and cleared by showBanner once the view has been
     * attached and shown.
     */
    private TPBanner bannerAd;
    /**
     * View ids and layout choice for native rendering. loadNative sets it, a non-null request
     * passed to showNative replaces it, and bindViewIds overwrites its ids when a built-in layout
     * is chosen.
     */
    private AdRequest viewIds;

    /**
     * Overwrites every view id in viewIds with the ids the built-in layouts use, so the render
     * step finds its views. It is called only when a built-in layout is picked, which leaves a
     * caller's ids untouched when the caller supplies its own layout. viewIds must be non-null
     * here.
     */
    private void bindViewIds() {
        viewIds.setTitleId(R.id.cpu_native_title);
        viewIds.setSocialId(R.id.cpu_native_social);
        viewIds.setDetailId(R.id.cpu_native_detail);
        viewIds.setIconId(R.id.cpu_native_icon);
        viewIds.setActionId(R.id.cpu_native_action_btn);
        viewIds.setImageCoverId(R.id.cpu_native_image_cover);
        viewIds.setAdChoicesId(R.id.cpu_native_ad_choices_container);
        viewIds.setMediaCoverId(R.id.cpu_native_media_cover);
    }

    /**
     * Tolerates a null error, so the failure callbacks can still log and report when the SDK
     * passes no error object; the message is then null.
     */
    private String getErrorMessage(TPAdError error) {
        return error != null ? error.getErrorMsg() : null;
    }

    /**
     * Resolves the activity currently on top from the application context. The SDK ad objects are
     * built with this activity rather than with the stored context.
     */
    private Activity getActivity() {
        return MPR.getTopActivity((Application) context.getApplicationContext());
    }

    /**
     * Maps layout type 1 to small, 2 to medium, 3 to large, 4 to full and 5 to tiny. Any other
     * value gives 0, which createAdLayoutView replaces with the small layout; for example type 7
     * returns 0 and renders small.
     */
    private int getLayoutId(int type) {
        return type == 1 ? R.layout.cpu_layout_small : type == 2 ? R.layout.cpu_layout_medium : type == 3 ? R.layout.cpu_layout_large : type == 4 ? R.layout.cpu_layout_full : type == 5 ? R.layout.cpu_layout_tiny : 0;
    }

    /**
     * Tolerates a null info. A null result is still passed on into logs, events and listener
     * callbacks as the source name.
     */
    private String getAdSourceName(TPAdInfo info) {
        return info != null ? info.adSourceName : null;
    }

    /**
     * Adds a network-specific ad-choices mark to the container and returns true when it did. It
     * returns false when the ad object is of neither handled type, when a MoPub ad is not a
     * StaticNativeAd, or when an exception occurs; renderAdView then falls back to the icon that
     * TPNativeAdView supplies.
     */
    private boolean addAdChoicesView(ViewGroup adChoicesView, TPCustomNativeAd nativeAd) {
        try {
            Object adObject = null;
            //判断当前使用的是什么网络，以获得 ad 对象
            adObject = nativeAd.getCustomNetworkObj();
            // Stays false unless one of the branches below actually adds a view, so the caller's
            // fallback runs for every other object type.
            boolean iAdChoiceInit = false;
            if (adObject instanceof NativeAd) {
                BaseNativeAd baseAd = ((NativeAd) adObject).getBaseNativeAd();
                if (baseAd instanceof StaticNativeAd) {
                    StaticNativeAd ad = (StaticNativeAd) baseAd;
                    // For a MoPub static ad the privacy icon is loaded from its URL when one is
                    // present; otherwise the library's built-in privacy drawable is used. Either
                    // way a 24 dp square ImageView is added, so this branch always returns true.
                    String iconPathCandidate = ad.getPrivacyInformationIconImageUrl();
                    if (!TextUtils.isEmpty(iconPathCandidate)) {
                        ImageView iView = new ImageView(context);
                        TPImageLoader.getInstance().loadImage(iView, iconPathCandidate);
                        int width = DeviceUtils.dpToPx(context, 24f);
                        int height = width;
                        adChoicesView.addView(iView, width, height);
                        iAdChoiceInit = true;
                    } else {
                        ImageView iView = new ImageView(context);
                        iView.setImageDrawable(Drawables.NATIVE_PRIVACY_INFORMATION_ICON.createDrawable(context));
                        int width = DeviceUtils.dpToPx(context, 24f);
                        int height = width;
                        adChoicesView.addView(iView, width, height);
                        iAdChoiceInit = true;
                    }
                }
            } else if (adObject instanceof Campaign) {
                // For an MBridge Campaign the SDK's own MBAdChoice view is bound to the campaign
                // and added at its default size.
                Campaign campaignToShow = (Campaign) adObject;
                MBAdChoice adMarkView = new MBAdChoice(context);
                adMarkView.setCampaign(campaignToShow);
                adChoicesView.addView(adMarkView);
                iAdChoiceInit = true;
            }
            return iAdChoiceInit;
        } catch (Exception e) {
            // Any exception is logged and the method returns false, which lets the caller use its
            // fallback icon.
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

        return false;
    }

    /**
     * Turns the impression's ecpm string into a number and builds an AdRecordLite from it, this
     * loader's unit id, type, name and mediation id, and the source network. The record goes to
     * the inherited reportRevenue(String, AdRecordLite) overload, and every format's impression
     * callback calls this method.
     */
    private void reportRevenue(TPAdInfo info) {
        double eCPM = 0;
        // Each step has its own try, so a failure in logging or parsing does not skip building the
        // record; a failure while building or sending the record is only logged.
        try {
            AppLogger.logVerbose(StringResolver.decrypt(""), StringResolver.decrypt("") + info.ecpm);
        } catch (Exception e) {

        }

        try {
            // An ecpm that is null or cannot be parsed leaves eCPM at 0 instead of aborting the
            // report. For example "1.25" becomes 1.25, while a non-numeric value stays 0.
            eCPM = Double.parseDouble(info.ecpm);
        } catch (Exception e) {
        }
        try {
            AdRecordLite record = new AdRecordLite(eCPM, getAdUnitId(), getAdType(), getName(), PrefStore.getMediationId(context), info.adSourceName, info.adSourceId);
            reportRevenue(getAdUnitId(), record);
        } catch (Exception e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }
    }

    private int getErrorCode(TPAdError error) {
        // A null error gives 0, and that 0 is then forwarded to onAdError as the error code.
        return error != null ? error.getErrorCode() : 0;
    }

    @Override
    public boolean isBannerLoaded() {
        // A banner counts as ready only while it is held in the field and isExpired does not
        // reject it. showBanner clears the field, so this is false right after a show.
        boolean isReady = bannerAd != null && !isExpired(bannerAd);
        if (isReady) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("") + getAdType() + StringResolver.decrypt("") + getName() + StringResolver.decrypt("") + isReady);
        }
        return isReady;
    }

    /**
     * Renders the held native ad into container through a TPNativeAdRender that the SDK calls back
     * into. Whenever the field was non-null, the ad is then marked shown and the field cleared,
     * and the show event and onAdShow follow, also when getNativeAd() returned null.
     */
    @Override
    public void showNative(ViewGroup container, AdRequest showId) {
        AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""
        ) + getPlatform());
        // A null showId keeps the AdRequest that loadNative stored.
        if (showId != null) {
            viewIds = showId;
        }

        if (nativeAd != null) {
            TPCustomNativeAd customNativeAd = nativeAd.getNativeAd();
            if (customNativeAd != null) {
                // Both render methods read viewIds, which is why it has to be settled before
                // showAd is called below.
                TPNativeAdRender render = new TPNativeAdRender() {
                    @Override
                    public ViewGroup createAdLayoutView() {
                        // A positive layoutId from the caller is used as it is, together with the
                        // caller's view ids. Otherwise a positive layoutType picks a built-in
                        // layout and rebinds every id to it; for example layoutId 0 with
                        // layoutType 2 gives the medium layout with the built-in ids.
                        int layoutId = viewIds.getLayoutId();
                        int layoutType = viewIds.getLayoutType();
                        if (layoutId <= 0) {
                            if (layoutType > 0) {
                                layoutId = getLayoutId(layoutType);
                                if (layoutId <= 0) {
                                    layoutId = R.layout.cpu_layout_small;
                                }
                                bindViewIds();
                            } else {
                                AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt(""));
                                layoutId = 0;
                            }
                        }
                        // Inflated without a parent; the returned group goes to the SDK through
                        // renderAdView.
                        ViewGroup adViewC = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
                        return adViewC;
                    }

                    // Fills the freshly inflated layout from TPNativeAdView. Every lookup
                    // tolerates a missing view, so a layout may leave out any element. Any
                    // exception returns null instead of a partly filled view.
                    @Override
                    public ViewGroup renderAdView(TPNativeAdView tpNativeAdView) {
                        try {
                            ViewGroup adViewContainer = createAdLayoutView();
                            ImageView adImage = null;
                            ImageView adIcon = null;
                            TextView adTitle = null;
                            TextView adSocialContext = null;
                            TextView ctaText = null;

                            if (tpNativeAdView != null) {
                                View videoView = tpNativeAdView.getMediaView();
                                Drawable adImage0 = tpNativeAdView.getMainImage();
                                String adImageUrl = tpNativeAdView.getMainImageUrl();
                                // A video media view takes precedence over a still image, and for
                                // the still image a ready Drawable is preferred over loading from
                                // its URL. The media view is added to the media-cover container;
                                // the image goes into the image-cover ImageView.
                                if (videoView != null) {
                                    ViewGroup mediaViewContainer = adViewContainer.findViewById(viewIds.getMediaCoverId());
                                    if (mediaViewContainer != null) {
                                        mediaViewContainer.addView(videoView);
                                    }
                                } else {
                                    if (adImage0 != null) {
                                        adImage = (ImageView) adViewContainer.findViewById(viewIds.getImageCoverId());
                                        if (adImage != null) {
                                            adImage.setImageDrawable(adImage0);
                                        }
                                    } else if (adImageUrl != null) {
                                        adImage = (ImageView) adViewContainer.findViewById(viewIds.getImageCoverId());
                                        if (adImage != null) {
                                            TPImageLoader.getInstance().loadImage(adImage, adImageUrl);
                                        }
                                    }
                                }

                                // The icon slot may be a container, which gets a new ImageView
                                // child, or an ImageView, which is filled directly. For a
                                // container without icon data adIcon stays null; for an ImageView
                                // it always points at that view.
                                View icon = adViewContainer.findViewById(viewIds.getIconId());
                                if (icon instanceof ViewGroup) {
                                    if (tpNativeAdView.getIconImage() != null) {
                                        adIcon = new ImageView(context);
                                        adIcon.setImageDrawable(tpNativeAdView.getIconImage());
                                        ((ViewGroup) icon).addView(adIcon);
                                    } else if (tpNativeAdView.getIconImageUrl() != null) {
                                        adIcon = new ImageView(context);
                                        TPImageLoader.getInstance().loadImage(adIcon, tpNativeAdView.getIconImageUrl());
                                        ((ViewGroup) icon).addView(adIcon);
                                    }
                                } else if (icon instanceof ImageView) {
                                    adIcon = (ImageView) icon;
                                    if (tpNativeAdView.getIconImage() != null) {
                                        adIcon.setImageDrawable(tpNativeAdView.getIconImage());
                                    } else if (tpNativeAdView.getIconImageUrl() != null) {
                                        TPImageLoader.getInstance().loadImage(adIcon, tpNativeAdView.getIconImageUrl());
                                    }
                                }

                                //标题
                                adTitle = (TextView) adViewContainer.findViewById(viewIds.getTitleId());
                                // Each text is set only when the view exists and the ad provides a
                                // value, so otherwise the layout's own text stays in place.
                                if (adTitle != null && tpNativeAdView.getTitle() != null) {
                                    adTitle.setText(tpNativeAdView.getTitle());
                                }

                                //描述
                                adSocialContext = (TextView) adViewContainer.findViewById(viewIds.getSocialId());
                                if (adSocialContext != null && tpNativeAdView.getSubTitle() != null) {
                                    adSocialContext.setText(tpNativeAdView.getSubTitle());
                                }

                                ctaText = (TextView) adViewContainer.findViewById(viewIds.getActionId());
                                if (ctaText != null && tpNativeAdView.getCallToAction() != null) {
                                    ctaText.setText(tpNativeAdView.getCallToAction());
                                }

                                // Ad-choices fallback order: the network-specific mark from
                                // addAdChoicesView, then the TPNativeAdView drawable, then its
                                // URL, and last an empty FrameLayout handed to
                                // setAdChoicesContainer.
                                ViewGroup adChoice = adViewContainer.findViewById(viewIds.getAdChoicesId());
                                if (adChoice != null) {
                                    if (!addAdChoicesView(adChoice, customNativeAd)) {
                                        Drawable adChoiceIcon = tpNativeAdView.getAdChoiceImage();
                                        String adChoiceIconUrl = tpNativeAdView.getAdChoiceUrl();
                                        AppLogger.logVerbose(StringResolver.decrypt(""), StringResolver.decrypt("") + adChoiceIcon);
                                        AppLogger.logVerbose(StringResolver.decrypt(""), StringResolver.decrypt("") + adChoiceIconUrl);
                                        if (adChoiceIcon != null) {
                                            ImageView adChoiceImageView = new ImageView(context);
                                            adChoiceImageView.setImageDrawable(adChoiceIcon);
                                            adChoice.addView(adChoiceImageView);
                                        } else if (adChoiceIconUrl != null) {
                                            ImageView adChoiceImageView = new ImageView(context);
                                            TPImageLoader.getInstance().loadImage(adChoiceImageView, adChoiceIconUrl);
                                            adChoice.addView(adChoiceImageView);
                                        } else {
                                            FrameLayout frameLayout = new FrameLayout(context);
                                            adChoice.addView(frameLayout);
                                            setAdChoicesContainer(frameLayout, false);
                                        }
                                    }
                                }
                                // Each found view, possibly null, goes to the inherited setter
                                // together with whether groupItem's child keys allow the network.
                                // containsNetwork is also true when that list is null or empty.
                                setImageView(adImage, containsNetwork(StringResolver.decrypt(""), groupItem));
                                setIconView(adIcon, containsNetwork(StringResolver.decrypt(""), groupItem));
                                setTitleView(adTitle, containsNetwork(StringResolver.decrypt(""), groupItem));
                                setSubTitleView(adSocialContext, containsNetwork(StringResolver.decrypt(""), groupItem));
                                setCallToActionView(ctaText, containsNetwork(StringResolver.decrypt(""), groupItem));
                            }
                            return adViewContainer;
                        } catch (Exception e) {
                            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
                        }
                        return null;
                    }
                };
                //绑定视图并展示
                customNativeAd.showAd(container, render, "");
                //展示后默认显示广告容器
                if (container != null && container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
            } else {
                AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt(""));
            }
            // Marking and clearing happen after showAd returns, so a later loadNative starts a
            // fresh request instead of reusing this ad.
            markShown(nativeAd);
            //调用后置空处理
            nativeAd = null;
            // The show event and onAdShow are sent right after showAd is called, not from an SDK
            // callback.
            if (eventSender != null) {
                eventSender.sendLabeledEvent(context, getName(), getPlatform(), getAdType(), null);
            }
            if (getListener() != null) {
                getListener().onAdShow();
            }
        } else {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt(""));
        }
    }

    /**
     * Runs the shared gate. If canLoad fails the listener gets onAdError(1); an unexpired held ad
     * is reported through notifyLoaded(true) without a request; a request already in flight gives
     * onAdError(3). Otherwise the method sets state 1 and starts a TPNative request for the unit
     * id.
     */
    @Override
    public void loadNative(AdRequest viewIds) {
        //给容器赋值
        this.viewIds = viewIds;

        //判断是否初始化完成
        if (!canLoad()) {
            AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""
            ) + getName() + StringResolver.decrypt(""
            ) + getPlatform() + StringResolver.decrypt(""
            ) + getAdType());
            if (getListener() != null) {
                getListener().onAdError(1);
            }
            return;
        }
        //判断是否已有可用广告
        if (isNativeLoaded()) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""
            ) + getName() + StringResolver.decrypt(""
            ) + getPlatform() + StringResolver.decrypt(""
            ) + getAdType());
            notifyLoaded(true);
            return;
        }
        //判断是否在加载中
        if (isLoading()) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""
            ) + getName() + StringResolver.decrypt(""
            ) + getPlatform() + StringResolver.decrypt(""
            ) + getAdType());
            if (getListener() != null) {
                getListener().onAdError(3);
            }
            return;
        }
        setLoadState(true, 1);
        // The new object stays local and the listener captures it. The field is replaced only in
        // onAdLoaded, so isNativeLoaded stays false while the request runs and a failed load
        // leaves the field as it was.
        TPNative nativeAd = new TPNative(getActivity(), getAdUnitId());
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdClicked(TPAdInfo info) {
                String adSourceName = getAdSourceName(info);

                AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""
                ) + getName() + StringResolver.decrypt(""
                ) + adSourceName + StringResolver.decrypt(""
                ) + getAdType());

                // Clicks send the full event with the source network and pass the same name to
                // onAdClick.
                if (eventSender != null) {
                    eventSender.sendFullEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), adSourceName, null);
                }
                if (getListener() != null) {
                    getListener().onAdClick(adSourceName);
                }
            }

            @Override
            public void onAdClosed(TPAdInfo info) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
                if (getListener() != null) {
                    getListener().onAdDismiss();
                }
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                String adSourceName = getAdSourceName(info);

                AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""
                ) + getName() + StringResolver.decrypt(""
                ) + adSourceName + StringResolver.decrypt(""
                ) + getAdType());

                if (eventSender != null) {
                    // The impression event carries the source network as a positional argument and
                    // also under a single parameter key.
                    Map<String, String> params = new HashMap<>();
                    params.put(StringResolver.decrypt(""), adSourceName);
                    eventSender.sendTimedEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), adSourceName, params);
                }

                if (getListener() != null) {
                    getListener().onAdImpression(adSourceName);
                }

                // Revenue is reported for each impression, not for each load.
                reportRevenue(info);
            }

            @Override
            public void onAdLoadFailed(TPAdError error) {
                AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt(""
                ) + getName() + StringResolver.decrypt(""
                ) + getPlatform() + StringResolver.decrypt(""
                ) + getAdType() + StringResolver.decrypt(""
                ) + getErrorMessage(error) + StringResolver.decrypt(""
                ) + getAdUnitId());
                // State 3 ends the loading flag, so a new request can pass the isLoading gate
                // after a failure.
                setLoadState(false, 3);
                if (eventSender != null) {
                    eventSender.sendSimpleEvent(context, getName(), getPlatform(), getAdType(), getErrorMessage(error), null);
                }
                if (getListener() != null) {
                    getListener().onAdError(getErrorCode(error));
                }
            }

            @Override
            public void onAdLoaded(TPAdInfo info, TPBaseAd baseAd) {
                //更新状态
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""
                ) + getName() + StringResolver.decrypt(""
                ) + getPlatform() + StringResolver.decrypt(""
                ) + getAdType() + StringResolver.decrypt(""
                ) + getAdSourceName(info));

                // State 2 ends the loading flag before the ad is published. The
                // notifyLoaded(false) below contrasts with the notifyLoaded(true) the gate uses
                // when an ad was already held.
                setLoadState(false, 2);
                //赋值
                TradPlusAdLoader.this.nativeAd = nativeAd;
                markLoaded(TradPlusAdLoader.this.nativeAd);
                if (eventSender != null) {
                    eventSender.sendTaggedEvent(context, getName(), getPlatform(), getAdType(), null);
                }
                //更新准备状态
                notifyLoaded(false);
            }

            @Override
            public void onAdShowFailed(TPAdError error, TPAdInfo info) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt("") + getErrorMessage(error));
                if (getListener() != null) {
                    getListener().onAdShowError();
                }
            }
        });

        // The request event is sent before loadAd, so it comes before any event a callback sends.
        if (eventSender != null) {
            eventSender.sendAnnotatedEvent(context, getName(), getPlatform(), getAdType(), null);
        }
        AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
        nativeAd.loadAd();
    }

    @Override
    public String getPlatform() {
        // The platform label appears in the logs and is passed as an argument to every event this
        // class sends.
        return StringResolver.decrypt("");
    }

    /**
     * Uses the same gate as loadNative, except that an interstitial that is already ready is
     * reported straight to onAdLoaded(this) rather than through notifyLoaded.
     */
    @Override
    public void loadInterstitial() {
        //判断是否初始化完成
        if (!canLoad()) {
            AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""
            ) + getName() + StringResolver.decrypt(""
            ) + getPlatform() + StringResolver.decrypt(""
            ) + getAdType());
            if (getListener() != null) {
                getListener().onAdError(1);
            }
            return;
        }
        if (isInterstitialLoaded()) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""
            ) + getName() + StringResolver.decrypt(""
            ) + getPlatform() + StringResolver.decrypt(""
            ) + getAdType());
            if (getListener() != null) {
                getListener().onAdLoaded(this);
            }
            return;
        }
        if (isLoading()) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""
            ) + getName() + StringResolver.decrypt(""
            ) + getPlatform() + StringResolver.decrypt(""
            ) + getAdType());
            if (getListener() != null) {
                getListener().onAdError(3);
            }
            return;
        }
        //更新状态
        setLoadState(true, 1);

        Activity activity = MPR.getTopActivity((Application) context.getApplicationContext());
        // Stored in the field before loading starts, which is why isInterstitialLoaded relies on
        // isReady() rather than on the field being non-null.
        interstitialAd = new TPInterstitial(activity, getAdUnitId(), false);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(TPAdInfo info) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
                if (eventSender != null) {
                    eventSender.sendFullEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), null, null);
                }
                if (getListener() != null) {
                    getListener().onAdClick(null);
                }
            }

            @Override
            public void onAdClosed(TPAdInfo info) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
                // Closing is where the interstitial is released: it is marked shown again and the
                // field cleared, so the next load builds a new object.
                if (interstitialAd != null) {
                    markShown(interstitialAd);
                    interstitialAd = null;
                }
                if (getListener() != null) {
                    getListener().onAdDismiss();
                }
            }

            @Override
            public void onAdFailed(TPAdError error) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""
                ) + getErrorMessage(error) + StringResolver.decrypt(""
                ) + getName() + StringResolver.decrypt(""
                ) + getPlatform() + StringResolver.decrypt(""
                ) + getAdType());
                // State 3 ends the loading flag so a later loadInterstitial can pass the isLoading
                // gate.
                setLoadState(false, 3);
                if (eventSender != null) {
                    eventSender.sendSimpleEvent(context, getName(), getPlatform(), getAdType(), getErrorMessage(error), null);

                }
                if (getListener() != null) {
                    getListener().onAdError(getErrorCode(error));
                }
            }

            @Override
            public void onAdImpression(TPAdInfo info) {

                AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");

                if (eventSender != null) {
                    eventSender.sendTimedEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), null, null);
                }
                if (getListener() != null) {
                    getListener().onAdImpression(null);
                }

                reportRevenue(info);
            }

            @Override
            public void onAdLoaded(TPAdInfo info) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""
                ) + getName() + StringResolver.decrypt(""
                ) + getPlatform() + StringResolver.decrypt(""
                ) + getAdType() + StringResolver.decrypt(""
                ) + getAdSourceName(info));
                setLoadState(false, 2);
                // Marks the object the field already holds; unlike the native and banner paths,
                // nothing is assigned here.
                markLoaded(TradPlusAdLoader.this.interstitialAd);
                if (eventSender != null) {
                    eventSender.sendTaggedEvent(context, getName(), getPlatform(), getAdType(), null);
                }
                // The loader itself is handed to onAdLoaded, the same as in the gate's
                // already-ready case.
                if (getListener() != null) {
                    getListener().onAdLoaded(TradPlusAdLoader.this);
                }
            }

            @Override
            public void onAdVideoError(TPAdInfo info) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
                if (getListener() != null) {
                    getListener().onAdShowError();
                }
            }
        });
        if (eventSender != null) {
            eventSender.sendAnnotatedEvent(context, getName(), getPlatform(), getAdType(), null);
        }
        AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
        interstitialAd.loadAd();
    }

    @Override
    public String getName() {
        // The loader name is the group item's key, or null before init has set groupItem.
        return groupItem != null ? groupItem.getKey() : null;
    }

    /**
     * Returns false for a null item and true when its child key list is null or empty. Otherwise
     * it returns whether the list holds the key; for example keys [a, b] with key c gives false.
     */
    protected boolean containsNetwork(String firmKey, GroupItem item) {
        if (item == null) {
            return false;
        }
        List<String> firmKeys;
        boolean found = false;
        firmKeys = item.getChildKeys();
        if (firmKeys != null && !firmKeys.isEmpty()) {
            found = firmKeys.contains(firmKey);
        } else {
            found = true;
        }
        return found;
    }

    @Override
    public boolean isNativeLoaded() {
        // Same rule as isBannerLoaded: the field must hold an ad that isExpired does not reject.
        boolean isReady = nativeAd != null && !isExpired(nativeAd);
        if (isReady) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""
            ) + getAdType() + StringResolver.decrypt(""
            ) + getName() + StringResolver.decrypt(""
            ) + isReady);
        }
        return isReady;
    }

    @Override
    public boolean isInterstitialLoaded() {
        // Falls back to the base class answer when no interstitial is held. Once one exists, its
        // isReady() and the expiry check decide, so an ad that was requested but has not loaded
        // yet reports false.
        boolean isReady = super.isInterstitialLoaded();
        if (interstitialAd != null) {
            isReady = interstitialAd.isReady() && !isExpired(interstitialAd);
        }
        if (isReady) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""
            ) + getAdType() + StringResolver.decrypt(""
            ) + getName() + StringResolver.decrypt(""
            ) + isReady);
        }
        return isReady;
    }

    /**
     * Moves the held banner view into container and shows it. Because auto-show is turned off at
     * load, the SDK displays nothing until showAd here. Any exception is logged and skips the show
     * event and onAdShow.
     */
    @Override
    public void showBanner(ViewGroup container) {
        AppLogger.logVerboseAlways(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""));
        try {
            markShown(bannerAd);
            // Clears the container first, so this banner is the only view left in it.
            container.removeAllViews();
            // A View can have only one parent, and addView throws for a child that already has
            // one, so the banner is detached from any previous parent first.
            ViewParent parent = bannerAd.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bannerAd);
            }
            container.addView(bannerAd);
            bannerAd.showAd();
            if (container.getVisibility() != View.VISIBLE) {
                container.setVisibility(View.VISIBLE);
            }
            // Cleared after showing, so isBannerLoaded turns false and the next loadBanner
            // requests a new banner.
            bannerAd = null;
            if (eventSender != null) {
                eventSender.sendLabeledEvent(context, getName(), getPlatform(), getAdType(), null);
            }
            if (getListener() != null) {
                getListener().onAdShow();
            }
        } catch (Exception e) {
            AppLogger.logError(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt("") + e);
        }
    }

    @Override
    public void loadBanner(int bannerType) {
        if (!canLoad()) {
            AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt("") + getName() + StringResolver.decrypt(""
            ) + getPlatform() + StringResolver.decrypt(""
            ) + getAdType());
            if (getListener() != null) {
                getListener().onAdError(1);
            }
            return;
        }
        if (isBannerLoaded()) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""
            ) + getName() + StringResolver.decrypt(""
            ) + getPlatform() + StringResolver.decrypt(""
            ) + getAdType());
            notifyLoaded(true);
            return;
        }
        if (isLoading()) {
            AppLogger.logDebug(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""
            ) + getName() + StringResolver.decrypt(""
            ) + getPlatform() + StringResolver.decrypt(""
            ) + getAdType());
            if (getListener() != null) {
                getListener().onAdError(3);
            }
            return;
        }
        setLoadState(true, 1);
        // This local shadows the field. The listener captures it, and onAdLoaded publishes it.
        TPBanner bannerAd;
        Activity activity = MPR.getTopActivity((Application) context.getApplicationContext());
        bannerAd = new TPBanner(activity);
        bannerAd.closeAutoShow();
        bannerAd.setAdListener(new BannerAdListener() {
            @Override
            public void onAdClicked(TPAdInfo info) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
                if (eventSender != null) {
                    eventSender.sendFullEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), null, null);
                }
                if (getListener() != null) {
                    getListener().onAdClick(null);
                }
            }

            @Override
            public void onAdClosed(TPAdInfo info) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
                if (getListener() != null) {
                    getListener().onAdDismiss();
                }
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
                if (eventSender != null) {
                    eventSender.sendTimedEvent(context, getName(), getPlatform(), getAdType(), getAdUnitId(), null, null);
                }
                if (getListener() != null) {
                    getListener().onAdImpression(null);
                }
                reportRevenue(info);
            }

            @Override
            public void onAdLoadFailed(TPAdError error) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""
                ) + getErrorMessage(error) + StringResolver.decrypt(""
                ) + getName() + StringResolver.decrypt(""
                ) + getPlatform() + StringResolver.decrypt(""
                ) + getAdType());
                setLoadState(false, 3);
                if (eventSender != null) {
                    eventSender.sendSimpleEvent(context, getName(), getPlatform(), getAdType(), getErrorMessage(error), null);

                }
                if (getListener() != null) {
                    getListener().onAdError(getErrorCode(error));
                }
            }

            @Override
            public void onAdLoaded(TPAdInfo info) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""
                ) + getName() + StringResolver.decrypt(""
                ) + getPlatform() + StringResolver.decrypt(""
                ) + getAdType() + StringResolver.decrypt(""
                ) + getAdSourceName(info));
                setLoadState(false, 2);
                // Publishing only here means isBannerLoaded turns true only after a successful
                // load.
                TradPlusAdLoader.this.bannerAd = bannerAd;
                markLoaded(TradPlusAdLoader.this.bannerAd);
                if (eventSender != null) {
                    eventSender.sendTaggedEvent(context, getName(), getPlatform(), getAdType(), null);
                }
                notifyLoaded(false);
            }

            @Override
            public void onAdShowFailed(TPAdError error, TPAdInfo info) {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt("") + getErrorMessage(error));
                if (getListener() != null) {
                    getListener().onAdShowError();
                }
            }

            @Override
            public void onBannerRefreshed() {
                AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
            }
        });
        if (eventSender != null) {
            eventSender.sendAnnotatedEvent(context, getName(), getPlatform(), getAdType(), null);
        }
        AppLogger.logVerboseAlways(StringResolver.decrypt(""), "");
        bannerAd.loadAd(getAdUnitId());
    }

    /**
     * super.init runs first, so context and groupItem are in place for the getters. The group
     * item's link is passed to initSdk as the app id. An empty or absent link only logs an error
     * and leaves the flag untouched, so a later init with a link can still start the SDK.
     */
    @Override
    public void init(Context context, GroupItem groupItem) {
        super.init(context, groupItem);
        String appId = groupItem != null ? groupItem.getLink() : null;
        if (!TextUtils.isEmpty(appId)) {
            // initialise the SDK only once per process
            if (!initialized.getAndSet(true)) {
                TradPlusSdk.initSdk(context, appId);
            }
        } else {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt(""));
        }
    }

    /**
     * Shows only when an interstitial is held and isReady(); otherwise it returns false and sends
     * no event. The field is kept until onAdClosed, and a playback failure arrives later through
     * onAdVideoError even though this has returned true.
     */
    @Override
    public boolean showInterstitial() {
        AppLogger.logVerbose(StringResolver.decrypt(""), getPlatform() + StringResolver.decrypt(""));
        boolean show = false;
        //判断准备
        if (interstitialAd != null && interstitialAd.isReady()) {
            Activity activity = MPR.getTopActivity((Application) context.getApplicationContext());
            interstitialAd.showAd(activity, "");
            markShown(interstitialAd);
            //统计展示事件
            if (eventSender != null) {
                eventSender.sendLabeledEvent(context, getName(), getPlatform(), getAdType(), null);
            }
            //调用监听器
            if (getListener() != null) {
                getListener().onAdShow();
            }
            show = true;
        }
        return show;
    }
}
