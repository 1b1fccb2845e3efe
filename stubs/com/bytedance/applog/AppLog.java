// Stand-in for ByteDance AppLog (com.bytedance.applog), which no registry serves.
// It records nothing and has no user or session id.
package com.bytedance.applog;

import android.app.Application;
import android.os.Bundle;

import org.json.JSONObject;

public final class AppLog {
    private AppLog() {}

    public static void init(Application application, InitConfig config) {
    }

    public static void onEventV3(String event, Bundle params) {
    }

    public static void onEventV3(String event, JSONObject params) {
    }

    public static String getUserUniqueID() {
        return null;
    }

    public static String getSessionId() {
        return null;
    }
}
