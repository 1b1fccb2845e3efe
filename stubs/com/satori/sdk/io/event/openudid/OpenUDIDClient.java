// Stand-in for satori's OpenUDID client (com.satori.sdk.io.event.openudid), which no registry serves.
// It has no device id.
package com.satori.sdk.io.event.openudid;

import android.content.Context;

public final class OpenUDIDClient {
    private OpenUDIDClient() {}

    public static String getOpenUDID(Context context) {
        return null;
    }
}
