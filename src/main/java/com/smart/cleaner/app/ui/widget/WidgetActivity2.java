/*
 * Second widget screen, opened from WidgetActivity1. It sets its layout, binds the toolbar and
 * root view, and pads the root by the status bar height. It has no click handling of its own, and
 * the binding is released in onDestroy.
 */
package com.smart.cleaner.app.ui.widget;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

public class WidgetActivity2 extends ToolBarActivity {

    @BindView(R.id.wo)
    Toolbar toolbar;
    @BindView(R.id.q3)
    ViewGroup rootLayout;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av);
        // Binding must come after setContentView so that the toolbar and root views exist.
        unbinder = ButterKnife.bind(this);
        initActionBar(toolbar, getString(R.string.t3));
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        rootLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unbinder stays null if onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
