/*
 * Adapts a Google Mobile Ads AdValue plus ad unit details into the same getters and nine-entry
 * JSON form that the other revenue records use. Currency, precision and revenue come from the
 * AdValue, the mediation platform is always null, and the rest are constructor values.
 */
package app.prefs;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdValue;
import com.smart.cleaner.StringResolver;

import org.json.JSONObject;

public class AdValueInfo {
    /**
     * May be null; every getter that reads it checks first.
     */
    private AdValue adValue;

    private String adUnitId;
    private String adUnitFormat;
    private String networkName;  //ad network name
    private final String adUnitName;
    private String networkPlacementId;

    public AdValueInfo(AdValue adValue,
                       String adUnitId,
                       String adUnitFormat,
                       String networkName,
                       String adUnitName,
                       String networkPlacementId) {
        this.adValue = adValue;
        this.adUnitId = adUnitId;
        this.adUnitFormat = adUnitFormat;
        this.networkName = networkName;
        this.adUnitName = adUnitName;
        this.networkPlacementId = networkPlacementId;
    }

    /**
     * Exceptions from put are discarded, so a rejected value just leaves its key out.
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

    /**
     * Null without an AdValue, and toJson then omits the currency key.
     */
    @Nullable
    public String getCurrencyCode() {
        if (adValue != null) {
            return adValue.getCurrencyCode();
        }

        return null;
    }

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

    /**
     * Always null, so toJson never includes the mediation platform key.
     */
    @Nullable
    public String getMediationPlatform() { return null; }

    @Nullable
    public String getNetworkPlacementId() { return networkPlacementId; }

    @Nullable
    public String getPrecisionType() {
        // Codes 1, 2 and 3 each map to their own resolved string, and any other code maps to the
        // default one; a null AdValue takes a further separate string.
        if (adValue != null) {
            switch (adValue.getPrecisionType()) {
                case 1:
                    return StringResolver.decrypt("");
                case 2:
                    return StringResolver.decrypt("");
                case 3:
                    return StringResolver.decrypt("");
                default:
                    return StringResolver.decrypt("");
            }
        }

        return StringResolver.decrypt("");
    }

    /**
     * Returns the raw micros count as a double, not a currency amount: an AdValue of 2500000
     * micros yields 2500000.0.
     */
    @Nullable
    public Double getPublisherRevenue() {
        if (adValue != null) {
            return (double)adValue.getValueMicros();
        }

        return null;
    }
}
