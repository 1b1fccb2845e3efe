/*
 * Carries one ad revenue report whose values are fixed at construction and converts it to a
 * JSONObject. toJson fills nine entries via putJsonSafely. The currency code is read from
 * StringResolver instead of a field, and the precision type always comes back null.
 */
package app.prefs;

import androidx.annotation.Nullable;

import com.smart.cleaner.StringResolver;

import org.json.JSONObject;

public class AdRevenueRecord {
    private double publisherRevenue;

    private String adUnitId;
    private String adUnitFormat;
    private String networkName;  //ad network name
    /**
     * The only field marked final, though no method reassigns the others after construction.
     */
    private final String adUnitName;
    private String networkPlacementId;
    private String mediationPlatform;

    public AdRevenueRecord(double publisherRevenue,
                           String adUnitId,
                           String adUnitFormat,
                           String networkName,
                           String adUnitName,
                           String networkPlacementId,
                           String mediationPlatform) {
        this.publisherRevenue = publisherRevenue;
        this.adUnitId = adUnitId;
        this.adUnitFormat = adUnitFormat;
        this.networkName = networkName;
        this.adUnitName = adUnitName;
        this.networkPlacementId = networkPlacementId;
        this.mediationPlatform = mediationPlatform;
    }

    /**
     * Any exception from put is ignored, so a value org.json refuses, for example a NaN or
     * infinite revenue, just goes missing from the JSON.
     */
    private void putJsonSafely(JSONObject json, String key, @Nullable Object value) {
        try {
            json.put(key, value);
        } catch (Exception e) {
            // Do nothing.
        }
    }

    @Nullable
    public String getAdUnitFormat() {
        return adUnitFormat;
    }

    @Nullable
    public String getAdUnitId() { return adUnitId; }

    @Nullable
    public String getNetworkName() { return networkName; }

    @Nullable
    public String getAdUnitName() { return adUnitName; }

    @Nullable
    public String getCurrencyCode() {
        return StringResolver.decrypt("");
    }

    /**
     * Because org.json removes a key when given null, the precision-type entry is never written
     * and any null field simply has no key.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        putJsonSafely(jsonObject, StringResolver.decrypt(""), getAdUnitId());
        putJsonSafely(jsonObject, StringResolver.decrypt(""), getAdUnitFormat());
        putJsonSafely(jsonObject, StringResolver.decrypt(""), getNetworkName());
        putJsonSafely(jsonObject, StringResolver.decrypt(""), getAdUnitName());
        putJsonSafely(jsonObject, StringResolver.decrypt(""), getNetworkPlacementId());
        putJsonSafely(jsonObject, StringResolver.decrypt(""), getMediationPlatform());
        putJsonSafely(jsonObject, StringResolver.decrypt(""), getCurrencyCode());
        putJsonSafely(jsonObject, StringResolver.decrypt(""), getPrecisionType());
        putJsonSafely(jsonObject, StringResolver.decrypt(""), getPublisherRevenue());
        return jsonObject;
    }

    @Nullable
    public String getNetworkPlacementId() { return networkPlacementId; }

    @Nullable
    public String getMediationPlatform() { return mediationPlatform; }

    @Nullable
    public String getPrecisionType() {
        return null;
    }

    /**
     * Boxes the primitive field, so it never yields null here.
     */
    @Nullable
    public Double getPublisherRevenue() {
        return publisherRevenue;
    }
}
