package com.smart.cleaner.app.ui.clipboardmanager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class ClipboardManagerActivity_ViewBinding implements Unbinder {
    private ClipboardManagerActivity target;
    private View view7f090197;
    private View view7f0900ac;

    @UiThread
    public ClipboardManagerActivity_ViewBinding(ClipboardManagerActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ClipboardManagerActivity_ViewBinding(final ClipboardManagerActivity activity, View source) {
        this.target = activity;

        View view;
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
        view = Utils.findRequiredView(source, R.id.jy, StringResolver.decode(""));
        activity.iv_selectAll = Utils.castView(view, R.id.jy, StringResolver.decode(""), CheckBox.class);
        this.view7f090197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onSelectAllClick(source);
            }
        });
        activity.tv_selectAll = Utils.findRequiredViewAsType(source, R.id.yr, StringResolver.decode(""), TextView.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringResolver.decode(""), RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.dy, StringResolver.decode(""));
        activity.btn_delete = Utils.castView(view, R.id.dy, StringResolver.decode(""), Button.class);
        this.view7f0900ac = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                activity.onDeleteClick(source);
            }
        });
        activity.emptyContainer = Utils.findRequiredViewAsType(source, R.id.h6, StringResolver.decode(""), LinearLayout.class);
        activity.clipboardDataLayout = Utils.findRequiredViewAsType(source, R.id.f8, StringResolver.decode(""), ViewGroup.class);
        activity.tv_clipboard_empty = Utils.findRequiredViewAsType(source, R.id.yf, StringResolver.decode(""), TextView.class);
        activity.clipboard_size_tv = Utils.findRequiredViewAsType(source, R.id.f9, StringResolver.decode(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipboardManagerActivity target = this.target;
        if (target == null)
            {throw new IllegalStateException(StringResolver.decode(""));}

        this.target = null;

        view7f090197.setOnClickListener(null);
        view7f090197 = null;
        view7f0900ac.setOnClickListener(null);
        view7f0900ac = null;

        target.toolbar = null;
        target.iv_selectAll = null;
        target.tv_selectAll = null;
        target.recyclerView = null;
        target.btn_delete = null;
        target.emptyContainer = null;
        target.clipboardDataLayout = null;
        target.tv_clipboard_empty = null;
        target.clipboard_size_tv = null;
    }
}
