/*
 * Binds the icon, title, content and action views of a FeatureViewHolder row, found under the
 * given source view, and clears them on unbind. Each of the four lookups is required, so a layout
 * missing any of these ids fails when the binding is created. Calling unbind a second time throws,
 * because target is set to null before the fields are cleared.
 */
package com.smart.cleaner.app.ui.cleanresult;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.tool.fast.smart.cleaner.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;

public class FeatureViewHolder_ViewBinding implements Unbinder {
    private FeatureViewHolder target;

    @UiThread
    public FeatureViewHolder_ViewBinding(FeatureViewHolder target, View source) {
        this.target = target;

        target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.icon, StringResolver.decode(""), ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.y4, StringResolver.decode(""), TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.xj, StringResolver.decode(""), TextView.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.xf, StringResolver.decode(""), TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeatureViewHolder target = this.target;
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        this.target = null;

        target.mAppIcon = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.tvAction = null;
    }
}
