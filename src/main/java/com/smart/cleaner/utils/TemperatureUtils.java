/*
 * Formats a Celsius value for display in the unit chosen in AppSettings. It converts to Fahrenheit
 * when the setting does not match the decoded unit string.
 */
package com.smart.cleaner.utils;

import android.content.Context;

import app.settings.AppSettings;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class TemperatureUtils {
    public static String formatTemperature(Context context, float temperature, boolean isTemperatureDiff){
        if (AppSettings.getInstance().getTemperatureUnit().equals(StringResolver.decode("keni"))) {
            return context.getString(R.string.sh, temperature);
        }
        // A difference skips the +32 offset: a rise of 10 °C shows as 18, while a reading of 10 °C
        // shows as 50.
        return context.getString(R.string.sj, isTemperatureDiff ? toFahrenheitDifference(temperature) : celsiusToFahrenheit(temperature));
    }

    // F = C * 9 / 5 + 32
    public static float celsiusToFahrenheit(float celsius) {
        return celsius * 9 / 5 + 32;
    }

    // A temperature difference scales by 9 / 5 without the offset
    public static float toFahrenheitDifference(float diff) {
        return diff * 9 / 5;
    }
}
