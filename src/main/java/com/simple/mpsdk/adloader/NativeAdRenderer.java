/*
 * Shows an AdMob native ad in a container by inflating the layout named in the request, writing
 * the ad's headline, body and call-to-action text into the views the request names, and
 * registering those views with a NativeAdView. The layout's root is used as the NativeAdView when
 * it already is one; otherwise it is wrapped in a new NativeAdView. The finished view replaces
 * whatever the container held and the container is made visible.
 */
package com.simple.mpsdk.adloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import app.ad.AdRequest;
import app.group.GroupItem;

/**
 * Puts an AdMob native ad into a container: inflates the request's layout and fills its title,
 * body and call-to-action views.
 */
public class NativeAdRenderer {
    public void render(AdRequest request, ViewGroup container, NativeAd nativeAd, GroupItem groupItem) {
        // With no layout id, or any missing input, nothing is rendered and the container is left
        // as it was.
        if (request == null || container == null || nativeAd == null || request.getLayoutId() <= 0) {
            return;
        }
        // The container is passed only so the root gets layout params from it; attachment is left
        // to the addView below.
        View adView = LayoutInflater.from(container.getContext()).inflate(request.getLayoutId(), container, false);
        setText(adView, request.getTitleId(), nativeAd.getHeadline());
        setText(adView, request.getDetailId(), nativeAd.getBody());
        setText(adView, request.getActionId(), nativeAd.getCallToAction());
        NativeAdView nativeAdView;
        // The root's params are captured before any wrapping and then given to the view that is
        // actually added, so a wrapper takes on the layout's size rules.
        ViewGroup.LayoutParams params = adView.getLayoutParams();
        if (adView instanceof NativeAdView) {
            nativeAdView = (NativeAdView) adView;
        } else {
            nativeAdView = new NativeAdView(container.getContext());
            nativeAdView.addView(adView);
        }
        // The asset views are registered before setNativeAd binds the ad; a request id of 0
        // registers null for that asset.
        nativeAdView.setHeadlineView(findView(adView, request.getTitleId()));
        nativeAdView.setBodyView(findView(adView, request.getDetailId()));
        nativeAdView.setCallToActionView(findView(adView, request.getActionId()));
        nativeAdView.setNativeAd(nativeAd);
        // Clearing first leaves only the new ad in the container.
        container.removeAllViews();
        container.addView(nativeAdView, params);
        container.setVisibility(View.VISIBLE);
    }

    private View findView(View adView, int id) {
        // An id of 0 means the request names no view for this asset.
        return id != 0 ? adView.findViewById(id) : null;
    }

    private void setText(View adView, int id, String text) {
        View view = findView(adView, id);
        // A missing view or one that is not a TextView is skipped, so the layout may leave out any
        // text asset.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
