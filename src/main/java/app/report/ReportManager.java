/*
 * Routes ad events to a set of analytics channels, each switched on or off by a boolean flag, and
 * passes each event on to any listener registered with AdManager. One shared instance holds the
 * flags. applyConfig sets them directly, and loadConfig reads them from ConfigStore.
 * sendAnnotatedEvent also reloads them once a stored interval has passed, using a timestamp kept
 * in PrefStore. The event methods check their arguments, build a tag and hand a copy of the
 * parameters to sendBundle, which calls every enabled EventTracker channel; the four methods that
 * take a record object only notify the listener.
 */
package app.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.prefs.AdManager;
import app.prefs.AdRecordLite;
import app.prefs.AdRevenueRecord;
import app.prefs.AdValueInfo;
import app.prefs.ImpressionDataWrapper;
import app.logging.AppLogger;
import app.config.ConfigStore;
import app.prefs.PrefStore;

import java.util.HashMap;
import java.util.Map;

import static com.smart.cleaner.StringResolver.decrypt;

/**
 * 按需上报控制的工具类
 */
public class ReportManager implements EventSender {
    /**
     * Created lazily under the class lock by getInstance, so every caller shares the same flags
     * and interval.
     */
    private static ReportManager instance;

    private boolean flagTrack; // 为true时使用EventTracker.sendStringMapEvent;
    private boolean flagLog; // 为true时使用EventTracker.logEventForced;
    private boolean flagPush; // 为true时使用EventTracker.sendBundleEventViaInstance;
    /**
     * Gates EventTracker.sendMapEventDeclared in sendBundle.
     */
    private boolean flagStats;
    /**
     * Gates EventTracker.sendBundleEventForced in sendBundle.
     */
    private boolean flagCrash;
    /**
     * When false, sendSimpleEvent notifies the listener and logs but sends nothing to any channel;
     * like the other channel flags it starts false, so nothing is sent until applyConfig or
     * loadConfig turns it on.
     */
    private boolean flagBodyReport;
    // 打开系统的事件上报
    private boolean flagDefaultEvents = true;

    // 配置刷新间隔
    private long intervalMillis = Long.parseLong(decrypt(""));

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ReportManager() {
    }

    /**
     * Builds one connectivity description: an availability marker, then a bracketed type section
     * that may hold a subtype. It stores the text under a single key in params, writing into the
     * caller's map when one is given. Any Exception or Error is swallowed and params is returned
     * as it came in, possibly null, which sendBundle accepts.
     */
    private Map<String, String> addNetworkInfo(Context ctx, Map<String, String> params) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(decrypt(""));
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            String type = null;
            String subtype = null;
            boolean isConnect = false;
            StringBuilder networkSb = new StringBuilder();
            // With no active network, isConnect stays false and type stays null, so only the "not
            // connected" marker is written.
            if (activeNetInfo != null) {
                isConnect = activeNetInfo.isAvailable();
                type = activeNetInfo.getTypeName();
                subtype = activeNetInfo.getSubtypeName();
            }
            networkSb.append(decrypt(isConnect ? "" : ""));
            // The subtype is written only inside the type section, so a subtype without a type
            // name is dropped.
            if (!TextUtils.isEmpty(type)) {
                networkSb.append(decrypt(""));
                networkSb.append(type);
                if (!TextUtils.isEmpty(subtype)) {
                    networkSb.append(decrypt(""));
                    networkSb.append(subtype);
                }
                networkSb.append(decrypt(""));
            }
            // A null map is replaced here, so a caller with no parameters still reports network
            // state.
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(decrypt(""), networkSb.toString());
        } catch (Exception e) {
        } catch (Error error) {
        }
        return params;
    }

    /**
     * Returns true only when ctx is non-null and all three strings are non-empty. Otherwise it
     * logs an error, and the calling send method returns before any channel or listener is
     * reached.
     */
    private boolean checkArgs(Context ctx, String method, String serviceName, String serviceId) {
        if (ctx != null && !TextUtils.isEmpty(method) && !TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(serviceId)) {
            return true;
        }
        AppLogger.logError(decrypt(""), decrypt(""));
        return false;
    }

    /**
     * Re-checks instance under the lock so that only one instance is ever assigned.
     */
    private static void createInstance() {
        synchronized (ReportManager.class) {
            if (instance == null) {
                instance = new ReportManager();
            }
        }
    }

    /**
     * Joins tag, serviceId and serviceName with separators; for example, tag T, id 42 and name svc
     * give T, separator, 42, separator, svc.
     */
    private String buildTag(Context ctx, String tag, String serviceName, String serviceId) {
        return tag + decrypt("") + serviceId + decrypt("") + serviceName;
    }

    /**
     * createInstance locks the same class monitor again, which is fine because Java monitors are
     * reentrant.
     */
    public static ReportManager getInstance() {
        synchronized (ReportManager.class) {
            if (instance == null) {
                createInstance();
            }
        }
        return instance;
    }

    /**
     * Null or empty input keeps defaultValue. Any other text goes to Boolean.parseBoolean, which
     * returns true only for "true" in any case, so "yes" turns the flag off instead of keeping the
     * default.
     */
    private boolean parseBooleanOr(String value, boolean defaultValue) {
        try {
            if (!TextUtils.isEmpty(value)) {
                return Boolean.parseBoolean(value);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    // 复制参数后按开关分发到各上报通道
    private void sendBundle(Context ctx, String evt, String tag, Map<String, String> eventParams) {
        // A null or empty map reaches the channels as null. Otherwise each channel gets a fresh
        // copy, so later changes to the caller's map do not affect what was sent.
        Map<String, String> bundleData = null;
        if (eventParams != null && !eventParams.isEmpty()) {
            bundleData = new HashMap<>();
            for (Map.Entry<String, String> entry : eventParams.entrySet()) {
                bundleData.put(entry.getKey(), entry.getValue());
            }
        }
        // Each channel is checked on its own, in the fixed order push, track, log, stats, crash,
        // so one event may go to several channels or to none.
        if (flagPush) {
            EventTracker.sendBundleEventViaInstance(ctx, tag, evt, bundleData);
        }
        if (flagTrack) {
            EventTracker.sendStringMapEvent(ctx, tag, evt, bundleData);
        }
        if (flagLog) {
            EventTracker.logEventForced(ctx, tag, evt, bundleData);
        }
        if (flagStats) {
            EventTracker.sendMapEventDeclared(ctx, tag, evt, bundleData);
        }
        if (flagCrash) {
            EventTracker.sendBundleEventForced(ctx, tag, evt, bundleData);
        }
    }

    /**
     * Each key that is missing or empty keeps the flag's current value. All seven values are read
     * before applyConfig runs, so an exception during any read leaves every flag unchanged.
     */
    private void loadConfig(Context ctx) {
        try {
            applyConfig(parseBooleanOr(ConfigStore.getInstance(ctx).getValue(decrypt("")), flagTrack),
                    parseBooleanOr(ConfigStore.getInstance(ctx).getValue(decrypt("")), flagLog),
                    parseBooleanOr(ConfigStore.getInstance(ctx).getValue(decrypt("")), flagPush),
                    parseBooleanOr(ConfigStore.getInstance(ctx).getValue(decrypt("")), flagStats),
                    parseBooleanOr(ConfigStore.getInstance(ctx).getValue(decrypt("")), flagCrash),
                    parseBooleanOr(ConfigStore.getInstance(ctx).getValue(decrypt("")), flagDefaultEvents),
                    parseBooleanOr(ConfigStore.getInstance(ctx).getValue(decrypt("")), flagBodyReport)
            );
        } catch (Exception e) {
        }
    }

    // 超过刷新间隔时重新读取配置
    private void refreshConfigIfDue(Context ctx) {
        try {
            // A reload happens only when elapsed time is strictly greater than intervalMillis.
            // With an interval of 3600000, a stored 1000 and a current 3601001, the elapsed
            // 3600001 triggers a reload. The new timestamp is written only after loadConfig
            // returns.
            long lastTimeStamp = PrefStore.getLong(ctx, decrypt(""));
            long currentTimeStamp = System.currentTimeMillis();
            if (currentTimeStamp - lastTimeStamp > intervalMillis) {
                loadConfig(ctx);
                PrefStore.putLong(ctx, decrypt(""), currentTimeStamp);
            }
        } catch (Exception e) {
            // Errors are only logged, so the event that triggered the refresh is still sent.
            AppLogger.logVerbose(decrypt(""), decrypt("") + e);
        }
    }

    /**
     * Checks arguments, sends the event through the enabled channels and, when flagDefaultEvents
     * is set, sends a summary event. It then passes the caller's original parameters to the
     * listener's onAdImp.
     */
    @Override
    public void sendTimedEvent(Context ctx, String dataType, String serviceName, String serviceId, String fmt, String evtGroup, Map<String, String> eventParams) {
        if (!checkArgs(ctx, dataType, serviceName, serviceId)) {
            return;
        }
        String evtTag = buildTag(ctx, decrypt(""), serviceName, serviceId);
        AppLogger.logVerboseDebug(decrypt(""), decrypt("") + evtTag + decrypt("") + dataType);
        sendBundle(ctx, dataType, evtTag, eventParams);
        if (flagDefaultEvents) {
            // The summary map holds dataType, serviceName, serviceId and evtGroup, which may be
            // null. It goes to all five EventTracker methods no matter which channel flags are on.
            Map<String, String> fmParams = new HashMap<>();
            fmParams.put(decrypt(""), dataType);
            fmParams.put(decrypt(""), serviceName);
            fmParams.put(decrypt(""), serviceId);
            fmParams.put(decrypt(""), evtGroup);
            AppLogger.logVerboseDebug(decrypt(""), decrypt("") + fmParams);
            EventTracker.sendStringMapEvent(ctx, decrypt(""), null, fmParams);
            EventTracker.sendMapEvent(ctx, decrypt(""), null, fmParams, false);
            EventTracker.sendBundleEventViaInstance(ctx, decrypt(""), null, fmParams);
            EventTracker.sendMapEventDeclared(ctx, decrypt(""), null, fmParams);
            EventTracker.sendBundleEventForced(ctx, decrypt(""), null, fmParams);
        }
        // The listener is notified only after the channels, and only if the arguments passed
        // checkArgs.
        if (AdManager.getInstance(ctx).getListener() != null) {
            AdManager.getInstance(ctx).getListener().onAdImp(ctx, dataType, serviceName, serviceId, fmt, evtGroup, eventParams);
        }
    }

    /**
     * Checks only ctx, not the strings. The listener's onAdLoadFailed runs before the
     * flagBodyReport check, so the listener hears of failures even when channel reporting is off,
     * and it sees the map before addNetworkInfo adds its entry.
     */
    @Override
    public void sendSimpleEvent(Context ctx, String dataType, String serviceName, String serviceId, String evt, Map<String, String> eventParams) {
        if (ctx == null) {
            return;
        }
        if (AdManager.getInstance(ctx).getListener() != null) {
            AdManager.getInstance(ctx).getListener().onAdLoadFailed(ctx, dataType, serviceName, serviceId, evt, eventParams);
        }
        String evtTag = buildTag(ctx, decrypt(""), serviceName, serviceId);
        AppLogger.logVerboseDebug(decrypt(""), decrypt("") + evtTag + decrypt("") + dataType + decrypt("") + evt);
        // When body reporting is off, the method stops here, after logging.
        if (!flagBodyReport) {
            return;
        }
        // 附带网络状态后上报
        sendBundle(ctx, evt, evtTag, addNetworkInfo(ctx, eventParams));
    }

    /**
     * Only notifies the listener's onAdImpDataMopub; no channel is used.
     */
    @Override
    public void sendRecord(Context ctx, String evt, ImpressionDataWrapper data) {
        if (AdManager.getInstance(ctx).getListener() != null) {
            AdManager.getInstance(ctx).getListener().onAdImpDataMopub(ctx, evt, data);
        }
    }

    /**
     * Only notifies the listener's onAdImpDataLite; no channel is used.
     */
    @Override
    public void sendPayload(Context ctx, String evt, AdRecordLite data) {
        if (AdManager.getInstance(ctx).getListener() != null) {
            AdManager.getInstance(ctx).getListener().onAdImpDataLite(ctx, evt, data);
        }
    }

    /**
     * Checks arguments, sends through the enabled channels and then calls onAdShow, with no
     * summary event.
     */
    @Override
    public void sendLabeledEvent(Context ctx, String evt, String serviceName, String serviceId, Map<String, String> valueParams) {
        if (!checkArgs(ctx, evt, serviceName, serviceId)) {
            return;
        }
        String evtTag = buildTag(ctx, decrypt(""), serviceName, serviceId);
        AppLogger.logVerboseDebug(decrypt(""), decrypt("") + evtTag + decrypt("") + evt);
        sendBundle(ctx, evt, evtTag, valueParams);
        if (AdManager.getInstance(ctx).getListener() != null) {
            AdManager.getInstance(ctx).getListener().onAdShow(ctx, evt, serviceName, serviceId, valueParams);
        }
    }

    /**
     * Only notifies the listener's onAdImpDataAdmob.
     */
    @Override
    public void sendAction(Context ctx, String evt, AdValueInfo adValue) {
        if (AdManager.getInstance(ctx).getListener() != null) {
            AdManager.getInstance(ctx).getListener().onAdImpDataAdmob(ctx, evt, adValue);
        }
    }

    /**
     * Follows the same steps as sendTimedEvent, including the summary event under
     * flagDefaultEvents, but ends with onAdClick.
     */
    @Override
    public void sendFullEvent(Context ctx, String dataType, String serviceName, String serviceId, String fmt, String evtGroup, Map<String, String> eventParams) {
        if (!checkArgs(ctx, dataType, serviceName, serviceId)) {
            return;
        }
        String evtTag = buildTag(ctx, decrypt(""), serviceName, serviceId);
        AppLogger.logVerboseDebug(decrypt(""), decrypt("") + evtTag + decrypt("") + dataType);
        sendBundle(ctx, dataType, evtTag, eventParams);
        if (flagDefaultEvents) {
            Map<String, String> fmParams = new HashMap<>();
            fmParams.put(decrypt(""), dataType);
            fmParams.put(decrypt(""), serviceName);
            fmParams.put(decrypt(""), serviceId);
            fmParams.put(decrypt(""), evtGroup);
            AppLogger.logVerboseDebug(decrypt(""), decrypt("") + fmParams);
            EventTracker.sendStringMapEvent(ctx, decrypt(""), null, fmParams);
            EventTracker.sendMapEvent(ctx, decrypt(""), null, fmParams, false);
            EventTracker.sendBundleEventViaInstance(ctx, decrypt(""), null, fmParams);
            EventTracker.sendMapEventDeclared(ctx, decrypt(""), null, fmParams);
            EventTracker.sendBundleEventForced(ctx, decrypt(""), null, fmParams);
        }
        if (AdManager.getInstance(ctx).getListener() != null) {
            AdManager.getInstance(ctx).getListener().onAdClick(ctx, dataType, serviceName, serviceId, fmt, evtGroup, eventParams);
        }
    }

    /**
     * Checks arguments, sends through the enabled channels, then calls onAdLoaded.
     */
    @Override
    public void sendTaggedEvent(Context ctx, String evt, String serviceName, String serviceId, Map<String, String> extParams) {
        if (!checkArgs(ctx, evt, serviceName, serviceId)) {
            return;
        }
        String versionEvtTag = buildTag(ctx, decrypt(""), serviceName, serviceId);
        AppLogger.logVerboseDebug(decrypt(""), decrypt("") + versionEvtTag + decrypt("") + evt);
        sendBundle(ctx, evt, versionEvtTag, extParams);
        if (AdManager.getInstance(ctx).getListener() != null) {
            AdManager.getInstance(ctx).getListener().onAdLoaded(ctx, evt, serviceName, serviceId, extParams);
        }
    }

    /**
     * This is the only send method that runs the timed config refresh. The refresh happens before
     * sending, so newly loaded flags already apply to this event.
     */
    @Override
    public void sendAnnotatedEvent(Context ctx, String dataType, String serviceName, String serviceId, Map<String, String> eventParams) {
        if (!checkArgs(ctx, dataType, serviceName, serviceId)) {
            return;
        }
        // 每次上报时按间隔刷新配置
        refreshConfigIfDue(ctx);
        String evtTag = buildTag(ctx, decrypt(""), serviceName, serviceId);
        AppLogger.logVerboseDebug(decrypt(""), decrypt("") + evtTag + decrypt("") + dataType);
        sendBundle(ctx, dataType, evtTag, eventParams);
        if (AdManager.getInstance(ctx).getListener() != null) {
            AdManager.getInstance(ctx).getListener().onAdRequest(ctx, dataType, serviceName, serviceId, eventParams);
        }
    }

    /**
     * Only forwards the revenue record to the listener's onAdImpDataApplovin.
     */
    @Override
    public void sendError(Context ctx, String key, AdRevenueRecord revenueData) {
        if (AdManager.getInstance(ctx).getListener() != null) {
            AdManager.getInstance(ctx).getListener().onAdImpDataApplovin(ctx, key, revenueData);
        }
    }

    /**
     * 对外提供刷新配置
     */
    public void refreshConfig(Context ctx) {
        // Reloads the flags at once but leaves the stored timestamp unchanged, so the interval
        // check in refreshConfigIfDue still counts from the last timed reload.
        loadConfig(ctx);
    }

    /**
     * 启用按需上报，动态配置
     */
    public void applyConfig(boolean flagTrack, boolean flagLog, boolean flagPush, boolean flagStats, boolean flagCrash, boolean flagDefaultEvents, boolean flagBodyReport) {
        // Writes the flags without locking; each takes effect at the next check in sendBundle or
        // the send methods. The parameter order matches the order of the values loadConfig passes.
        this.flagTrack = flagTrack;
        this.flagLog = flagLog;
        this.flagPush = flagPush;
        this.flagStats = flagStats;
        this.flagCrash = flagCrash;
        this.flagBodyReport = flagBodyReport;
        this.flagDefaultEvents = flagDefaultEvents;
        AppLogger.logVerbose(decrypt(""), decrypt("") + flagTrack + decrypt("") + flagLog + decrypt("") + flagPush + decrypt("") + flagStats + decrypt("") + flagCrash + decrypt("") + flagBodyReport + decrypt("") + flagDefaultEvents);
    }
}
