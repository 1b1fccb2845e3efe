/*
 * Keeps one process-wide manager that caches an AdInstance per placement name. Load and show calls
 * go through getOrCreateAd with create set, which builds and loads a new instance from the
 * ConfigStore group when none is cached or the cached one needs a reload. Readiness checks,
 * in-view display, callback setting and destroy only read the cache, and do nothing or return
 * false when there is no entry. The last Activity passed to getInstance is held weakly as a
 * fallback for show calls.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.AdInstance;
import app.ad.AdLoaderRegistry;
import app.callback.AdCallback;
import app.callback.AdReportListener;
import app.config.ConfigStore;
import app.group.GroupItem;
import app.group.GroupList;
import app.logging.AppLogger;
import app.report.ReportManager;
import com.smart.cleaner.StringResolver;
import com.simple.mpsdk.adloader.AppLovinAdLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AdManager {
    private static AdManager instance = null;
    /**
     * Keyed by placement name; only getOrCreateAd with create true adds entries and nothing in
     * this class removes them.
     */
    private Map<String, AdInstance> loadedAds = new HashMap<>();
    private AdReportListener listener = null;
    /**
     * Weak so a remembered activity can still be garbage-collected; only getInstance with an
     * Activity context replaces it.
     */
    private WeakReference<Activity> activityRef = null;
    private Context appContext = null;

    static {
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
        StringResolver.decrypt("");
    }

    private AdManager(Context context) {
        appContext = context.getApplicationContext();
    }

    private static void initInstance(Context context) {
        // Re-checking under the lock keeps two threads racing past getInstance's null test from
        // creating two managers; the first caller's context is the one kept.
        synchronized (AdManager.class) {
            if (instance == null) instance = new AdManager(context);
        }
    }

    /**
     * Returns null, creating nothing, when the group is still null after the optional lookup;
     * otherwise the new instance gets the group and starts load() before being returned.
     */
    private AdInstance createAdInstance(String placementName, GroupItem group) {
        ConfigStore cfg = ConfigStore.from(appContext);
        GroupList list = cfg.getGroupList();
        // false when the group had to be looked up in the stored group list
        boolean explicitGroup;
        if(list != null && group == null){
            group = list.findGroup(placementName);
            explicitGroup = false;
        }else{
            explicitGroup = true;
        }

        AppLogger.logVerboseAlways(StringResolver.decrypt(""),
                StringResolver.decrypt("") + placementName + StringResolver.decrypt("") + group);
        AdInstance adInst = null;

        if(group != null) {
            adInst = new AdInstance(appContext);
            adInst.setGroup(group);
            adInst.load();
        }

        AppLogger.logVerboseAlways(StringResolver.decrypt(""),
                StringResolver.decrypt("") + placementName + StringResolver.decrypt("") + explicitGroup);
        return adInst;
    }

    /**
     * An Activity context replaces the remembered activity on every call; other contexts leave it
     * unchanged.
     */
    public static AdManager getInstance(Context context) {
        if(instance == null){
            initInstance(context);
        }

        if (instance != null && context instanceof Activity) {
            instance.setActivity((Activity) context);
        }

        return instance;
    }

    private AdInstance getLoadedAd(String placementName) {
        return getOrCreateAd(placementName, false);
    }

    /**
     * With create false the cached entry or null is returned. With create true a new instance
     * replaces the cached one when none exists or needsReload(group) holds; if creation yields
     * null, null is returned yet the old entry stays, so isAdReady still consults it while showAd
     * fails.
     */
    private AdInstance getOrCreateAd(String placementName, boolean create) {
        boolean noFill = false;
        AppLogger.logDebug(StringResolver.decrypt(""), StringResolver.decrypt("") + create);
        AppLogger.logVerboseAlways(StringResolver.decrypt(""),
                StringResolver.decrypt("") + placementName + StringResolver.decrypt("") + placementName);
        noFill = !TextUtils.equals(placementName, placementName);
        if(noFill && loadedAds.containsKey(placementName)) {
            if(!loadedAds.containsKey(placementName)) {
                loadedAds.put(placementName, loadedAds.get(placementName));
            }
        }

        AdInstance adInst = loadedAds.get(placementName);
        if(!create) {
            return adInst;
        }

        ConfigStore cfg = ConfigStore.from(appContext);
        GroupItem group = cfg.getGroup(placementName);
        if(adInst == null || adInst.needsReload(group)) {
            adInst = createAdInstance(placementName, group);
            if(adInst != null) {
                loadedAds.put(placementName, adInst);
                if(noFill && !loadedAds.containsKey(placementName)) {
                    loadedAds.put(placementName, adInst);
                }
            }
        }

        return adInst;
    }

    /**
     * A null activity is ignored, keeping the previous reference.
     */
    private void setActivity(Activity act) {
        if (act != null) {
            activityRef = new WeakReference<>(act);
        }
    }

    public AdReportListener getListener() {
        return this.listener;
    }

    public String getVersion() {
        return StringResolver.decrypt("");
    }

    public String getAdConfigValue(String AdConfig) {
        ConfigStore cfg = ConfigStore.from(appContext);
        return cfg.getValue(AdConfig);
    }

    /**
     * Releases the loader registry, saves ConfigStore, refreshes ReportManager's config, then
     * initializes the AppLovin SDK; cached instances are left in place.
     */
    public void release() {
        AppLogger.logVerboseAlways(StringResolver.decrypt(""), StringResolver.decrypt("") + getVersion());
        AdLoaderRegistry ALD = AdLoaderRegistry.getInstance(appContext);
        ALD.release();
        ConfigStore cfg = ConfigStore.from(appContext);
        cfg.save();
        ReportManager.getInstance().refreshConfig(appContext);
        AppLovinAdLoader.initializeSdk(appContext);
    }

    /**
     * False when nothing is cached; this check never starts a load.
     */
    public boolean isAdReady(String placementName) {
        AdInstance adInst = getLoadedAd(placementName);
        if(adInst != null) {
            return adInst.isReady();
        }else {
            return false;
        }
    }

    public boolean isAdLoaded(String placementName) {
        AdInstance adInst = getLoadedAd(placementName);
        if(adInst != null) {
            return adInst.isLoaded();
        }else {
            return false;
        }
    }

    /**
     * A newly created instance has already run load() inside createAdInstance before tempCallback
     * is attached here; when no instance can be made the callback gets onFailed with null.
     */
    public void loadAd(String placementName, AdConfig AC, AdCallback tempCallback) {
        AdInstance adInst = getOrCreateAd(placementName, true);
        if( adInst != null) {
            adInst.setCallback(tempCallback);
            adInst.load(AC);
        }else if(tempCallback != null) {
            tempCallback.onFailed(placementName, null);
        }
    }

    public void showAd(Activity act, String placementName) {
        showAdWithCallback(act, placementName, null);
    }

    /**
     * A null act falls back to the remembered activity only while it exists and is not finishing,
     * else show gets null: after getInstance(a) and a.finish(), showAdDefault(x) calls show(null).
     */
    public void showAdWithCallback(Activity act, String placementName, AdCallback callback) {
        AdInstance adInst = getOrCreateAd(placementName, true);
        if( adInst != null) {
            adInst.setCallback(callback);
            if (act == null) {
                if (activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing()) {
                    act = activityRef.get();
                }
            }
            adInst.show(act);
        }else if(callback != null) {
            callback.onFailed(placementName, null);
        }
    }

    public void showAdDefault(String placementName) {
        showAd(null, placementName);
    }

    public void showAdDefaultWithCallback(String placementName, AdCallback callback) {
        showAdWithCallback(null, placementName, callback);
    }

    /**
     * Both entries go into one edit that is applied asynchronously; any exception is swallowed, so
     * a failed save is silent.
     */
    public void savePreference(String key, String value) {
        try {
            PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                    .putString(StringResolver.decrypt(""), key)
                    .putString(StringResolver.decrypt(""), value).apply();
        } catch (Exception e) {
        }
    }

    public void setListener(AdReportListener listener) {
        this.listener = listener;
    }

    /**
     * Cache only: before the placement has been loaded or shown, this does nothing.
     */
    public void setAdCallback(String placementName, AdCallback callback) {
        AdInstance adInst = getOrCreateAd(placementName, false);
        if ( adInst != null ) {
            adInst.setCallback(callback);
        }
    }

    public void showAdInView(String placementName, ViewGroup container) {
        showAdInViewWithConfig(placementName, null, container);
    }

    public void showAdInViewWithConfig(String placementName, AdConfig AC, ViewGroup container) {
        AdInstance adInst = getLoadedAd(placementName);
        if ( adInst != null ) {
            adInst.showInView(container, AC);
        }
    }

    /**
     * The destroyed instance stays cached, so later lookups still return it.
     */
    public void destroyAd(String placementName) {
        AdInstance adInst = getLoadedAd(placementName);
        if ( adInst != null) {
            adInst.destroy();
        }
    }

}
