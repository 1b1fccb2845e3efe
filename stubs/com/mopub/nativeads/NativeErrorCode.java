// Stand-in for the MoPub SDK (com.mopub), which no registry serves: only the members the app calls.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_INVALID_STATE, NETWORK_NO_FILL, NETWORK_TIMEOUT, SERVER_ERROR_RESPONSE_CODE
}
