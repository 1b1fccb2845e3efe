/*
 * Null-tolerant adapter over a MoPub ImpressionData: each getter forwards to the wrapped object
 * and returns null when none was given.
 */
package app.prefs;

import androidx.annotation.Nullable;

import com.mopub.network.ImpressionData;

import org.json.JSONObject;

public class ImpressionDataWrapper {
    /**
     * May be null; it is never replaced after construction.
     */
    private ImpressionData impressionData;

    public ImpressionDataWrapper(ImpressionData impressionData) {
        this.impressionData = impressionData;
    }

    @Nullable
    public String getAdUnitFormat() {
        if (impressionData != null) {
            return impressionData.getAdUnitFormat();
        }

        return null;
    }

    @Nullable
    public String getAdUnitId() {
        if (impressionData != null) {
            return impressionData.getAdUnitId();
        }

        return null;
    }

    @Nullable
    public String getAdUnitName() {
        if (impressionData != null) {
            return impressionData.getAdUnitName();
        }

        return null;
    }

    /**
     * Returns null, not an empty object, when nothing is wrapped, so callers must check before
     * reading keys.
     */
    public JSONObject getJsonRepresentation() {
        if (impressionData != null) {
            return impressionData.getJsonRepresentation();
        }

        return null;
    }

    @Nullable
    public String getNetworkName() {
        if (impressionData != null) {
            return impressionData.getNetworkName();
        }

        return null;
    }

    @Nullable
    public String getNetworkPlacementId() {
        if (impressionData != null) {
            return impressionData.getNetworkPlacementId();
        }

        return null;
    }

    /**
     * Null when nothing is wrapped; otherwise the wrapped object's value is returned unchanged.
     */
    @Nullable
    public Double getPublisherRevenue() {
        if (impressionData != null) {
            return impressionData.getPublisherRevenue();
        }

        return null;
    }
}
