/*
 * Sends the app's analytics events: it sets up the AppLog and Flurry SDKs and routes the track,
 * log and report methods into trackEventWithParams, which writes a verbose log line and then
 * passes the event to EventTracker. putJsonValue is the exception and sends straight to AppLog.
 * Event names and map keys are resolved once into static constants when the class loads, while the
 * screen-level methods near the end resolve their names on each call. Methods that take no Context
 * use the static context stored by setContext, so setContext must run before them or they pass
 * null on. Permission guide reports pick an event name by category and always emit a second, fixed
 * event with the same data.
 */
package app.analytics;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.logging.AppLogger;
import app.report.EventTracker;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.picker.Picker;
import com.flurry.android.FlurryAgent;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.permissionguide.PermissionGuideInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Centralized analytics facade for the application.
 *
 * <p>Initializes AppLog via {@link #initAppLog(Application)} and
 * Flurry via {@link #initFlurry(Context)}, and reports events
 * through {@link EventTracker}.</p>
 */
public class Analytics {

    /**
     * Tag for the single debug line written once AppLog has been started; it is the last value
     * assigned in the static block.
     */
    private static final String logTag;
    /**
     * Shared context read by trackEvent, trackEventName, trackSimpleEvent and trackScreen; it
     * stays null until setContext is called, and whatever object is passed in is held for as long
     * as the class is loaded.
     */
    private static Context context;

    /**
     * Event name under which putJsonValue sends its one-entry JSON object to AppLog.
     */
    public static final String jsonKey;

    // Permission guide event names (per-category)
    public static final String permissionEventDefault, permissionEventOne, permissionEventTwo,
            permissionEventThree, permissionEventSix, permissionEventExtraA;
    /**
     * Names chosen by reportPermissionGuideTwo; the last one in this group is sent on every call
     * of that method.
     */
    public static final String similarEventDefault, similarEventOne, similarEventTwo,
            similarEventThree, similarEventSix, permissionEventExtraB;
    /**
     * Names chosen by reportPermissionGuideThree, laid out the same way, with the last one sent on
     * every call.
     */
    public static final String thirdEventDefault, thirdEventOne, thirdEventTwo,
            thirdEventThree, thirdEventSix, permissionEventExtraC;

    // Permission guide metadata keys
    public static final String guideKeyId, guideKeyType, guideKeyFlag;

    // Tracking event labels
    public static final String defaultEvent, eventX, eventY, eventZ, eventA, eventB, eventC, eventD, eventE, eventF, eventG;

    static {
        // Some decoded values are not stored; the calls keep the decoding order
        jsonKey = StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");

        // Permission guide metadata
        guideKeyId = StringResolver.decode("");
        guideKeyType = StringResolver.decode("");
        guideKeyFlag = StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");

        // Event name constants
        permissionEventDefault = StringResolver.decode("");
        permissionEventOne = StringResolver.decode("");
        permissionEventTwo = StringResolver.decode("");
        permissionEventThree = StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        permissionEventSix = StringResolver.decode("");
        permissionEventExtraA = StringResolver.decode("");
        similarEventDefault = StringResolver.decode("");
        similarEventOne = StringResolver.decode("");
        similarEventTwo = StringResolver.decode("");
        similarEventThree = StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        similarEventSix = StringResolver.decode("");
        permissionEventExtraB = StringResolver.decode("");
        thirdEventDefault = StringResolver.decode("");
        thirdEventOne = StringResolver.decode("");
        thirdEventTwo = StringResolver.decode("");
        thirdEventThree = StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        thirdEventSix = StringResolver.decode("");
        permissionEventExtraC = StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        defaultEvent = StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        eventX = StringResolver.decode("");
        eventY = StringResolver.decode("");
        eventZ = StringResolver.decode("");
        eventA = StringResolver.decode("");
        eventB = StringResolver.decode("");
        eventC = StringResolver.decode("");
        eventD = StringResolver.decode("");
        eventE = StringResolver.decode("");
        eventF = StringResolver.decode("");
        eventG = StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        StringResolver.decode("");
        logTag = StringResolver.decode("");
    }

    // ─── AppLog ───────────────────────────────────────────────────

    public static void initAppLog(Application application) {
        // Both constructor arguments are resolved strings, and every setter below runs on this
        // config before AppLog.init reads it.
        InitConfig initConfig = new InitConfig(
                StringResolver.decode(""),
                StringResolver.decode(""));
        initConfig.setUriConfig(1);
        // The picker is built from the same config object it is then attached to.
        initConfig.setPicker(new Picker(application, initConfig));
        initConfig.setAbEnable(true);
        initConfig.setAutoStart(true);
        initConfig.setH5CollectEnable(false);

        // AppLog's own messages go to AppLogger.logVerbose, so they only reach logcat when verbose
        // logging is allowed for that tag and the Downloads marker file existed when AppLogger was
        // loaded.
        initConfig.setLogger(new ILogger() {
            @Override
            public void log(String msg, Throwable throwable) {
                AppLogger.logVerbose(StringResolver.decode(""), msg);
            }
        });
        AppLog.init(application, initConfig);
        Log.d(logTag, StringResolver.decode(""));
    }

    // ─── Flurry Analytics ─────────────────────────────────────────

    public static void initFlurry(Context context) {
        // Builds and starts the Flurry agent with its own logging on and a resolved identifier
        // string; nothing is stored in this class.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(context, StringResolver.decode(""));
    }

    public static void trackDefaultEvent(Context context) {
        trackEventWithContext(context, defaultEvent);
    }

    public static void setContext(Context context) {
        Analytics.context = context;
    }

    // ─── Event Tracking ───────────────────────────────────────────

    public static void trackEvent(String eventName) {
        // Uses the shared static context, so setContext has to be called before this and the other
        // context-free trackers.
        trackEventDeprecated(context, eventName, StringResolver.decode(""));
    }

    @Deprecated
    public static void trackEventDeprecated(Context ctx, String eventName, String category) {
        trackEventWithParams(ctx, category, eventName, null);
    }

    public static void trackEventName(String eventName) {
        trackEventDeprecated(context, eventName, StringResolver.decode(""));
    }

    public static void trackEventWithContext(Context ctx, String eventName) {
        trackEventDeprecated(ctx, "", eventName);
    }

    /**
     * Common exit for tracked events: it writes a verbose line under AppLogger.defaultTag built
     * from resolved separators, the event name, category and params, then hands the same values to
     * EventTracker. A null params map appears as the text "null" in the log line.
     */
    public static void trackEventWithParams(Context ctx, String eventName, String category,
                                            Map<String, Object> params) {
        AppLogger.logVerbose(AppLogger.defaultTag,
                StringResolver.decode("") + eventName + StringResolver.decode("") +
                        category + StringResolver.decode("") + params);

        EventTracker.logEvent(ctx, eventName, category, params);
    }

    public static void trackSimpleEvent(String eventName) {
        trackEventDeprecated(context, eventName, StringResolver.decode(""));
    }

    /**
     * Passes the event name and category straight through in the same order, with no params.
     */
    public static void trackEventPlain(Context ctx, String eventName, String category) {
        trackEventWithParams(ctx, eventName, category, null);
    }

    public static void trackEventA(Context ctx) {
        trackEventWithContext(ctx, eventA);
    }

    public static void trackEventZ(Context ctx) {
        trackEventWithContext(ctx, eventZ);
    }

    public static void trackEventX(Context ctx) {
        trackEventWithContext(ctx, eventX);
    }

    public static void trackEventY(Context ctx) {
        trackEventWithContext(ctx, eventY);
    }

    // ─── Permission Guide Reporting ───────────────────────────────

    private static void trackPermissionGuide(Context ctx, String eventName, PermissionGuideInfo info) {
        // Each field is stored as its String.valueOf text, so a null reference field is sent as
        // "null"; a null info throws NullPointerException here.
        Map<String, Object> data = new HashMap<>();
        data.put(guideKeyId, String.valueOf(info.id));
        data.put(guideKeyType, String.valueOf(info.type));
        data.put(guideKeyFlag, String.valueOf(info.flag));
        // No category is passed, so the event name alone tells the reports apart.
        trackEventWithParams(ctx, eventName, null, data);
    }

    public static void reportPermissionGuideOne(Context ctx, PermissionGuideInfo info) {
        String eventName = permissionEventDefault;
        // Only categories 1, 2, 3 and 6 have their own names; any other value, such as 0 or 4,
        // keeps permissionEventDefault.
        switch (info.category) {
            case 1: eventName = permissionEventOne; break;
            case 2: eventName = permissionEventTwo; break;
            case 3: eventName = permissionEventThree; break;
            case 6: eventName = permissionEventSix; break;
        }
        trackPermissionGuide(ctx, eventName, info);
        // Always sent after the category event, so each call yields two events carrying identical
        // data.
        trackPermissionGuide(ctx, permissionEventExtraA, info);
    }

    public static void reportPermissionGuideTwo(Context ctx, PermissionGuideInfo info) {
        String eventName = similarEventDefault;
        // Same category mapping as reportPermissionGuideOne, using the similarEvent names.
        switch (info.category) {
            case 1: eventName = similarEventOne; break;
            case 2: eventName = similarEventTwo; break;
            case 3: eventName = similarEventThree; break;
            case 6: eventName = similarEventSix; break;
        }
        trackPermissionGuide(ctx, eventName, info);
        // Fixed second event for this report, sent on every call.
        trackPermissionGuide(ctx, permissionEventExtraB, info);
    }

    public static void reportPermissionGuideThree(Context ctx, PermissionGuideInfo info) {
        String eventName = thirdEventDefault;
        // Same category mapping again, using the thirdEvent names, followed by
        // permissionEventExtraC.
        switch (info.category) {
            case 1: eventName = thirdEventOne; break;
            case 2: eventName = thirdEventTwo; break;
            case 3: eventName = thirdEventThree; break;
            case 6: eventName = thirdEventSix; break;
        }
        trackPermissionGuide(ctx, eventName, info);
        trackPermissionGuide(ctx, permissionEventExtraC, info);
    }

    public static void trackEventG(Context ctx) {
        trackEventWithContext(ctx, eventG);
    }

    public static void trackEventF(Context ctx) {
        trackEventWithContext(ctx, eventF);
    }

    public static void trackScreen(String screenName) {
        trackEventDeprecated(context, screenName, StringResolver.decode(""));
    }

    public static void trackEventC(Context ctx) {
        trackEventWithContext(ctx, eventC);
    }

    public static void trackEventB(Context ctx) {
        trackEventWithContext(ctx, eventB);
    }

    public static void trackEventD(Context ctx) {
        trackEventWithContext(ctx, eventD);
    }

    public static void trackEventE(Context ctx) {
        trackEventWithContext(ctx, eventE);
    }

    // ─── Permission Guide Screens ─────────────────────────────────

    public static void logOpenPermissionSettings(Context ctx) {
        // The event name is resolved on each call instead of being read from a static constant.
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    public static void logPermissionSettingsUnavailable(Context ctx) {
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    public static void logPermissionGranted(Context ctx) {
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    public static void logAllowClick(Context ctx) {
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    public static void trackPermissionGranted(Context ctx) {
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    public static void trackAllowClick(Context ctx) {
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    public static void trackOpenUsageSettings(Context ctx) {
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    public static void trackUsageSettingsMissing(Context ctx) {
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    public static void logNotificationAccessGranted(Context ctx) {
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    public static void logNotificationGuideClick(Context ctx) {
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    public static void logNotificationSettingsOpen(Context ctx) {
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    public static void logNotificationSettingsFailed(Context ctx) {
        trackEventWithContext(ctx, StringResolver.decode(""));
    }

    // ─── JSON Utilities ───────────────────────────────────────────

    public static void putJsonValue(String key, String value) {
        // A fresh one-entry object is built each time; earlier values are not carried over.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            AppLog.onEventV3(jsonKey, jsonObject);
        } catch (JSONException e) {
            // The exception can only come from put, so on failure the stack trace is printed and
            // no event is sent.
            e.printStackTrace();
        }
    }

}
