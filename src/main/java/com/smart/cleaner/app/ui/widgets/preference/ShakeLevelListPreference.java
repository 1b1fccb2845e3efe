/*
 * List row that hides its arrow and shows the label of the current shake level from AppSettings on
 * every bind. The stored level string is parsed as an index into the R.array.e string array, with
 * index 1 as the fallback when parsing fails.
 */
package com.smart.cleaner.app.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import app.settings.AppSettings;

import com.tool.fast.smart.cleaner.R;

public class ShakeLevelListPreference extends AdvancedListPreference {
    public ShakeLevelListPreference(Context context) {
        super(context);
    }

    public ShakeLevelListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShakeLevelListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShakeLevelListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Called after super, which has just looked up the arrow and value views; before that,
        // both setters would find null and do nothing.
        setVisibilityOfArrow(false);
        AppSettings appSettings = AppSettings.getInstance();
        int level;
        try {
            level = Integer.parseInt(appSettings.getShakeLevel());
        } catch (Exception e) {
            // A null or non-numeric level string lands here: "2" selects the array's third entry,
            // while "abc" selects the second.
            level = 1;
        }
        setCurrentValue(holder.itemView.getResources().getStringArray(R.array.e)[level]);
    }
}
