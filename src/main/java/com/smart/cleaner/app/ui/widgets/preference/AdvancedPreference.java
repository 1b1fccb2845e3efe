/*
 * Preference with the same value-and-arrow widget as AdvancedListPreference, except that it keeps
 * the value in a field, so a rebind restores it. Constructors chain down to the four-argument one,
 * defaulting the style attribute to preferenceStyle.
 */
package com.smart.cleaner.app.ui.widgets.preference;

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
    protected String value;

    public AdvancedPreference(Context context) {
        this(context, null);
    }

    public AdvancedPreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.preferenceStyle);
    }

    public AdvancedPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, defStyleAttr);
    }

    public AdvancedPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWidgetLayoutResource(R.layout.gs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        valueText = holder.itemView.findViewById(R.id.zf);
        arrowView = holder.itemView.findViewById(R.id.cl);
        // A value set before the first bind, or before a rebind to a new row, is applied here;
        // null leaves the layout's own text.
        if (value != null) {
            valueText.setText(value);
        }
    }

    public void setValue(String value) {
        // Stored first so a later bind shows it even when no row is bound yet.
        this.value = value;
        if (valueText != null) {
            valueText.setText(value);
        }
    }

    public void setVisibilityOfArrow(boolean visibility) {
        if (arrowView != null) {
            arrowView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }
}
