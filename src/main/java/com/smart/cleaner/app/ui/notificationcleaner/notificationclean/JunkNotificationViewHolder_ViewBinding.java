/*
 * Binds and unbinds the annotated fields of JunkNotificationViewHolder. The constructor finds each
 * view in the given row by id and casts it to its declared type, and unbind clears the fields
 * again. unbind can succeed only once per binding object, because it nulls target and a second
 * call throws IllegalStateException.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationclean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class JunkNotificationViewHolder_ViewBinding implements Unbinder {
    private JunkNotificationViewHolder target;

    @UiThread
    public JunkNotificationViewHolder_ViewBinding(JunkNotificationViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view is not of
        // the requested class, so the row layout must contain all four ids with matching view
        // types.
        target.mNotificationIcon = Utils.findRequiredViewAsType(source, R.id.nn, StringResolver.decode(""), ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.nr, StringResolver.decode(""), TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.nk, StringResolver.decode(""), TextView.class);
        target.mNotificationTime = Utils.findRequiredViewAsType(source, R.id.nq, StringResolver.decode(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JunkNotificationViewHolder target = this.target;
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        // Clearing target before the fields means any later unbind call hits the null check above.
        this.target = null;

        target.mNotificationIcon = null;
        target.mTitleView = null;
        target.mContentView = null;
        target.mNotificationTime = null;
    }
}
