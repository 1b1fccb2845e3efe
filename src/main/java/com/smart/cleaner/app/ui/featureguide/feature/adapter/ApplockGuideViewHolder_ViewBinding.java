/*
 * Fills the holder's icon and wrapper fields from the item view, and fails if either required view
 * is missing or has the wrong type. unbind clears both fields again.
 */
package com.smart.cleaner.app.ui.featureguide.feature.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.tool.fast.smart.cleaner.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;

public class ApplockGuideViewHolder_ViewBinding implements Unbinder {
    private ApplockGuideViewHolder target;

    @UiThread
    public ApplockGuideViewHolder_ViewBinding(ApplockGuideViewHolder target, View source) {
        this.target = target;

        target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.icon, StringResolver.decode(""), ImageView.class);
        // flWrapper is the view whose size the adapter sets on every bind.
        target.flWrapper = Utils.findRequiredViewAsType(source, com.tool.fast.smart.cleaner.R.id.hq, StringResolver.decode(""), FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplockGuideViewHolder target = this.target;
        // unbind works once; a second call finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        this.target = null;

        target.mAppIcon = null;
        target.flWrapper = null;
    }
}
