package com.smart.cleaner.app.ui.clipboardmanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class ClipboardDataHolder_ViewBinding implements Unbinder {
    private ClipboardDataHolder target;

    @UiThread
    public ClipboardDataHolder_ViewBinding(ClipboardDataHolder target, View source) {
        this.target = target;

        target.iv_select = Utils.findRequiredViewAsType(source, R.id.jx, StringResolver.decode(""), CheckBox.class);
        target.tv_clipText = Utils.findRequiredViewAsType(source, R.id.ye, StringResolver.decode(""), TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.yy, StringResolver.decode(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClipboardDataHolder target = this.target;
        if (target == null)
            {throw new IllegalStateException(StringResolver.decode(""));}

        this.target = null;

        target.iv_select = null;
        target.tv_clipText = null;
        target.tv_time = null;
    }
}
