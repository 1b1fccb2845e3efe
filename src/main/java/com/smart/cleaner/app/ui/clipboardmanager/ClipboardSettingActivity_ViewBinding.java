package com.smart.cleaner.app.ui.clipboardmanager;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class ClipboardSettingActivity_ViewBinding implements Unbinder {
    private ClipboardSettingActivity target;

    @UiThread
    public ClipboardSettingActivity_ViewBinding(ClipboardSettingActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ClipboardSettingActivity_ViewBinding(ClipboardSettingActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
        target.tv_clipboardEnableText = Utils.findRequiredViewAsType(source, R.id.yg, StringResolver.decode(""), TextView.class);
        target.clipboard_switch = Utils.findRequiredViewAsType(source, R.id.f_, StringResolver.decode(""), SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipboardSettingActivity target = this.target;
        if (target == null)
            {throw new IllegalStateException(StringResolver.decode(""));}

        this.target = null;

        target.toolbar = null;
        target.tv_clipboardEnableText = null;
        target.clipboard_switch = null;
    }
}
