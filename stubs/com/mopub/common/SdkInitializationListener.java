// Stand-in for the MoPub SDK (com.mopub), which no registry serves: only the members the app calls.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
