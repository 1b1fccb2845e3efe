/*
 * Wires PermissionGuideDialog's image, two texts and two click handlers from the inflated dialog
 * view, and undoes that in unbind. Cancel calls onCancelClick and enable calls onEnableClick.
 */
package com.smart.cleaner.app.ui.permissionguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class PermissionGuideDialog_ViewBinding implements Unbinder {
    private PermissionGuideDialog target;

    private View enableView;
    private View cancelView;

    @UiThread
    public PermissionGuideDialog_ViewBinding(final PermissionGuideDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view type differs; the decoded text only
        // names the field in that error.
        target.iv_top = Utils.findRequiredViewAsType(source, R.id.jz, StringResolver.decode(""), ImageView.class);
        target.tv_msg1 = Utils.findRequiredViewAsType(source, R.id.yl, StringResolver.decode(""), TextView.class);
        target.tv_msg2 = Utils.findRequiredViewAsType(source, R.id.ym, StringResolver.decode(""), TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, StringResolver.decode(""));
        cancelView = view;
        // Debounced so a burst of taps before the listener re-enables itself results in one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.e0, StringResolver.decode(""));
        enableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnableClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionGuideDialog target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        this.target = null;

        target.iv_top = null;
        target.tv_msg1 = null;
        target.tv_msg2 = null;

        // Both listeners are detached so the views no longer reach the fragment.
        cancelView.setOnClickListener(null);
        cancelView = null;
        enableView.setOnClickListener(null);
        enableView = null;
    }
}
