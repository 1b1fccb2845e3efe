/*
 * Builds native-ad renderers on a MoPubNative loader and registers them, one per ad network, each
 * bound to its own freshly inflated layout. renderNativeAd stores the AdRequest in adConfig and
 * picks a layout. Either an explicit layout id is used, or a layout type is mapped to a bundled
 * layout, and in that case the view ids are first overwritten with the bundled ones.
 * tryRenderLayouts then binds the static, Google Play, Pangle, Facebook and Mintegral renderers in
 * that order, each in its own try block, so one failure skips only that renderer. Each bind step
 * adds network-specific media and ad-choices views into containers found by id.
 */
package com.simple.mpsdk.adloader;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;
import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.widget.MBAdChoice;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesMediaLayout;
import com.mopub.nativeads.GooglePlayServicesViewBinder;
import com.mopub.nativeads.MintegralAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.PangleAdViewBinder;
import com.mopub.nativeads.ViewBinder;
import com.tool.fast.smart.cleaner.R;
import com.smart.cleaner.StringResolver;
import app.group.GroupItem;
import app.logging.AppLogger;
import app.ad.AdRequest;
import com.smart.cleaner.utils.DeviceUtils;

public class AdRendererBuilder extends StringPrimer {
    /**
     * Set by renderNativeAd before any binding runs, and replaced on each call. Every bind method
     * reads its view ids from here, so it is shared state for one render pass.
     */
    private AdRequest adConfig;

    /**
     * When the layout has a media cover container, this adds a media layout into it. Without one,
     * 0 is passed as the media layout id. The ad-choices container is used without a null check,
     * so a layout lacking it throws, and tryRenderLayouts logs that and skips only this renderer.
     */
    private void bindGooglePlayAd(Context context, View adView, MoPubNative adLoader) {
        int mediaLayoutId = 0;
        RelativeLayout mediaLayout = null;

        ViewGroup mediaParentGroup = adView.findViewById(this.adConfig.getMediaCoverId());
        if (mediaParentGroup != null) {
            mediaLayout = createGooglePlayMediaLayout(context);
            mediaLayout.setId(newGooglePlayLayoutId());

            mediaParentGroup.addView(mediaLayout);

            // The id is read back after setId, so the binder points at the view actually placed in
            // the hierarchy.
            mediaLayoutId = mediaLayout.getId();
        }

        ViewGroup adChoiceContainer = adView.findViewById(this.adConfig.getAdChoicesId());
        adChoiceContainer.setVisibility(View.VISIBLE);

        int dp4 = DeviceUtils.dpToPx(context, 4.0F);
        adChoiceContainer.setPadding(dp4, dp4, dp4, dp4);

        ImageView adChoicesView = createImageView(context);
        adChoicesView.setId(newImageViewId());

        int dp20 = DeviceUtils.dpToPx(context, 20.0F);
        // The privacy icon is a 20dp square inside 4dp padding; its generated id becomes
        // privacyInformationIconImageId below.
        adChoiceContainer.addView(adChoicesView, dp20, dp20);

        GooglePlayServicesViewBinder viewBinder = new GooglePlayServicesViewBinder.Builder(adConfig.getLayoutId())
                .mediaLayoutId(mediaLayoutId)
                .iconImageId(adConfig.getIconId())
                .titleId(adConfig.getTitleId())
                .textId(adConfig.getDetailId())
                .callToActionId(adConfig.getActionId())
                .privacyInformationIconImageId(adChoicesView.getId())
                .build();

        // The renderer returns adView itself, so every id in the binder must resolve inside this
        // inflated view.
        GooglePlayAdRenderer renderer = new GooglePlayAdRenderer(viewBinder, adView);
        adLoader.registerAdRenderer(renderer);
    }

    /**
     * The media slot gets a MediaView only when both the container exists and construction
     * succeeds; otherwise the media id stays 0. Ad choices go into a new RelativeLayout with zero
     * container padding, and the icon ImageView is swapped for a MediaView.
     */
    private void bindFacebookAd(Context context, View adView, MoPubNative adLoader) {
        ViewGroup mediaParentGroup = adView.findViewById(this.adConfig.getMediaCoverId());

        int mediaLayoutId = 0;
        MediaView mediaView = null;
        if (mediaParentGroup != null) {
            mediaView = newFacebookMediaViewSafe(context);
            if (mediaView != null) {
                mediaView.setId(newFacebookLayoutId());

                mediaParentGroup.addView(mediaView);
                mediaLayoutId = mediaView.getId();
            }
        }

        ViewGroup adChoiceContainer = adView.findViewById(this.adConfig.getAdChoicesId());
        adChoiceContainer.setVisibility(View.VISIBLE);

        adChoiceContainer.setPadding(0, 0, 0, 0);

        RelativeLayout adIconRootLayout = new RelativeLayout(adView.getContext());
        adIconRootLayout.setId(newFacebookRootId());
        adIconRootLayout.setBackgroundColor(Color.parseColor(StringResolver.decrypt("")));
        adChoiceContainer.addView(adIconRootLayout);

        ImageView iconView = adView.findViewById(this.adConfig.getIconId());
        // The replacement keeps the icon's id when the icon view exists, so adIconViewId below
        // still resolves inside adView.
        RelativeLayout iconMediaView = replaceWithFacebookMediaView(context, iconView);

        FacebookAdRenderer.FacebookViewBinder viewBinder = new FacebookAdRenderer.FacebookViewBinder.Builder(this.adConfig.getLayoutId())
                .titleId(adConfig.getTitleId())
                .textId(adConfig.getDetailId())
                .advertiserNameId(adConfig.getSocialId())
                .callToActionId(adConfig.getActionId())
                .mediaViewId(mediaLayoutId)
                .adIconViewId(iconMediaView.getId())
                .adChoicesRelativeLayoutId(adIconRootLayout.getId())
                .build();

        FacebookViewRenderer renderer = new FacebookViewRenderer(viewBinder, adView);
        adLoader.registerAdRenderer(renderer);
    }

    /**
     * Here the ad-choices container is optional. Any missing view leaves its id at 0 in the binder
     * rather than throwing. Ids come straight from View.generateViewId instead of the
     * version-gated helpers.
     */
    private void bindMintegralAd(Context context, View adView, MoPubNative adLoader) {
        ViewGroup mediaParentGroup = adView.findViewById(this.adConfig.getMediaCoverId());

        int mediaLayoutId = 0;
        LinearLayout mediaLayout = null;
        if (mediaParentGroup != null) {
            mediaLayout = createMBMediaView(context);
            if (mediaLayout != null) {
                mediaLayout.setId(View.generateViewId());

                mediaParentGroup.addView(mediaLayout);
                mediaLayoutId = mediaLayout.getId();
            }
        }

        ViewGroup adChoiceContainer = adView.findViewById(this.adConfig.getAdChoicesId());

        ImageView adChoicesView = null;
        if (adChoiceContainer != null) {
            adChoicesView = createMBAdChoice(context);
            if (adChoicesView != null) {
                adChoicesView.setId(View.generateViewId());

                adChoiceContainer.addView(adChoicesView);
            }
        }

        MintegralAdRenderer.ViewBinder viewBinder = new MintegralAdRenderer.ViewBinder.Builder(0)
                .iconImageId(adConfig.getIconId())
                .titleId(adConfig.getTitleId())
                .mainImageId(adConfig.getImageCoverId())
                .mediaViewId(mediaLayoutId)
                .adChoicesId(adChoicesView != null ? adChoicesView.getId() : 0)
                .callToActionId(adConfig.getActionId())
                .textId(adConfig.getDetailId())
                .build();

        MintegralViewRenderer renderer = new MintegralViewRenderer(viewBinder, adView);
        adLoader.registerAdRenderer(renderer);
    }

    /**
     * Binder construction, including the ad-choices view setup, happens in createStaticBinder.
     */
    private void bindStaticAd(Context context, View adView, MoPubNative adLoader) {
        StaticViewRenderer renderer = new StaticViewRenderer
                (createStaticBinder(context, adView), adView);

        adLoader.registerAdRenderer(renderer);
    }

    /**
     * Overwrites all eight child view ids with those of the bundled layouts. It is called only
     * when the layout comes from layoutResForType, so the ids match that layout. The layout id
     * itself is not changed.
     */
    private void applyNativeViewIds() {
        this.adConfig.setTitleId(R.id.cpu_native_title);
        this.adConfig.setSocialId(R.id.cpu_native_social);
        this.adConfig.setDetailId(R.id.cpu_native_detail);
        this.adConfig.setIconId(R.id.cpu_native_icon);
        this.adConfig.setActionId(R.id.cpu_native_action_btn);
        this.adConfig.setImageCoverId(R.id.cpu_native_image_cover);
        this.adConfig.setAdChoicesId(R.id.cpu_native_ad_choices_container);
        this.adConfig.setMediaCoverId(R.id.cpu_native_media_cover);
    }

    /**
     * Registration order is static, Google Play, Pangle, Facebook, Mintegral. Each block catches
     * both Exception and Error, so a failure such as a network class missing at runtime is logged
     * and the remaining renderers are still registered.
     */
    private void tryRenderLayouts(Context context, int fallbackLayoutResId, MoPubNative adLoader, boolean preferStoredOverride) {
        // A null loader or config stops the run before anything is inflated or registered; it is
        // only logged.
        if (adLoader == null) {
            AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""));

            return;
        } else if (this.adConfig == null) {
            AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt(""));

            return;
        }

        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            int adMobLayoutResId = fallbackLayoutResId;
            // The static renderer always uses the fallback layout, inflated with no parent so the
            // renderer can hand it out later.
            View adMobView = inflater.inflate(adMobLayoutResId, null);

            this.bindStaticAd(context, adMobView, adLoader);
        } catch (Exception e) {
            /* Error while binding Static Ad */
            AppLogger.logErrorWithThrowable(StringResolver.decrypt(""), StringResolver.decrypt("") + e, e);
        } catch (Error e) {
            /* Error while binding Static Ad */
            AppLogger.logErrorWithThrowable(StringResolver.decrypt(""), StringResolver.decrypt("") + e, e);
        }

        // Each network gets its own inflated view, because the bind methods add network-specific
        // children into it and the Pangle renderer adds it to a container.
        try {
            // With preferStoredOverride the stored layout resource id is used directly; otherwise
            // the stored type is mapped through layoutResForType. For example, stored type 3 maps
            // to cpu_layout_large.
            int gplayLayoutResId = (preferStoredOverride) ? this.adConfig.getStoredLayoutResId(StringResolver.decrypt("")) : this.layoutResForType(this.adConfig.getStoredLayoutType(StringResolver.decrypt("")));
            // A result of 0 or less falls back. For example, stored type 7 maps to 0 and yields
            // fallbackLayoutResId.
            if (gplayLayoutResId <= 0) {
                gplayLayoutResId = fallbackLayoutResId;
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View gplayView = inflater.inflate(gplayLayoutResId, null);

            this.bindGooglePlayAd(context, gplayView, adLoader);
        } catch (Exception e) {
            /* Error while binding Google Play Ad */
            AppLogger.logErrorWithThrowable(StringResolver.decrypt(""), StringResolver.decrypt("") + e, e);
        } catch (Error e) {
            /* Error while binding Google Play Ad */
            AppLogger.logErrorWithThrowable(StringResolver.decrypt(""), StringResolver.decrypt("") + e, e);
        }

        // Same layout choice and fallback as the Google Play block, applied to a separately
        // inflated view for the Pangle renderer.
        try {
            int bytedanceLayoutResId = (preferStoredOverride) ? this.adConfig.getStoredLayoutResId(StringResolver.decrypt("")) : this.layoutResForType(this.adConfig.getStoredLayoutType(StringResolver.decrypt("")));
            if (bytedanceLayoutResId <= 0) {
                bytedanceLayoutResId = fallbackLayoutResId;
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View bytedanceView = inflater.inflate(bytedanceLayoutResId, null);

            this.bindPangleAd(context, bytedanceView, adLoader);
        } catch (Exception e) {
            /* Error while binding Pangle Ad */
            AppLogger.logErrorWithThrowable(StringResolver.decrypt(""), StringResolver.decrypt("") + e, e);
        } catch (Error e) {
            /* Error while binding Pangle Ad */
            AppLogger.logErrorWithThrowable(StringResolver.decrypt(""), StringResolver.decrypt("") + e, e);
        }

        // Facebook binding uses the same layout choice; a failure here leaves the static, Google
        // Play and Pangle registrations in place.
        try {
            int facebookLayoutResId = (preferStoredOverride) ? this.adConfig.getStoredLayoutResId(StringResolver.decrypt("")) : this.layoutResForType(this.adConfig.getStoredLayoutType(StringResolver.decrypt("")));
            if (facebookLayoutResId <= 0) {
                facebookLayoutResId = fallbackLayoutResId;
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View facebookView = inflater.inflate(facebookLayoutResId, null);

            this.bindFacebookAd(context, facebookView, adLoader);
        } catch (Exception e) {
            /* Error while binding Facebook Ad */
            AppLogger.logErrorWithThrowable(StringResolver.decrypt(""), StringResolver.decrypt("") + e, e);
        } catch (Error e) {
            /* Error while binding Facebook Ad */
            AppLogger.logErrorWithThrowable(StringResolver.decrypt(""), StringResolver.decrypt("") + e, e);
        }

        // This is the last renderer; its failure is logged and the method then returns normally.
        try {
            int mintegralLayoutResId = (preferStoredOverride) ? this.adConfig.getStoredLayoutResId(StringResolver.decrypt("")) : this.layoutResForType(this.adConfig.getStoredLayoutType(StringResolver.decrypt("")));
            if (mintegralLayoutResId <= 0) {
                mintegralLayoutResId = fallbackLayoutResId;
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            View mintegralView = inflater.inflate(mintegralLayoutResId, null);

            this.bindMintegralAd(context, mintegralView, adLoader);
        } catch (Exception e) {
            /* Error while binding Mintegral Ad */
            AppLogger.logErrorWithThrowable(StringResolver.decrypt(""), StringResolver.decrypt("") + e, e);
        } catch (Error e) {
            /* Error while binding Mintegral Ad */
            AppLogger.logErrorWithThrowable(StringResolver.decrypt(""), StringResolver.decrypt("") + e, e);
        }
    }

    /**
     * The media container is filled edge to edge with a FrameLayout media view when one can be
     * created, else 0 is passed. The 20dp ad-choices image becomes the logo view, and a missing
     * ad-choices container throws.
     */
    private void bindPangleAd(Context context, View adView, MoPubNative adLoader) {
        ViewGroup mediaParentGroup = adView.findViewById(this.adConfig.getMediaCoverId());
        FrameLayout mediaView = null;

        int mediaLayoutId = 0;
        if (mediaParentGroup != null) {
            mediaView = createPangleMediaView(context);
            if (mediaView != null) {
                mediaView.setId(newPangleLayoutId());

                mediaParentGroup.addView(mediaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mediaLayoutId = mediaView.getId();
            }
        }

        ViewGroup adChoiceContainer = adView.findViewById(this.adConfig.getAdChoicesId());
        adChoiceContainer.setVisibility(View.VISIBLE);

        int dp4 = DeviceUtils.dpToPx(context, 4.0F);
        adChoiceContainer.setPadding(dp4, dp4, dp4, dp4);

        ImageView adChoicesView = createImageView(context);
        adChoicesView.setId(newImageViewId());

        int dp20 = DeviceUtils.dpToPx(context, 20.0F);
        adChoiceContainer.addView(adChoicesView, dp20, dp20);

        PangleAdViewBinder viewBinder = new PangleAdViewBinder.Builder(this.adConfig.getLayoutId())
                .titleId(adConfig.getTitleId())
                .decriptionTextId(adConfig.getDetailId())
                .callToActionId(adConfig.getActionId())
                .mediaViewIdId(mediaLayoutId)
                .iconImageId(adConfig.getIconId())
                .logoViewId(adChoicesView.getId())
                .build();

        PangleWrapperRenderer renderer = new PangleWrapperRenderer(viewBinder, adView);
        adLoader.registerAdRenderer(renderer);
    }

    /**
     * Returns null after logging when construction throws, and replaceWithFacebookMediaView then
     * leaves the icon in place.
     */
    private MediaView newFacebookMediaView(Context context) {
        try {
            return new MediaView(context);
        } catch (Exception e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        } catch (Error e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

        return null;
    }

    // Puts a Facebook MediaView in place of the given icon view, taking over its id, size, margins and rules
    private MediaView replaceWithFacebookMediaView(Context context, ImageView source) {
        MediaView mediaView = newFacebookMediaView(context);
        if (source != null && mediaView != null) {
            mediaView.setId(source.getId());

            ViewGroup.LayoutParams layoutParams = source.getLayoutParams();
            // Only width and height are copied here; margins and rules are added below only when
            // the source params carry them.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);

            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                relativeParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin,
                        marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            }

            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams sourceRelativeParams = (RelativeLayout.LayoutParams)layoutParams;
                int[] rules = sourceRelativeParams.getRules();

                // The rules array is indexed by verb and holds each rule's anchor or value, so
                // copying index i as verb i reproduces the source's alignment.
                for (int rulesIdx = 0; rulesIdx < rules.length; rulesIdx++) {
                    relativeParams.addRule(rulesIdx, rules[rulesIdx]);
                }
            }

            // When the icon has no parent, the new view is returned without being attached.
            ViewGroup parent = (ViewGroup)source.getParent();
            if (parent != null) {
                int sourceIdx = parent.indexOfChild(source);

                parent.removeView(source);
                // Inserting at the removed view's index keeps its position among siblings, which
                // matters for LinearLayout order and drawing order.
                parent.addView(mediaView, sourceIdx, relativeParams);
            }
        }

        return mediaView;
    }

    /**
     * Used for the media slot; a null result leaves bindFacebookAd's media id at 0.
     */
    private MediaView newFacebookMediaViewSafe(Context context) {
        try {
            return new MediaView(context);
        } catch (Exception e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        } catch (Error e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

        return null;
    }

    /**
     * Returns null after logging if construction throws.
     */
    private GooglePlayServicesMediaLayout createGooglePlayMediaLayout(Context context) {
        try {
            return new GooglePlayServicesMediaLayout(context);
        } catch (Exception e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        } catch (Error e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

        return null;
    }

    /**
     * Returns null after logging if construction throws; the three callers call setId on the
     * result right away.
     */
    private ImageView createImageView(Context context) {
        try {
            return new ImageView(context);
        } catch (Exception e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        } catch (Error e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

        return null;
    }

    /**
     * Returns null on failure; bindMintegralAd then passes 0 as the ad-choices id.
     */
    private MBAdChoice createMBAdChoice(Context context) {
        try {
            return new MBAdChoice(context);
        } catch (Exception e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        } catch (Error e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

        return null;
    }

    /**
     * Returns null on failure; bindMintegralAd then leaves the media view id at 0.
     */
    private MBMediaView createMBMediaView(Context context) {
        try {
            return new MBMediaView(context);
        } catch (Exception e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        } catch (Error e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

        return null;
    }

    /**
     * Builds the Pangle adapter's MediaView, returning null on failure, which bindPangleAd checks
     * before adding it.
     */
    private com.bytedance.sdk.openadsdk.adapter.MediaView createPangleMediaView(Context context) {
        try {
            return new com.bytedance.sdk.openadsdk.adapter.MediaView(context);
        } catch (Exception e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        } catch (Error e) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt("") + e);
        }

        return null;
    }

    // Below API 17 fixed ids are used, as View.generateViewId() is not available there
    private int newGooglePlayLayoutId() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? View.generateViewId() : 0x01000001;
    }

    /**
     * Each helper's fixed fallback differs from the others', so views added within one layout keep
     * distinct ids on old devices.
     */
    private int newFacebookLayoutId() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? View.generateViewId() : 0x01000004;
    }

    private int newImageViewId() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? View.generateViewId() : 0x01000002;
    }

    /**
     * Maps types 1 to 5 to bundled layouts; any other value gives 0, which callers treat as no
     * layout. For example, 4 gives cpu_layout_full, while 0 and 6 both give 0.
     */
    private int layoutResForType(int type) {
        return (type == 1) ? R.layout.cpu_layout_small :
                (type == 2) ? R.layout.cpu_layout_medium :
                        (type == 3) ? R.layout.cpu_layout_large :
                                (type == 4) ? R.layout.cpu_layout_full :
                                        (type == 5) ? R.layout.cpu_layout_tiny :
                                                0;
    }

    private int newPangleLayoutId() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? View.generateViewId() : 0x01000005;
    }

    private int newFacebookRootId() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) ? View.generateViewId() : 0x01000003;
    }

    /**
     * Configures the ad-choices container like the Google Play path (4dp padding, 20dp icon). It
     * also passes the media cover container id as an extra, since this binder has no media view
     * field.
     */
    private ViewBinder createStaticBinder(Context context, View adView) {
        ViewGroup adChoiceContainer = adView.findViewById(this.adConfig.getAdChoicesId());

        int dp4 = DeviceUtils.dpToPx(context, 4.0F);
        adChoiceContainer.setPadding(dp4, dp4, dp4, dp4);

        adChoiceContainer.setVisibility(View.VISIBLE);

        ImageView adChoicesView = createImageView(context);
        adChoicesView.setId(newImageViewId());

        int dp20 = DeviceUtils.dpToPx(context, 20.0F);
        adChoiceContainer.addView(adChoicesView, dp20, dp20);

        ViewBinder viewBinder = new ViewBinder.Builder(this.adConfig.getLayoutId())
                .mainImageId(this.adConfig.getImageCoverId())
                .iconImageId(this.adConfig.getIconId())
                .titleId(adConfig.getTitleId())
                .textId(adConfig.getDetailId())
                .callToActionId(adConfig.getActionId())
                .privacyInformationIconImageId(adChoicesView.getId())
                .addExtra(StringResolver.decrypt(""), this.adConfig.getMediaCoverId())
                .build();

        return viewBinder;
    }

    /**
     * adConfig is assigned before the null checks, so a null request still replaces the previous
     * one. A null loader is checked only later, in tryRenderLayouts, after applyNativeViewIds may
     * already have run.
     */
    public void renderNativeAd(AdRequest adConfig, Context context, MoPubNative adLoader, GroupItem appPlacement) {
        this.adConfig = adConfig;

        if (adConfig == null) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt(""));

            return;
        } else if (context == null) {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt(""));

            return;
        }

        int layoutResId = adConfig.getLayoutId();
        int layoutType = this.adConfig.getLayoutType();

        // A positive layout id wins over the type. For example, layout id 0 with type 2 uses
        // cpu_layout_medium and the bundled view ids, while type 9 maps to 0 and falls back to
        // cpu_layout_small.
        if ((layoutResId > 0)) {
            this.tryRenderLayouts(context, layoutResId, adLoader, true);
        } else if (layoutType > 0) {
            int fallbackLayoutResId = this.layoutResForType(layoutType);
            if (fallbackLayoutResId <= 0) {
                fallbackLayoutResId = R.layout.cpu_layout_small;
            }

            this.applyNativeViewIds();

            this.tryRenderLayouts(context, fallbackLayoutResId, adLoader, false);
        } else {
            AppLogger.logError(StringResolver.decrypt(""), StringResolver.decrypt(""));
        }
    }
}
