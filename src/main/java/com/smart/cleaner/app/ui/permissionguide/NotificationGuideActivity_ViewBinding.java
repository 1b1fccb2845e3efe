/*
 * Binds the four @BindView fields of NotificationGuideActivity to views found under a source view.
 * Utils.findRequiredViewAsType throws if a view is missing or has the wrong type. The one-argument
 * constructor uses the window's decor view as the source, so the content view must already be set.
 * unbind clears the target's fields and its own reference. A second call finds the reference null
 * and throws IllegalStateException.
 */
package com.smart.cleaner.app.ui.permissionguide;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class NotificationGuideActivity_ViewBinding implements Unbinder {
    private NotificationGuideActivity target;

    @UiThread
    public NotificationGuideActivity_ViewBinding(NotificationGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationGuideActivity_ViewBinding(NotificationGuideActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
        target.allowBtn = Utils.findRequiredViewAsType(source, R.id.e0, StringResolver.decode(""), TextView.class);
        target.animationView = Utils.findRequiredViewAsType(source, R.id.nm, StringResolver.decode(""), LottieAnimationView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.xy, StringResolver.decode(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationGuideActivity target = this.target;
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        // The reference is cleared before the fields, so any repeated unbind fails at the check
        // above instead of running again.
        this.target = null;

        target.toolbar = null;
        target.allowBtn = null;
        target.animationView = null;
        target.tvResult = null;
    }
}
