/*
 * List row that hides its arrow and, on every bind, shows the temperature unit string from
 * AppSettings as its current value, without any lookup in the entry arrays.
 */
package com.smart.cleaner.app.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import app.settings.AppSettings;

public class TempListPreference extends AdvancedListPreference {
    public TempListPreference(Context context) {
        super(context);
    }

    public TempListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TempListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TempListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Runs after super so the arrow and value views are already found; the unit is read fresh
        // each bind, so a changed setting shows on the next rebind.
        setVisibilityOfArrow(false);
        AppSettings appSettings = AppSettings.getInstance();
        setCurrentValue(appSettings.getTemperatureUnit());
    }

}
