/*
 * Wires PermissionGuideActivity's six views and two click handlers from a view tree and undoes
 * that in unbind. Enable calls onEnableClick and cancel calls onCancelClicked.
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

public class PermissionGuideActivity_ViewBinding implements Unbinder {
    private PermissionGuideActivity target;

    private View enableView;
    private View cancelView;

    /**
     * Uses the window's decor view as the root, the same root used when ButterKnife binds the
     * activity itself.
     */
    @UiThread
    public PermissionGuideActivity_ViewBinding(PermissionGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionGuideActivity_ViewBinding(final PermissionGuideActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view is not of the given class; the
        // decoded text only describes the field in that error.
        target.tv_topMsg1 = Utils.findRequiredViewAsType(source, R.id.yz, StringResolver.decode(""), TextView.class);
        target.tv_topMsg2 = Utils.findRequiredViewAsType(source, R.id.z0, StringResolver.decode(""), TextView.class);
        target.tv_bottomMsg1 = Utils.findRequiredViewAsType(source, R.id.yc, StringResolver.decode(""), TextView.class);
        target.tv_bottomMsg2 = Utils.findRequiredViewAsType(source, R.id.yd, StringResolver.decode(""), TextView.class);
        target.iv_top = Utils.findRequiredViewAsType(source, R.id.jz, StringResolver.decode(""), ImageView.class);
        target.iv_center = Utils.findRequiredViewAsType(source, R.id.js, StringResolver.decode(""), ImageView.class);
        view = Utils.findRequiredView(source, R.id.e0, StringResolver.decode(""));
        enableView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself on
        // the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEnableClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, StringResolver.decode(""));
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionGuideActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        this.target = null;

        target.tv_topMsg1 = null;
        target.tv_topMsg2 = null;
        target.tv_bottomMsg1 = null;
        target.tv_bottomMsg2 = null;
        target.iv_top = null;
        target.iv_center = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // click closures.
        enableView.setOnClickListener(null);
        enableView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
