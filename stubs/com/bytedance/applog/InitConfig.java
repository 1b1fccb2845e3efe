// Stand-in for ByteDance AppLog's start configuration (com.bytedance.applog), which no registry serves.
// It keeps nothing.
package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;

public class InitConfig {
    public InitConfig(String appId, String channel) {
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setPicker(Picker picker) {
    }

    public void setAbEnable(boolean enable) {
    }

    public void setAutoStart(boolean autoStart) {
    }

    public void setH5CollectEnable(boolean enable) {
    }

    public void setLogger(ILogger logger) {
    }
}
