// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk) and its MoPub adapter, which no registry serves: only the members the app calls.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public String getImageUrl() {
        return null;
    }
}
