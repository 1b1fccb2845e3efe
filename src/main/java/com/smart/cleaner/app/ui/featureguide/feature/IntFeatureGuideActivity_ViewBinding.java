/*
 * Wires the activity's four view fields to their layout views and routes clicks on two of them to
 * onCleanClick and onCloseClick. The one-argument constructor searches the window's decor view, so
 * the content view must already be set, as initView does before binding. unbind undoes all of this
 * and can run only once.
 */
package com.smart.cleaner.app.ui.featureguide.feature;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class IntFeatureGuideActivity_ViewBinding implements Unbinder {
    private IntFeatureGuideActivity target;

    /**
     * The clicked views are kept so that unbind can remove their listeners.
     */
    private View view7f0904e5;
    private View view7f0900df;

    @UiThread
    public IntFeatureGuideActivity_ViewBinding(IntFeatureGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntFeatureGuideActivity_ViewBinding(final IntFeatureGuideActivity target, View source) {
        this.target = target;

        View view;
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.y2, StringResolver.decode(""), TextView.class);
        target.rlApps = Utils.findRequiredViewAsType(source, R.id.pv, StringResolver.decode(""), RecyclerView.class);
        // The same view fills tvSure and gets the click listener, so tvSure's clicks reach
        // onCleanClick.
        view = Utils.findRequiredView(source, R.id.y3, StringResolver.decode(""));
        target.tvSure = Utils.castView(view, R.id.y3, StringResolver.decode(""), TextView.class);
        view7f0904e5 = view;
        // The debouncing listener drops a click that comes too soon after another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCleanClick(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.y4, StringResolver.decode(""), TextView.class);
        view = Utils.findRequiredView(source, R.id.fb, StringResolver.decode(""));
        view7f0900df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntFeatureGuideActivity target = this.target;
        // A second unbind finds target null and throws, so each binding is released once.
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        this.target = null;

        target.tvSubTitle = null;
        target.rlApps = null;
        target.tvSure = null;
        target.tvTitle = null;

        view7f0904e5.setOnClickListener(null);
        view7f0904e5 = null;
        view7f0900df.setOnClickListener(null);
        view7f0900df = null;
    }
}
