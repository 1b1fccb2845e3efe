package com.smart.cleaner.app.ui.cool;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Device temperature for the CPU cooler, read from the sticky battery broadcast.
 */
public class CoolManager {
    private static final float COOL_TEMP = 25f;
    private static final float HOT_TEMP = 50f;

    private static CoolManager instance;

    private Context context;

    public static synchronized CoolManager getInstance() {
        if (instance == null) {
            instance = new CoolManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Battery temperature in °C; the broadcast carries tenths of a degree. */
    public float getTemperature() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 0f;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    public float getCurrentTemp() {
        return getTemperature();
    }

    /** 100 at 25 °C or cooler, 0 at 50 °C or hotter, linear between. */
    public float getCoolingScore() {
        float temp = getTemperature();
        float score = (HOT_TEMP - temp) * 100f / (HOT_TEMP - COOL_TEMP);
        return Math.max(0f, Math.min(100f, score));
    }
}
