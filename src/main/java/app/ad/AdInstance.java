/*
 * Binds a placement's group to a loader and routes that loader's events back to the screen's
 * callback. setGroup has to come first: it fetches the loader from AdLoaderRegistry and gives it
 * an AdEventForwarder carrying this instance, and load, show and showInView do nothing useful
 * without it. load picks the loader call from the group's count, showInView and show display what
 * loaded, and destroy cuts the listener and callback so later events reach no screen.
 */
package app.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.callback.AdCallback;
import app.group.GroupItem;
import app.prefs.AdConfig;
import com.simple.mpsdk.adloader.AdEventForwarder;
import com.simple.mpsdk.adloader.BaseLoader;

/**
 * One placement's ad: its group, the loader of the group's platform, and the callback of the
 * screen that asked. The group's count tells the format: a banner size code (1000 and up), a
 * native layout type (1..5) or 0 for a full-screen ad.
 */
public class AdInstance {
    private final Context context;
    private GroupItem group;
    private BaseLoader loader;
    private AdCallback callback;
    private AdRequest request;

    public AdInstance(Context context) {
        this.context = context;
    }

    public void setGroup(GroupItem group) {
        this.group = group;
        // Null when no loader's platform matches the group's title; then load and show report
        // failure instead.
        loader = AdLoaderRegistry.getInstance(context).getLoader(group);
        if (loader != null) {
            loader.setListener(new AdEventForwarder(group.getKey(), group.getSummary(), loader.getPlatform(), this));
        }
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public AdCallback getCallback() {
        return callback;
    }

    // Only the events of this instance's group reach its callback.
    public boolean isTrackable(String adId, String sourceKey) {
        // An event counts only if its ad id is the group's summary and its source is the loader's
        // platform; two nulls compare equal.
        return group != null && loader != null
                && TextUtils.equals(adId, group.getSummary()) && TextUtils.equals(sourceKey, loader.getPlatform());
    }

    public boolean needsReload(GroupItem newGroup) {
        // A null new group never forces a reload, and changes to key or count alone don't either.
        return newGroup != null && (group == null
                || !TextUtils.equals(newGroup.getTitle(), group.getTitle())
                || !TextUtils.equals(newGroup.getSummary(), group.getSummary()));
    }

    public void load() {
        load(null);
    }

    public void load(AdConfig config) {
        if (config != null) {
            // Kept so that a later showInView without a config still has the native view ids.
            request = config.getRequest();
        }
        if (loader == null) {
            if (callback != null) {
                callback.onFailed(group != null ? group.getKey() : null, null);
            }
            return;
        }
        int format = (int) group.getCount();
        // Checked before the native test, so a count of 1000 or more is a banner even when the
        // group is native.
        if (format >= 1000) {
            loader.loadBanner(format);
        } else if (group.isNativeType()) {
            loader.loadNative(request);
        } else {
            loader.loadInterstitial();
        }
    }

    public boolean isReady() {
        return loader != null && (loader.isInterstitialLoaded() || loader.isBannerLoaded() || loader.isNativeLoaded());
    }

    public boolean isLoaded() {
        return loader != null && loader.getLoadState() == 2;
    }

    public void show(Activity activity) {
        // A loader with nothing loaded, or whose showInterstitial returns false, ends in onFailed.
        if (loader != null && loader.isInterstitialLoaded() && loader.showInterstitial()) {
            return;
        }
        if (callback != null) {
            callback.onFailed(group != null ? group.getKey() : null, null);
        }
    }

    public void showInView(ViewGroup container, AdConfig config) {
        if (loader == null || container == null) {
            return;
        }
        AdRequest viewIds = config != null ? config.getRequest() : request;
        if (loader.isNativeLoaded()) {
            loader.showNative(container, viewIds);
        } else if (loader.isBannerLoaded()) {
            loader.showBanner(container);
        }
    }

    public void destroy() {
        if (loader != null) {
            loader.setListener(null);
        }
        callback = null;
    }
}
