package com.simple.mpsdk.adloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ad.AdRequest;
import app.group.GroupItem;

/**
 * Puts an AdMob native ad into a container: inflates the request's layout and fills its title,
 * body and call-to-action views.
 */
public class NativeAdRenderer {
    public void render(AdRequest request, ViewGroup container, NativeAd nativeAd, GroupItem groupItem) {
        if (request == null || container == null || nativeAd == null || request.getLayoutId() <= 0) {
            return;
        }
        View adView = LayoutInflater.from(container.getContext()).inflate(request.getLayoutId(), container, false);
        setText(adView, request.getTitleId(), nativeAd.getHeadline());
        setText(adView, request.getDetailId(), nativeAd.getBody());
        setText(adView, request.getActionId(), nativeAd.getCallToAction());
        container.removeAllViews();
        container.addView(adView);
        container.setVisibility(View.VISIBLE);
    }

    private void setText(View adView, int id, String text) {
        View view = id != 0 ? adView.findViewById(id) : null;
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
