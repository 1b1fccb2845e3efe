/*
 * ListPreference whose row adds a widget layout holding a value text and an arrow image, with
 * setters that update them. The views are looked up on each bind, so the setters do nothing before
 * the first onBindViewHolder, and the value is not stored for later binds.
 */
package com.smart.cleaner.app.ui.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceViewHolder;

import com.tool.fast.smart.cleaner.R;

public class AdvancedListPreference extends ListPreference {
    protected TextView currentValueText;
    protected ImageView arrowView;

    public AdvancedListPreference(Context context) {
        super(context);
        init();
    }

    public AdvancedListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AdvancedListPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // All four constructors end here, so every instance uses the same widget layout whatever
        // its attributes.
        setWidgetLayoutResource(R.layout.gs); // resource file
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // References are refreshed on every bind, because the preference list may hand this
        // preference a different row view each time.
        currentValueText = holder.itemView.findViewById(R.id.zf);
        arrowView = holder.itemView.findViewById(R.id.cl);
    }

    public void setCurrentValue(String currentValue) {
        if (currentValueText != null) {
            currentValueText.setText(currentValue);
        }
    }

    public void setVisibilityOfArrow(boolean visible) {
        if (arrowView != null) {
            arrowView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
