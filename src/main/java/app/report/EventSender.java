/*
 * Declares a contract for sending reporting events. Each of its ten methods takes an Android
 * Context and returns nothing, so a caller never learns whether a send worked. Six methods take
 * string fields plus a string-to-string map of extras. The other four each take one record object:
 * AdValueInfo, AdRevenueRecord, AdRecordLite or ImpressionDataWrapper.
 */
package app.report;

import android.content.Context;

import app.prefs.AdRecordLite;
import app.prefs.AdRevenueRecord;
import app.prefs.AdValueInfo;
import app.prefs.ImpressionDataWrapper;

import java.util.Map;

public interface EventSender {
    /**
     * Every String and Map parameter is a plain reference, so nothing in the signature rules out
     * null. The implementer decides how empty or missing fields are handled.
     */
    void sendFullEvent(Context context, String screen, String ust, String eventType, String action, String label, Map<String, String> extra);

    void sendAction(Context context, String eventName, AdValueInfo value);

    void sendError(Context context, String errorType, AdRevenueRecord revenue);

    void sendPayload(Context context, String eventType, AdRecordLite data);

    void sendRecord(Context context, String eventType, ImpressionDataWrapper impression);

    void sendAnnotatedEvent(Context context, String eventType, String reportId, String entryName, Map<String, String> tags);

    void sendLabeledEvent(Context context, String eventCategory, String key, String value, Map<String, String> extras);

    void sendTaggedEvent(Context context, String category, String eventAction, String fingerprint, Map<String, String> details);

    void sendTimedEvent(Context context, String domain, String screen, String eventCategory,
                        String eventAction, String callbackClass, Map<String, String> metadata);

    void sendSimpleEvent(Context context, String event, String group,
                         String domain, String ust, Map<String, String> extras);
}
