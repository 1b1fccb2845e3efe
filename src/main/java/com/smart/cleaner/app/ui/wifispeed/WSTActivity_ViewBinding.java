/*
 * Attaches the views of a WSTActivity to its fields and sends clicks on one view to
 * target.onClick. The constructor looks up each view by id under a source view and stores it on
 * the target. unbind() later clears those fields and detaches the click listener. unbind() must be
 * called at most once for each binding.
 */
package com.smart.cleaner.app.ui.wifispeed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class WSTActivity_ViewBinding implements Unbinder {
    private WSTActivity target;

    /**
     * The clicked view is kept here only so unbind() can remove its listener later.
     */
    private View clickView;

    @UiThread
    public WSTActivity_ViewBinding(WSTActivity target) {
        // The window's decor view is the root used for the lookups, so any view in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WSTActivity_ViewBinding(final WSTActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception when the id has no view under the source or
        // the view is not of the given class. The binding stops at the first missing view.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
        target.adContainer = Utils.findRequiredViewAsType(source, R.id.b7, StringResolver.decode(""), LinearLayout.class);
        target.ivWifiStatus = Utils.findRequiredViewAsType(source, R.id.jo, StringResolver.decode(""), ImageView.class);
        target.laWifiStatus = Utils.findRequiredViewAsType(source, R.id.k_, StringResolver.decode(""), LottieAnimationView.class);
        target.tvWifiStatus = Utils.findRequiredViewAsType(source, R.id.y9, StringResolver.decode(""), TextView.class);
        target.tvNetName = Utils.findRequiredViewAsType(source, R.id.xt, StringResolver.decode(""), TextView.class);
        target.tvNetType = Utils.findRequiredViewAsType(source, R.id.xv, StringResolver.decode(""), TextView.class);
        target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.xu, StringResolver.decode(""), TextView.class);
        View view = Utils.findRequiredView(source, R.id.k0, StringResolver.decode(""));
        clickView = view;
        // The debouncing listener ignores a click that arrives before a re-enable posted to the
        // main thread has run. This keeps a fast double tap from calling target.onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
    }

    @Override
    @CallSuper
    public void unbind() {
        WSTActivity target = this.target;
        // The first unbind() sets target to null, so a second call reaches this throw and does not
        // clear the fields again.
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        this.target = null;

        target.mToolbar = null;
        target.adContainer = null;
        target.ivWifiStatus = null;
        target.laWifiStatus = null;
        target.tvWifiStatus = null;
        target.tvNetName = null;
        target.tvNetType = null;
        target.tvNetSpeed = null;

        // Removing the listener drops the anonymous class's reference to the target activity, so
        // the view no longer keeps it reachable.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
