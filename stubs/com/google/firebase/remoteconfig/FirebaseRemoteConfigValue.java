// Stand-in for Firebase Remote Config's value (com.google.firebase:firebase-config), which no registry serves.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
