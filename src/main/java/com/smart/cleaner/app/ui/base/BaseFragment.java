/*
 * Releases a ButterKnife binding handed over through setUnbinder when the fragment's view is
 * destroyed.
 */
package com.smart.cleaner.app.ui.base;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

public class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected void setUnbinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so that a later onDestroyView with no new binding does not unbind twice.
            unbinder = null;
        }
    }
}
