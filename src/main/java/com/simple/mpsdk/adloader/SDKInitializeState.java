/*
 * Stages of an ad SDK's start-up: not begun, under way, succeeded.
 */
package com.simple.mpsdk.adloader;

public enum SDKInitializeState {
    SDK_STATE_UN_INITIALIZE,
    SDK_STATE_INITIALIZING,
    SDK_STATE_INITIALIZE_SUCCESS
}
