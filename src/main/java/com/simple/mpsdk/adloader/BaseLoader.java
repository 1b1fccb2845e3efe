/*
 * Keeps the state that the ad-network loaders share: the placement's group item, the listener, the
 * event sender, the load flags and per-ad load and show records. Callers call init first, because
 * the ad type, the unit id and canLoad all read the group item and give null or false without it.
 * The load, show and is-loaded methods here do nothing or return false, and subclasses override
 * the ones their ad format needs. Subclasses call markLoaded and markShown on the network's ad
 * objects and then ask isExpired before showing one; revenue records go out through whichever
 * EventSender was set.
 */
package com.simple.mpsdk.adloader;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.AdRequest;
import app.group.GroupItem;
import app.prefs.AdRecordLite;
import app.prefs.AdRevenueRecord;
import app.prefs.AdValueInfo;
import app.prefs.ImpressionDataWrapper;
import app.report.EventSender;
import bs.event.AdEventListener;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Common base of the ad-network loaders: the placement's group, the listener, the event sender,
 * the load state and the bookkeeping of loaded and shown ad objects.
 */
public abstract class BaseLoader {
    // How long a loaded ad object may wait to be shown.
    private static final long EXPIRY_MILLIS = 60 * 60 * 1000L;

    protected Context context;
    protected GroupItem groupItem;
    protected EventSender eventSender;

    private AdEventListener listener;
    private boolean loading;
    private int loadState;
    private int bannerFormat;
    /**
     * Weak keys let an ad object's entry vanish once nothing else holds the object, so these maps
     * do not keep discarded ads alive.
     */
    private final Map<Object, Long> loadTimes = new WeakHashMap<>();
    /**
     * Presence of a key is what counts here; the Boolean value is never read.
     */
    private final Map<Object, Boolean> shownAds = new WeakHashMap<>();

    public void init(Context context, GroupItem groupItem) {
        this.context = context;
        this.groupItem = groupItem;
    }

    public abstract String getPlatform();

    public abstract String getName();

    public String getAdType() {
        // The group's description stands for the ad type and its summary for the unit id; both are
        // null until init supplies a group.
        return groupItem != null ? groupItem.getDescription() : null;
    }

    public String getAdUnitId() {
        return groupItem != null ? groupItem.getSummary() : null;
    }

    public GroupItem getGroupItem() {
        return groupItem;
    }

    public void setEventSender(EventSender eventSender) {
        this.eventSender = eventSender;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    protected boolean canLoad() {
        // A load needs a group that is present and enabled and a non-empty unit id; an empty
        // summary blocks loading just as a missing group does.
        return groupItem != null && groupItem.isEnabled() && !TextUtils.isEmpty(getAdUnitId());
    }

    public boolean isLoading() {
        return loading;
    }

    protected void setLoadState(boolean loading, int state) {
        // Both fields are set together so that isLoading and getLoadState never describe two
        // different loads.
        this.loading = loading;
        this.loadState = state;
    }

    public int getLoadState() {
        return loadState;
    }

    protected void setBannerFormat(int format) {
        this.bannerFormat = format;
    }

    public int getBannerFormat() {
        return bannerFormat;
    }

    // A banner or native ad is ready, fresh from the network or from the cache.
    protected void notifyLoaded(boolean fromCache) {
        // The listener receives this loader, not the ad, so it reads the ad's details back through
        // the getters; fromCache does not change what is sent.
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    protected void markLoaded(Object ad) {
        if (ad != null) {
            loadTimes.put(ad, System.currentTimeMillis());
            // Loading the same object again clears its shown mark, so it counts as fresh from the
            // new load time.
            shownAds.remove(ad);
        }
    }

    protected void markShown(Object ad) {
        if (ad != null) {
            shownAds.put(ad, Boolean.TRUE);
        }
    }

    protected boolean isExpired(Object ad) {
        // An ad shown once is expired at once, whatever its age.
        if (ad == null || shownAds.containsKey(ad)) {
            return true;
        }
        Long loadedAt = loadTimes.get(ad);
        // An ad never passed to markLoaded has no time and is expired; otherwise, for example, one
        // loaded 61 minutes ago exceeds the 60-minute limit and is expired, while one loaded 59
        // minutes ago is not.
        return loadedAt == null || System.currentTimeMillis() - loadedAt > EXPIRY_MILLIS;
    }

    protected String formatLog(String message) {
        // With no group, the ad type is concatenated as the text "null".
        return getPlatform() + ' ' + getAdType() + ' ' + getName() + ' ' + message;
    }

    public boolean isInterstitialLoaded() {
        return false;
    }

    public boolean isBannerLoaded() {
        return false;
    }

    public boolean isNativeLoaded() {
        return false;
    }

    public void loadInterstitial() {
    }

    public void loadBanner(int format) {
    }

    public void loadNative(AdRequest request) {
    }

    public boolean showInterstitial() {
        return false;
    }

    public void showBanner(ViewGroup container) {
    }

    public void showNative(ViewGroup container, AdRequest request) {
    }

    public void onAdError(int code) {
    }

    /**
     * Each overload forwards one kind of record to its own EventSender method, picked by the
     * argument type; with no sender set, the record is dropped silently.
     */
    protected void reportRevenue(String adUnitId, AdRevenueRecord record) {
        if (eventSender != null) {
            eventSender.sendError(context, adUnitId, record);
        }
    }

    protected void reportRevenue(String adUnitId, AdValueInfo info) {
        if (eventSender != null) {
            eventSender.sendAction(context, adUnitId, info);
        }
    }

    protected void reportRevenue(String adUnitId, ImpressionDataWrapper impression) {
        if (eventSender != null) {
            eventSender.sendRecord(context, adUnitId, impression);
        }
    }

    protected void reportRevenue(String adUnitId, AdRecordLite record) {
        if (eventSender != null) {
            eventSender.sendPayload(context, adUnitId, record);
        }
    }
}
