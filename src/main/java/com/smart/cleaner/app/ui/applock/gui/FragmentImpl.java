/*
 * Base for fragments that only need to name a layout: onCreateView inflates it, keeps the root and
 * passes it to init before returning it. findViewById searches that kept root, so it works only
 * from init onwards; earlier, the root is still null and the call throws.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A fragment that inflates the layout its subclass names and lets the subclass set it up.
 */
public abstract class FragmentImpl extends Fragment {

    private View contentView;

    protected abstract int getContentViewId();

    protected abstract void init(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated root is not attached here; the fragment manager attaches the returned view.
        contentView = inflater.inflate(getContentViewId(), container, false);
        init(contentView);
        return contentView;
    }

    protected View findViewById(int id) {
        return contentView.findViewById(id);
    }
}
