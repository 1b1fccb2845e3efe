/*
 * Events come in two shapes: the first six methods name the placement, platform and format and
 * carry an extra map, with impressions and clicks also giving the ad unit id and source; the last
 * four hand on one network's revenue record under its ad unit id.
 */
package app.callback;

import android.content.Context;

import app.prefs.AdRecordLite;
import app.prefs.AdRevenueRecord;
import app.prefs.AdValueInfo;
import app.prefs.ImpressionDataWrapper;

import java.util.Map;

/**
 * Listens to every ad event that ReportManager hands on: requests, loads, failures, shows,
 * impressions, clicks and each network's revenue record.
 */
public interface AdReportListener {
    void onAdRequest(Context context, String name, String platform, String format, Map<String, String> extra);

    void onAdLoaded(Context context, String name, String platform, String format, Map<String, String> extra);

    void onAdLoadFailed(Context context, String name, String platform, String format, String error, Map<String, String> extra);

    void onAdShow(Context context, String name, String platform, String format, Map<String, String> extra);

    void onAdImp(Context context, String name, String platform, String format, String adUnitId, String source, Map<String, String> extra);

    void onAdClick(Context context, String name, String platform, String format, String adUnitId, String source, Map<String, String> extra);

    /**
     * Record types follow the helpers that read them: AdRecordLite for TradPlus, AdValueInfo for
     * AdMob, ImpressionDataWrapper for MoPub, AdRevenueRecord for AppLovin.
     */
    void onAdImpDataLite(Context context, String adUnitId, AdRecordLite record);

    void onAdImpDataAdmob(Context context, String adUnitId, AdValueInfo info);

    void onAdImpDataMopub(Context context, String adUnitId, ImpressionDataWrapper wrapper);

    void onAdImpDataApplovin(Context context, String adUnitId, AdRevenueRecord record);
}
