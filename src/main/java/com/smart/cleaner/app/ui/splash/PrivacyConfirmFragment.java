/*
 * Shows a splash Lottie animation, fades in a logo, then slides a privacy panel up into view; the
 * panel holds a consent checkbox that enables an open button, and an underlined notice that opens
 * an intent. onCreateView wires the views, and on the first layout pass it moves the panel down by
 * its own height. 500 ms later showSplashAnimation plays the Lottie. When that ends, and after a
 * further 500 ms, the logo alpha runs from 0 to 1 over 500 ms, and then the panel slides back to
 * translation 0. The open button stores a preference flag and requests a permission through
 * PermissionUI, passing a PrivacyPermissionCallback for this fragment.
 */
package com.smart.cleaner.app.ui.splash;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import android.graphics.Color;

import app.log.Logger;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.permission.PermissionUI;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import java.util.Arrays;

public class PrivacyConfirmFragment extends Fragment {

    private static final String TAG = StringResolver.decode("");

    /**
     * Only its alpha is changed, by the logo fade.
     */
    private TextView appLogo;

    LinearLayout privacyLayout;

    /**
     * Kept as a field so a later run can cancel a fade that is still running before it starts a
     * new one.
     */
    private ValueAnimator logoAnimator;

    ProgressBar mProgressBar;

    public static PrivacyConfirmFragment newInstance() {
        return new PrivacyConfirmFragment();
    }

    /**
     * Does nothing when PackageUtils.isActivityDead reports that the host activity is gone. The
     * Lottie composition is loaded synchronously on the calling thread before it plays.
     */
    private void showSplashAnimation(final LottieAnimationView lottieAnimationView) {
        if (PackageUtils.isActivityDead(getActivity())) {
            return;
        }
        LottieComposition lottieComposition = LottieCompositionFactory
            .fromAssetSync(getActivity(), StringResolver.decode("")).getValue();
        lottieAnimationView.setImageAssetsFolder(StringResolver.decode(""));
        lottieAnimationView.setComposition(lottieComposition);
        lottieAnimationView.playAnimation();
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The Handler is built on the thread that runs the animator callback, so the fade
                // and slide run there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (logoAnimator != null && logoAnimator.isRunning()) {
                            logoAnimator.cancel();
                        }

                        logoAnimator = ValueAnimator.ofFloat(0, 1);
                        logoAnimator.setDuration(500);
                        logoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                        logoAnimator.start();

                        // getAnimatedFraction is the interpolated fraction, so the alpha eases in
                        // and out between 0 and 1.
                        logoAnimator.addUpdateListener((animation) -> {
                            float value = animation.getAnimatedFraction();
                            appLogo.setAlpha(value);
                        });

                        logoAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);

                                Logger.log(StringResolver.decode(""),
                                    StringResolver.decode("")
                                        + privacyLayout.getHeight());

                                // The panel height is read only now, after layout. With a height
                                // of 300 px, translationY falls linearly from 300 to 0 and is 150
                                // at 250 ms.
                                final ValueAnimator animator = ValueAnimator.ofFloat(
                                    privacyLayout.getHeight(), 0);
                                animator.setDuration(500);
                                animator.setInterpolator(new LinearInterpolator());
                                animator.addUpdateListener(slide -> {
                                    float transy = (float) slide.getAnimatedValue();
                                    privacyLayout.setTranslationY(transy);
                                });
                                animator.start();
                            }
                        });
                    }
                }, 500);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View v = inflater.inflate(R.layout.an, container, false);
        appLogo = v.findViewById(R.id.cc);
        mProgressBar = v.findViewById(R.id.progress_bar);
        try {
            // Tints the spinner red. Any exception, such as a null drawable, is swallowed so view
            // creation still goes on.
            mProgressBar.getIndeterminateDrawable()
                .setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        } catch (Exception ignored) {
        }
        final LottieAnimationView lottieAnimationView = v.findViewById(R.id.u_);
        // This listener reads privacyLayout, which is assigned further down in this method. That
        // works only because the first layout pass runs after onCreateView returns.
        lottieAnimationView.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Moves the panel down by its measured height, which hides it below its final
                    // place until the slide-in animation runs.
                    privacyLayout.setTranslationY(privacyLayout.getHeight());
                    // Removing the listener makes this run only on the first layout pass; the
                    // method name changed at API 16.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        lottieAnimationView.getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                    } else {
                        lottieAnimationView.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    }
                    new Handler().postDelayed(
                        () -> showSplashAnimation(lottieAnimationView),
                        500);
                }
            });

        // Does nothing if the fragment is detached. Otherwise the preference flag is set to true
        // before the permission request starts, so it is stored whatever the user answers.
        v.findViewById(R.id.nv).setOnClickListener(
            view -> {
                Tracker.onClick(view);
                if (getActivity() != null) {
                    PrefsHelper.getInstance().putBoolean(StringResolver.decode(""), true);
                    PermissionUI.requestPermissions(
                        getActivity(),
                        Arrays.asList(new String[]{StringResolver.decode("")}),
                        new PrivacyPermissionCallback(this)
                    );
                }
            });
        privacyLayout = v.findViewById(R.id.oj);
        TextView adNotice = v.findViewById(R.id.bc);
        SpannableString ss = new SpannableString(getString(R.string.pd));
        // Flags of 0 underline the whole text, from 0 to length.
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), 0);
        adNotice.setText(ss);
        v.findViewById(R.id.bc).setOnClickListener(view -> {
            Tracker.onClick(view);
            // Swallows failures such as no activity being able to handle the intent, so a tap
            // never crashes the screen.
            try {
                startActivity(new Intent(StringResolver.decode(""),
                    Uri.parse(StringResolver.decode(""))));
            } catch (Exception ignored) {
            }
        });
        final AppCompatCheckBox checkBox = v.findViewById(R.id.eq);
        // The open button is looked up by id on every change and is enabled only while the box is
        // checked.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.onCheckedChanged(buttonView, isChecked);
            if (isChecked) {
                v.findViewById(R.id.nv).setEnabled(true);
            } else {
                v.findViewById(R.id.nv).setEnabled(false);
            }
        });
        // If the box starts unchecked, this fires the listener and enables the button. If it is
        // already checked, no change event fires and the button keeps the state set in the layout.
        checkBox.setChecked(true);
        return v;
    }
}
