/*
 * Runs a full-screen boost sequence. After the first layout pass a rocket scales in, then bobs
 * while a star ring spins and AppMemoryManager scans running apps into a local list. When the scan
 * finishes, the memory of the selected apps is summed and a boost of the collected list starts.
 * The result view is revealed through onBoostFinished, which both the boost listener and a handler
 * message sent 6000 ms after onCreate call; isFinished makes later callbacks return once the
 * activity has finished.
 */
package com.smart.cleaner.app.ui.boost;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import app.install.AdHelper;
import app.log.Logger;
import app.settings.AppSettings;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.app.ui.widgets.StarCircleView;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.data.memorymodel.BoostListener;
import com.smart.cleaner.data.memorymodel.RunningAppInfo;
import com.smart.cleaner.data.memorymodel.RunningAppListener;
import com.tool.fast.smart.cleaner.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OBActivity extends BaseActivity implements RunningAppListener, BoostListener {
    private static final String TAG = StringResolver.decode("");
    private View mRootView;

    private TextView message;
    private View translucentBgView;
    private View boostMessageContainer;
    private RelativeLayout boostViewContainer;
    private ImageView rocketView;
    private ObjectAnimator mAnimRocket;
    private ValueAnimator mAnimStar;
    private int windowHeight;
    private int windowWidth;
    private boolean boostFinished;
    private boolean isFinished;

    /**
     * Set only by the handler once MIN_BOOST_DURATION ms have passed.
     */
    private boolean minBoostDurationReached;

    private StarCircleView starCircleView;
    private RelativeLayout adContainer;
    private int savedMemSize;
    private String entryPoint;
    private BoostHandler localHandler;
    /**
     * MIN_BOOST_DURATION is a delay in milliseconds; MSG_MIN_BOOST_DURATION is only the message
     * code the handler matches, not a time.
     */
    private final static int MIN_BOOST_DURATION = 6000;
    private final static int MSG_MIN_BOOST_DURATION = 1000;

    private final List<RunningAppInfo> runningAppInfos = new ArrayList<>();


    /**
     * Called for each scanned app; apps accumulate until onScanFinished and are cleared in
     * onCreate.
     */
    private void onGetApp(RunningAppInfo appInfo) {
        runningAppInfos.add(appInfo);
    }


    /**
     * Recomputes the total from zero, counting only selected apps, and registers for boost
     * callbacks before starting the boost. The whole collected list is passed, selected or not.
     * For example, selected apps of 300 and 200 plus an unselected one of 500 give savedMemSize
     * 500.
     */
    private void onScanFinished() {
        savedMemSize = 0;
        synchronized (runningAppInfos) {
            for (RunningAppInfo appInfo : runningAppInfos) {
                if (appInfo.selected) {
                    savedMemSize += appInfo.memorySize;
                }
            }
        }
        AppMemoryManager.INSTANCE.setBoostListener(this);
        AppMemoryManager.INSTANCE.startBoost(runningAppInfos);
    }


    /**
     * Returns at once if the activity has finished. Otherwise it stops the star spin, reveals the
     * message container, sends the rocket off screen, hides the rocket's container and sets the
     * result text; any exception along the way is caught and ignored.
     */
    private void showBoostResultView() {
        if (isFinished) {
            return;
        }

        try {

            mAnimStar.cancel();

            Animator animator;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int w = boostMessageContainer.getMeasuredWidth();
                int h = boostMessageContainer.getMeasuredHeight();
                int circleH = boostViewContainer.getMeasuredHeight();
                // The circle is centered horizontally, half of boostViewContainer's height above
                // the message container's bottom, and grows from that half height to the larger
                // side; for example, w 1080, h 1600 and circleH 600 give center (540, 1300) and a
                // radius growing from 300 to 1600.
                int endRadius = Math.max(w, h);

                int cx = w / 2;
                int cy = h - circleH / 2;

                animator = ViewAnimationUtils.createCircularReveal(boostMessageContainer, cx, cy, circleH / 2, endRadius);
            } else {
                // Versions before Lollipop fade the container in instead, with the same timing.
                animator = ObjectAnimator.ofFloat(boostMessageContainer, View.ALPHA, 0f, 1f);
            }

            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The container stays invisible until the reveal starts.
                    boostMessageContainer.setPivotX(0f);
                    boostMessageContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(400);
            animator.setStartDelay(60);
            animator.start();


            // The bobbing animation repeats forever, so it is cancelled before being replaced by a
            // 400 ms flight upward by the full window height.
            if (mAnimRocket.isRunning()) {
                mAnimRocket.cancel();
            }
            mAnimRocket = ObjectAnimator.ofFloat(rocketView, View.TRANSLATION_Y, 0f, -windowHeight);
            mAnimRocket.setInterpolator(new AccelerateInterpolator());
            mAnimRocket.setDuration(400);
            mAnimRocket.start();

            boostViewContainer.setVisibility(View.INVISIBLE);

            updateBoostMessage(savedMemSize * 1024);
        } catch (Exception e) {
        }
    }

    private void startRocketFlyingAnim() {
        // Moves the rocket 20 px down and back each second, repeating until showBoostResultView
        // replaces it.
        mAnimRocket = ObjectAnimator.ofFloat(rocketView, View.TRANSLATION_Y, 0f, 20f, 0f);
        mAnimRocket.setDuration(1000);
        mAnimRocket.setRepeatCount(ValueAnimator.INFINITE);
        mAnimRocket.start();

        LinearInterpolator interpolator = new LinearInterpolator();


        starCircleView.setVisibility(View.VISIBLE);
        // Values run from 0 to 360 every 600 ms with linear timing into setTranslation's second
        // argument, repeating until showBoostResultView cancels them.
        mAnimStar = ValueAnimator.ofFloat(0, 360);
        mAnimStar.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            starCircleView.setTranslation(0, value);
        });

        mAnimStar.setInterpolator(interpolator);
        mAnimStar.setDuration(600);
        mAnimStar.setRepeatCount(ValueAnimator.INFINITE);
        mAnimStar.start();

        // Scanning starts only once the flying animation is running, so scan callbacks arrive
        // while the rocket bobs.
        AppMemoryManager.INSTANCE.setScanListener(this);
        AppMemoryManager.INSTANCE.startScan();
    }

    private void startRocketScaleAnim() {
        // Scales the rocket and its container together from 0.6, past full size to 1.15, and back
        // to 1 over 400 ms; when that ends, the flying stage and the scan begin.
        ValueAnimator animator = ValueAnimator.ofFloat(0.6f, 1.15f, 1f);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            Logger.log(TAG, StringResolver.decode("") + value);
            rocketView.setScaleX(value);
            rocketView.setScaleY(value);
            boostViewContainer.setScaleX(value);
            boostViewContainer.setScaleY(value);
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                startRocketFlyingAnim();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(400);
        animator.start();
    }


    private void updateBoostMessage(int usedMemSize) {
        message.setText(getString(R.string.cz));
    }


    @Override
    public void finish() {
        // isFinished is set so the handler and showBoostResultView ignore any later calls.
        super.finish();
        overridePendingTransition(-1, -1);
        isFinished = true;
        Logger.log(TAG, StringResolver.decode(""));
    }


    @Override
    public void onAppScanFinished() {
        // Exceptions from summing or from starting the boost are swallowed here, so a failure at
        // this step does not crash the activity.
        try {
            onScanFinished();
        } catch (Exception e) {
        }
    }


    @Override
    public void onAppScanStart() {
        onScanStart();
    }

    @Override
    public void onAppScanning(RunningAppInfo appInfo) {
        onGetApp(appInfo);
    }

    @Override
    public void onBoostFinished() {
        // boostFinished is set before the test, so the gate depends only on
        // minBoostDurationReached: a boost that ends before the 6000 ms mark returns here, and the
        // handler's later call shows the result.
        boostFinished = true;
        if (!minBoostDurationReached || !boostFinished) {
            return;
        }

        // Tapping the translucent background closes the activity only after the result is shown.
        translucentBgView.setOnClickListener(view -> {
            Tracker.onClick(view);
            Logger.log(TAG, StringResolver.decode(""));
            finish();
        });
        showBoostResultView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
        }
        overridePendingTransition(-1, -1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ak);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        windowWidth = dm.widthPixels;
        windowHeight = dm.heightPixels;

        mRootView = findViewById(android.R.id.content);
        // The listener removes itself so the rocket animation starts exactly once, on the first
        // frame after layout.
        mRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                startRocketScaleAnim();

                return true;
            }
        });

        message = findViewById(R.id.message);
        translucentBgView = findViewById(R.id.xd);
        rocketView = findViewById(R.id.db);
        boostViewContainer = findViewById(R.id.dd);
        boostMessageContainer = findViewById(R.id.da);

        //animation prepare
        boostMessageContainer.setVisibility(View.INVISIBLE);


        starCircleView = findViewById(R.id.dc);
        starCircleView.setVisibility(View.INVISIBLE);

        adContainer = findViewById(R.id.b8);

        localHandler = new BoostHandler(this);
        // Starts the minimum-duration timer; the handler calls onBoostFinished after 6000 ms
        // whether or not the boost callback has already arrived.
        localHandler.sendMessageDelayed(localHandler.obtainMessage(MSG_MIN_BOOST_DURATION), MIN_BOOST_DURATION);
        boostFinished = false;
        isFinished = false;
        runningAppInfos.clear();

        AppSettings.getInstance().resetBoostTime();

        BoostColorAnimator.getInstance().runColorAnimation();

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(StringResolver.decode(""))) {
            entryPoint = intent.getStringExtra(StringResolver.decode(""));
        } else {
            entryPoint = StringResolver.decode("");
        }
        // For one entry point the menu button is hidden; otherwise it opens a popup whose b2 item
        // calls showEditDialog, and returning false leaves the menu's default handling in place.
        if (entryPoint.equals(StringResolver.decode(""))) {
            findViewById(R.id.e2).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.e2).setOnClickListener(view -> {
                Tracker.onClick(view);
                PopupMenu menu = new PopupMenu(this, view);
                menu.setOnMenuItemClickListener(item -> {
                    int id = item.getItemId();
                    if (id == R.id.b2) {
                        showEditDialog();
                    }
                    return false;
                });
                menu.inflate(R.menu.i);
                menu.show();
            });
        }
        findViewById(R.id.fb).setOnClickListener(view -> {
            Tracker.onClick(view);
            // Ignored while already finishing, so repeated taps don't call finish again.
            if (isFinishing()) {
                return;
            }
            finish();
        });

        AdHelper.loadAd(this, adContainer, StringResolver.decode(""), 0, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    private void onScanStart() {
    }

    private void showEditDialog() {
    }


    @Override
    public void onBoostInProgress(int i, int i1) {
    }

    @Override
    public void onBoostProgress(int i, int i1) {
    }

    @Override
    public void onBoostStart() {
    }


    /**
     * Holds the activity weakly so the delayed message doesn't keep a destroyed activity alive,
     * and drops the message if the activity is gone or has finished; its only handled code marks
     * the minimum duration as reached and calls onBoostFinished.
     */
    private static final class BoostHandler extends Handler {
        private WeakReference<OBActivity> activityRef;

        public BoostHandler(OBActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final OBActivity activity = activityRef.get();
            if (activity == null || activity.isFinished) {
                return;
            }
            if (msg.what == MSG_MIN_BOOST_DURATION) {
                Logger.log(StringResolver.decode(""), StringResolver.decode(""));
                activity.minBoostDurationReached = true;
                activity.onBoostFinished();
            }
        }
    }
}
