/*
 * Decides when to post a charge reminder notification and passes battery level changes to one
 * optional listener. A nested broadcast receiver sends one action to a check that reads a JSON
 * config from RemoteConfig. That check requires a matching switch field and a minimum interval
 * since the stored last reminder time. Every other action is treated as a level update and
 * converted to a percentage.
 */
package com.smart.cleaner.app.ui.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.config.RemoteConfig;
import app.logging.AppLogger;
import app.settings.AppSettings;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.newscene.CleanNotificationHelper;
import com.smart.cleaner.app.ui.newscene.activity.ChargeRemindActivity;

import org.json.JSONObject;

public class BatteryListener {
    private BatteryLevelListener levelListener;

    private String readConfig() {
        return RemoteConfig.getServerHost();
    }

    /**
     * Returns false only when the config parses and either its switch field does not match or too
     * little time has passed. For example, with an interval of 3600000 ms and a last reminder
     * 1000000 ms ago, 1000000 < 3600000, so it returns false. A config that fails to parse ends in
     * the catch and yields true.
     */
    private boolean shouldShowChargeRemind() {
        String config = readConfig();
        try {
            AppLogger.logVerbose(AppLogger.defaultTag, StringResolver.decode("") + config);
            JSONObject jsonObject = new JSONObject(config);
            if (!TextUtils.equals(StringResolver.decode(""), jsonObject.optString(StringResolver.decode("")))) {
                return false;
            }
            // optLong gives 0 when the key is absent, and then the elapsed time is never below the
            // interval.
            long remindInterval = jsonObject.optLong(StringResolver.decode(""));
            long lastRemindTime = AppSettings.getInstance().getLastRemindTime();
            if (System.currentTimeMillis() - lastRemindTime < remindInterval) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Reaches its owning BatteryListener only through the batteryListener field, so that field has
     * to be set before a broadcast arrives.
     */
    public class BatteryChangeReceiver extends BroadcastReceiver {
        BatteryListener batteryListener;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(StringResolver.decode(""))) {
                if (batteryListener.shouldShowChargeRemind()) {
                    CleanNotificationHelper.getInstance().show(context, StringResolver.decode(""),
                            new Intent(context, ChargeRemindActivity.class));
                }
            } else {
                // Any other action carries the battery level and scale
                int level = intent.getIntExtra(StringResolver.decode(""), -1);
                int scale = intent.getIntExtra(StringResolver.decode(""), -1);
                // The level is multiplied by 100 before the integer division. For example, level
                // 45 with scale 50 gives 4500 / 50 = 90.
                int batteryLevel = level * 100 / scale;
                if (batteryListener.levelListener != null) {
                    batteryListener.levelListener.onBatteryLevelChanged(batteryLevel);
                }
            }
        }
    }

    public interface BatteryLevelListener {
        void onBatteryLevelChanged(int level);
    }
}
