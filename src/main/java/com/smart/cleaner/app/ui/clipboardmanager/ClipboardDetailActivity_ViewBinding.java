package com.smart.cleaner.app.ui.clipboardmanager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class ClipboardDetailActivity_ViewBinding implements Unbinder {
    private ClipboardDetailActivity target;
    private View view7f0900ac;

    @UiThread
    public ClipboardDetailActivity_ViewBinding(ClipboardDetailActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ClipboardDetailActivity_ViewBinding(final ClipboardDetailActivity activity, View source) {
        this.target = activity;

        View view;
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
        activity.tv_detail = Utils.findRequiredViewAsType(source, R.id.yj, StringResolver.decode(""), TextView.class);
        view = Utils.findRequiredView(source, R.id.dy, StringResolver.decode(""));
        this.view7f0900ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onDeleteClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipboardDetailActivity target = this.target;
        if (target == null)
            {throw new IllegalStateException(StringResolver.decode(""));}

        this.target = null;

        view7f0900ac.setOnClickListener(null);
        view7f0900ac = null;

        target.toolbar = null;
        target.tv_detail = null;
    }
}
