/*
 * Shows the splash screen. It inflates the layout and fills the version label. Once the animation
 * view has had its first layout pass, it waits half a second and then loads and loops a Lottie
 * animation from assets. The wait for layout and the delay mean playback starts only after the
 * view has a real size. The activity check keeps a closed screen from being animated.
 */
package com.smart.cleaner.app.ui.splash;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import com.airbnb.lottie.LottieDrawable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.PackageUtils;
import com.tool.fast.smart.cleaner.R;

public class SplashFragment extends Fragment {
    private static final String TAG = StringResolver.decode("");

    private TextView versionName;
    private LinearLayout iconContainer;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    private void showSplashAnimation(LottieAnimationView lottieAnimationView) {
        // The composition is loaded and parsed synchronously on the calling thread, which is the
        // UI thread because this runs from a Handler callback.
        LottieComposition composition = LottieCompositionFactory.fromAssetSync(getActivity(), StringResolver.decode("")).getValue();
        lottieAnimationView.setComposition(composition);
        lottieAnimationView.setImageAssetsFolder(StringResolver.decode(""));
        lottieAnimationView.playAnimation();
        // The repeat count is set after playAnimation but still applies to the running animation,
        // so it loops without end.
        lottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ab, container, false);
        versionName = rootView.findViewById(R.id.zh);
        versionName.setText(StringResolver.decode(""));
        iconContainer = rootView.findViewById(R.id.c8);
        LottieAnimationView animationView = rootView.findViewById(R.id.u_);
        animationView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so later layout passes cannot schedule a
                // second animation start.
                animationView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A no-argument Handler binds to the current thread's looper, here the UI thread
                // inside a layout callback, so the delayed start runs there 500 ms later.
                new Handler().postDelayed(() -> {
                    // The activity may have closed during the 500 ms wait; in that case the
                    // animation is never started.
                    if (!PackageUtils.isActivityDead(getActivity())) {
                        showSplashAnimation(animationView);
                    }
                }, 500L);
            }
        });
        return rootView;
    }
}
