/*
 * Assigns and later clears the arrow, type name, item count, total size and checkbox fields of
 * JunkScanResultGroupViewHolder. The constructor looks up each view in source, and unbind sets
 * every one of those fields back to null.
 */
package com.smart.cleaner.app.ui.junkclean.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class JunkScanResultGroupViewHolder_ViewBinding implements Unbinder {
    private JunkScanResultGroupViewHolder target;

    @UiThread
    public JunkScanResultGroupViewHolder_ViewBinding(JunkScanResultGroupViewHolder target,
            View source) {
        this.target = target;

        // Each lookup is required, so a missing view or one of another class throws here rather
        // than causing a null dereference later.
        target.mArrow = Utils.findRequiredViewAsType(source, R.id.cl, StringResolver.decode(""), ImageView.class);
        target.mJunkTypeName = Utils.findRequiredViewAsType(source, R.id.k8, StringResolver.decode(""), TextView.class);
        target.mJunkItemCount = Utils.findRequiredViewAsType(source, R.id.k1, StringResolver.decode(""), TextView.class);
        target.mTotalSize = Utils.findRequiredViewAsType(source, R.id.x4, StringResolver.decode(""), TextView.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.eq, StringResolver.decode(""),
            AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JunkScanResultGroupViewHolder target = this.target;
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        // Clearing target first makes any later unbind throw; nulling the fields afterwards keeps
        // the holder from holding on to its views.
        this.target = null;

        target.mArrow = null;
        target.mJunkTypeName = null;
        target.mJunkItemCount = null;
        target.mTotalSize = null;
        target.mCheckBox = null;
    }
}
