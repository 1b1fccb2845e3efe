/*
 * Static access to Firebase Remote Config: Store.init, reached through Initializer.init, takes the
 * FirebaseRemoteConfig instance, and fetch and getValue read that static field, so init must run
 * before them. fetch activates the fetched values and tells the callback only whether the task
 * succeeded.
 */
package app.config;

import android.app.Application;
import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

/**
 * Firebase Remote Config behind {@link RemoteConfig}: the store that it fetches and reads.
 */
public class RemoteConfigBackend {

    public interface FetchCallback {
        void onFetchComplete(boolean success);
    }

    public static class Initializer {
        public static void init(Application application) {
            Store.init(application);
        }
    }

    public static class Store {
        private static FirebaseRemoteConfig remoteConfig;

        public static void init(Context context) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }

        public static void fetch(FetchCallback callback) {
            // The listener runs on the main thread, the Task default.
            remoteConfig.fetchAndActivate().addOnCompleteListener(task -> callback.onFetchComplete(task.isSuccessful()));
        }

        public static FirebaseRemoteConfigValue getValue(String key) {
            return remoteConfig.getValue(key);
        }
    }
}
