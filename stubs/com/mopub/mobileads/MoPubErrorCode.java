// Stand-in for the MoPub SDK (com.mopub), which no registry serves: only the members the app calls.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    INTERNAL_ERROR, NETWORK_INVALID_STATE, NO_FILL, NETWORK_TIMEOUT, SERVER_ERROR
}
