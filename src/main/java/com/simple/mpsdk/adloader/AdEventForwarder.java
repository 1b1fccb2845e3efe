/*
 * Relays ad lifecycle events from an AdEventListener source to the AdCallback that an AdInstance
 * supplies, tagging each with the slot id and ad id given at construction. Error events go out
 * whenever a callback exists. Every other event also needs the tracker to report this ad id and
 * source key as trackable. A null tracker silences every event.
 */
package com.simple.mpsdk.adloader;

import bs.event.AdEventListener;
import app.ad.AdInstance;
import app.callback.AdCallback;

public class AdEventForwarder implements AdEventListener {
    private String adId;
    private String slotId;
    private String sourceKey;

    private AdInstance tracker;

    /**
     * The parameter order is slot id, then ad id, which differs from the field order, so callers
     * must pass them in this order.
     */
    public AdEventForwarder(String slotId, String adId, String sourceKey, AdInstance tracker) {
        this.adId = adId;
        this.slotId = slotId;
        this.sourceKey = sourceKey;
        this.tracker = tracker;
    }

    /**
     * Re-reads the callback from the tracker on each call, so a callback swapped on the tracker
     * takes effect for the next event.
     */
    private AdCallback getReporter() {
        return (this.tracker != null) ? this.tracker.getCallback() : null;
    }

    /**
     * With no tracker this gives false, which blocks every event except errors.
     */
    private boolean isAllowed() {
        return (this.tracker != null) ? this.tracker.isTrackable(this.adId, this.sourceKey) : false;
    }

    @Override
    public void onAdError(int errorCode) {
        if (getReporter() != null) {
            if (errorCode == 3) {
                getReporter().onFailed(slotId, adId);
            } else {
                getReporter().onRequested(slotId, adId);
                getReporter().onErrorCode(slotId, adId, errorCode);
            }
        }
    }

    @Override
    public void onAdImpression(String source) {
        if (getReporter() != null && isAllowed()) {
            getReporter().onImpression(slotId, adId);
        }
    }

    @Override
    public void onAdMessage(String imageUrl) {
        if (getReporter() != null && isAllowed()) {
            getReporter().onMessage(slotId, adId, imageUrl);
        }
    }

    @Override
    public void onAdLoaded(BaseLoader loader) {
        if (getReporter() != null && isAllowed()) {
            getReporter().onLoaded(slotId, adId);
        }
    }

    @Override
    public void onAdClick(String extra) {
        if (getReporter() != null && isAllowed()) {
            getReporter().onClicked(slotId, adId, extra);
        }
    }

    @Override
    public void onAdDismiss() {
        if (getReporter() != null && isAllowed()) {
            getReporter().onClosed(slotId, adId);
        }
    }

    @Override
    public void onAdShow() {
        if (getReporter() != null && isAllowed()) {
            getReporter().onShown(slotId, adId);
        }
    }
}
