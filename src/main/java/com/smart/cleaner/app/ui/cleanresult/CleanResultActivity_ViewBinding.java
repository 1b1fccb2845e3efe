/*
 * Connects CleanResultActivity's annotated view fields to views found under a root view, and
 * routes close-button clicks to the activity's onClick. The constructor must run after the content
 * view is set, because each lookup is required and fails when its id is absent. unbind reverses
 * the binding by clearing every field and the click listener. An instance can be unbound only
 * once; a second call throws.
 */
package com.smart.cleaner.app.ui.cleanresult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

public class CleanResultActivity_ViewBinding implements Unbinder {
    private CleanResultActivity target;

    private View closeButtonView;

    @UiThread
    public CleanResultActivity_ViewBinding(CleanResultActivity target) {
        // Uses the window's decor view as the root, so the whole activity layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CleanResultActivity_ViewBinding(final CleanResultActivity target, View source) {
        this.target = target;

        View view;
        target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.q2, StringResolver.decode(""), LinearLayout.class);
        target.mInfoContainer = Utils.findRequiredViewAsType(source, R.id.d_, StringResolver.decode(""), RelativeLayout.class);
        target.mIcYes = Utils.findRequiredViewAsType(source, R.id.iv, StringResolver.decode(""), LottieAnimationView.class);
        target.mScanResult = Utils.findRequiredViewAsType(source, R.id.st, StringResolver.decode(""), TextView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.wo, StringResolver.decode(""), Toolbar.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.bn, StringResolver.decode(""), ViewGroup.class);
        target.flWrapper = Utils.findRequiredViewAsType(source, R.id.hq, StringResolver.decode(""), FrameLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, StringResolver.decode(""), RecyclerView.class);
        // The close button is kept as a plain View in closeButtonView so unbind can clear its
        // click listener later.
        view = Utils.findRequiredView(source, R.id.fb, StringResolver.decode(""));
        target.close_btn = Utils.castView(view, R.id.fb, StringResolver.decode(""), ImageView.class);
        closeButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so rapid taps do
        // not call onBackPressed over and over.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CleanResultActivity target = this.target;
        if (target == null) throw new IllegalStateException(StringResolver.decode(""));
        // Nulling target before clearing the fields makes a second unbind hit the exception above.
        this.target = null;

        target.mRootContainer = null;
        target.mInfoContainer = null;
        target.mIcYes = null;
        target.mScanResult = null;
        target.mToolbar = null;
        target.mAdContainer = null;
        target.flWrapper = null;
        target.mRecyclerView = null;
        target.close_btn = null;

        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
    }
}
