/*
 * Shows a plain preference whose row has a widget with a value text and an arrow image. Its
 * constructors all chain into the four-argument one, which sets the widget layout. The views are
 * found on each bind, and setValue and setVisibilityOfArrow change them only after binding.
 */
package com.smart.cleaner.app.ui.applock.databases.prefrence;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.tool.fast.smart.cleaner.R;

public class AdvancedPreference extends Preference {
    
    protected TextView valueText;
    protected ImageView arrowView;
    
    public AdvancedPreference(Context context) {
        this(context, null);
    }

    public AdvancedPreference(Context context, AttributeSet attrs) {
        // Uses the legacy preference library's preferenceStyle attribute as the default style when
        // none is given.
        this(context, attrs, androidx.legacy.preference.R.attr.preferenceStyle);
    }

    public AdvancedPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        // The same value is passed as both the style attribute and the style resource.
        this(context, attrs, defStyleAttr, defStyleAttr);
    }

    public AdvancedPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWidgetLayoutResource(R.layout.eb);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        valueText = holder.itemView.findViewById(R.id.zf);
        arrowView = holder.itemView.findViewById(R.id.cl);
    }

    public void setValue(String value) {
        // Before the first bind valueText is null, so the call is ignored.
        if (valueText != null) {
            valueText.setText(value);
        }
    }

    public void setVisibilityOfArrow(boolean visible) {
        if (arrowView != null) {
            arrowView.setVisibility(visible? View.VISIBLE : View.GONE);
        }
    }
}
