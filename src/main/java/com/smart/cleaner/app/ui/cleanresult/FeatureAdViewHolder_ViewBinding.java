/*
 * Binds FeatureAdViewHolder's ad container, found by id under the given row view, and clears it
 * again on unbind.
 */
package com.smart.cleaner.app.ui.cleanresult;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class FeatureAdViewHolder_ViewBinding implements Unbinder {
    private FeatureAdViewHolder target;

    @UiThread
    public FeatureAdViewHolder_ViewBinding(FeatureAdViewHolder target, View source) {
        this.target = target;

        // The lookup is required, so a row layout without this id fails when the binding is
        // created.
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.kt, StringResolver.decode(""), LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeatureAdViewHolder target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        this.target = null;

        target.mAdContainer = null;
    }
}
