package app.prefs;

import androidx.annotation.Nullable;

import com.mp.md.simple.StringDecryptor;

import org.json.JSONObject;

public class AdRevenueRecord {
    private double publisherRevenue;

    private String adUnitId;
    private String adUnitFormat;
    private String networkName;  //ad network name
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
        return StringDecryptor.decrypt("");
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        putJsonSafely(jsonObject, StringDecryptor.decrypt(""), getAdUnitId());
        putJsonSafely(jsonObject, StringDecryptor.decrypt(""), getAdUnitFormat());
        putJsonSafely(jsonObject, StringDecryptor.decrypt(""), getNetworkName());
        putJsonSafely(jsonObject, StringDecryptor.decrypt(""), getAdUnitName());
        putJsonSafely(jsonObject, StringDecryptor.decrypt(""), getNetworkPlacementId());
        putJsonSafely(jsonObject, StringDecryptor.decrypt(""), getMediationPlatform());
        putJsonSafely(jsonObject, StringDecryptor.decrypt(""), getCurrencyCode());
        putJsonSafely(jsonObject, StringDecryptor.decrypt(""), getPrecisionType());
        putJsonSafely(jsonObject, StringDecryptor.decrypt(""), getPublisherRevenue());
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

    @Nullable
    public Double getPublisherRevenue() {
        return publisherRevenue;
    }
}
