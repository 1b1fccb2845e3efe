/*
 * Wires NotificationCleanerActivity's annotated fields and its clean-button click. One constructor
 * binds against the window's decor view, the other against any given view. unbind clears the
 * fields, detaches the click listener, and can succeed only once.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationclean;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.legacy.preference.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;

public class NotificationCleanerActivity_ViewBinding implements Unbinder {
    private NotificationCleanerActivity target;

    private View cleanButtonView;

    @UiThread
    public NotificationCleanerActivity_ViewBinding(NotificationCleanerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationCleanerActivity_ViewBinding(NotificationCleanerActivity target, View source) {
        this.target = target;

        // The list id resolves through androidx.legacy.preference.R, imported here as R, while the
        // button and toolbar use the app's fully qualified R.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringResolver.decode(""), RecyclerView.class);
        // The button is found as a plain View and cast separately, so the same reference can keep
        // the click listener for unbind.
        View view = Utils.findRequiredView(source, com.tool.fast.smart.cleaner.R.id.f0, StringResolver.decode(""));
        target.mCleanBtn = Utils.castView(view, com.tool.fast.smart.cleaner.R.id.f0, StringResolver.decode(""), TextView.class);
        cleanButtonView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
        // cleanAll twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCleanBtnClick(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, com.tool.fast.smart.cleaner.R.id.wo, StringResolver.decode(""), Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationCleanerActivity target = this.target;
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        this.target = null;

        target.mRecyclerView = null;
        target.mCleanBtn = null;
        target.mToolbar = null;

        // Removing the listener drops the anonymous listener's reference to target.
        cleanButtonView.setOnClickListener(null);
        cleanButtonView = null;
    }
}
