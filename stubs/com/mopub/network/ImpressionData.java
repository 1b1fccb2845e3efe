// Stand-in for the MoPub SDK (com.mopub), which no registry serves: only the members the app calls; no impression ever happens, so none is built.
package com.mopub.network;

import org.json.JSONObject;

public class ImpressionData {
    private ImpressionData() {
    }

    public String getAdUnitFormat() { return null; }

    public String getAdUnitId() { return null; }

    public String getAdUnitName() { return null; }

    public String getNetworkName() { return null; }

    public String getNetworkPlacementId() { return null; }

    public Double getPublisherRevenue() { return null; }

    public JSONObject getJsonRepresentation() { return new JSONObject(); }
}
