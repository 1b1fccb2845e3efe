package com.simple.mpsdk.adloader;

/**
 * The outcome of waiting for an ad SDK's initialisation.
 */
public interface InitCallback {
    void onInitializeSuccess(String appId, String appKey);

    void onInitializeFailure(String detail);
}
