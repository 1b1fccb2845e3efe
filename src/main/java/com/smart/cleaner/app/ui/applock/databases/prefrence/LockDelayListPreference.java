/*
 * Shows a list preference that, on each bind, hides the arrow and shows the value stored in
 * PrefsHelper under a fixed key, with a fixed fallback.
 */
package com.smart.cleaner.app.ui.applock.databases.prefrence;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.PrefsHelper;

public class LockDelayListPreference extends AdvancedListPreference {

    public LockDelayListPreference(Context context) {
        super(context);
    }

    public LockDelayListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockDelayListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LockDelayListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // This runs after super has found the views, so the arrow and value text exist when they
        // are changed here.
        setVisibilityOfArrow(false);

        // The value is read on every bind, so the row shows the stored value each time it is
        // redrawn.
        String currentValue = PrefsHelper.getInstance().getStringOrDefault(StringResolver.decode(""), StringResolver.decode(""));
        setCurrentValue(currentValue);
    }
}
