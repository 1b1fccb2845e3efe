/*
 * Shows an overlay that demands the stored lock pattern before a protected app opens. The
 * constructor inflates the layout, wires pattern checking and schedules a pager intro 500 ms
 * later. The caller then sets the package name and calls showUnLockView to fill in that app's icon
 * and label. A correct pattern records the unlock time and package in preferences and
 * LockRecordStore, broadcasts them, unlocks the package in LockInfoRepository and dismisses
 * through FloatingWindowManager. Counted wrong patterns can hand off to the security-question
 * screen, and Back or the home action dismiss via handler message 200.
 */
package com.smart.cleaner.app.ui.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import app.analytics.Analytics;

import app.lockrecord.LockRecordStore;
import app.lock.LockInfoRepository;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.applock.gui.LockDeleteAppPasswordAct;
import com.smart.cleaner.app.ui.applock.gui.LockPatternView;
import com.smart.cleaner.app.ui.applock.gui.LockUnlearnPasswordAct;
import com.smart.cleaner.app.ui.applock.gui.PatternBinder;
import com.smart.cleaner.app.ui.floating.FloatingWindowManager;
import com.smart.cleaner.utils.ColorUtils;
import com.smart.cleaner.utils.LockPatternStorage;
import com.smart.cleaner.utils.PermissionUtils;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

public class UnlockView extends FrameLayout {

    private PackageManager packageManager;
    private LockInfoRepository lockManager;

    private Context context;
    private View inflatedView;
    private ViewGroup iconContainer;
    private ImageView appIconView;
    private ImageView shieldIcon;
    private TextView appNameView;
    private TextView labelView;
    private TextView hintText;
    private LockPatternView patternView;
    private ImageView iconPreview;

    private View pageOne;
    private ViewPager viewPager;
    private View pageTwo;
    private View pageThree;
    private ImageView arrowView;

    private AppCompatButton actionButton;

    private LockPatternStorage patternVerifier;
    private PatternBinder patternBinder;

    private WindowManager.LayoutParams layoutParams;
    private ApplicationInfo appInfo;

    private Drawable appIcon;
    /**
     * setPackageName must run before showUnLockView and before any pattern attempt, because
     * loadAppInfo, the records, the broadcast and unlockApp all read this field.
     */
    private String packageName = "";
    private String appLabel;
    /**
     * Counts wrong patterns of at least four cells; this class only ever increments it, so once it
     * reaches 3 every later counted failure checks the security question again.
     */
    private int failCount = 0;

    /**
     * Posted 200 ms after a wrong attempt so the Wrong display mode stays visible briefly before
     * the grid clears.
     */
    private Runnable clearPatternTask = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
        }
    };

    /**
     * Bound to the main looper so dismissal from delayed messages runs on the UI thread; 200 is
     * the only code handled, and both the home action and the Back key send it with a 500 ms
     * delay.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                dismissView();
            }
        }
    };

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    /**
     * Every close path in this class ends here, delegating removal to the FloatingWindowManager
     * singleton.
     */
    private void dismissView() {
        FloatingWindowManager.getInstance().dismiss();
    }

    /**
     * Only refreshes the displayed app info; it does not reset the pattern grid or failCount.
     */
    public void showUnLockView() {
        loadAppInfo();
    }

    public UnlockView(@NonNull Context context) {
        super(context, null, 0);
        initViews();
    }

    private void initViews() {
        context = getContext();
        packageManager = context.getPackageManager();
        lockManager = LockInfoRepository.getInstance();
        // Passing this as the root attaches the layout directly to this FrameLayout, which is why
        // lookups below work on either inflatedView or this.
        inflatedView = LayoutInflater.from(context).inflate(R.layout.cd, this);

        iconContainer = inflatedView.findViewById(R.id.z_);
        appIconView = inflatedView.findViewById(R.id.z9);
        shieldIcon = inflatedView.findViewById(R.id.e2);
        shieldIcon.setVisibility(View.GONE);
        appNameView = findViewById(R.id.zb);
        labelView = inflatedView.findViewById(R.id.lb);
        patternView = inflatedView.findViewById(R.id.za);
        hintText = inflatedView.findViewById(R.id.z8);
        ImageView closeButton = findViewById(R.id.cc);
        closeButton.setImageResource(R.mipmap.a6);
        iconPreview = findViewById(R.id.la);
        viewPager = findViewById(R.id.zq);
        // With clipToPadding off, neighbouring pages may draw into the 1 px side padding while the
        // pager scrolls.
        viewPager.setPadding(1, 0, 1, 0);
        viewPager.setPageMargin(1);
        viewPager.setClipToPadding(false);
        pageOne = findViewById(R.id.c_);
        pageTwo = findViewById(R.id.lc);
        pageThree = findViewById(R.id.x3);
        final UnlockView unlockView = UnlockView.this;
        (new Handler()).postDelayed(() -> unlockView.startIntroAnimation(), 500);
        initPatternView();
    }

    private void loadAppInfo() {
        try {
            // GET_UNINSTALLED_PACKAGES lets the lookup also find packages that were removed but
            // kept their data. Any failure, such as an unknown name, is printed and leaves the
            // previous texts and images.
            appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (appInfo != null) {
                appIcon = packageManager.getApplicationIcon(appInfo);
                appLabel = packageManager.getApplicationLabel(appInfo).toString();
                appNameView.setText(appLabel);
                appIconView.setImageDrawable(appIcon);
                ColorUtils.applyPaletteBackground(appIcon, iconContainer);
                labelView.setText(appLabel);
                // The preview gets its own Drawable built from the constant state, so changes to
                // its bounds or alpha do not affect the icon in appIconView.
                iconPreview.setImageDrawable(appIcon.getConstantState().newDrawable());
                hintText.setText(context.getString(R.string.mb));
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    private void initPatternView() {
        patternView.setGesturePatternItemInside(R.drawable.ed);
        patternView.setGesturePatternItemInsideWrong(R.drawable.ec);
        patternView.setGesturePatternSelected(R.drawable.ee);
        patternView.setGesturePatternSelectedWrong(R.drawable.ef);
        // 0x80ffffff is white at alpha 128 of 255, about half transparent.
        patternView.setLineColorRight(0x80ffffff);
        patternVerifier = new LockPatternStorage(context);

        patternBinder = new PatternBinder(patternView);
        // The callback receives the list of cells the user drew; LockPatternStorage decides
        // whether it equals the stored pattern.
        patternBinder.setPatternCallback(widgetCodes -> {
            if (patternVerifier.matchesStoredPattern(widgetCodes)) {
                Analytics.trackEvent(StringResolver.decode(""));
                patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                // A single timestamp is written to both preferences and LockRecordStore, so both
                // stores describe the same unlock; the broadcast below reads the clock again.
                long intruderTimestamp = System.currentTimeMillis();
                PrefsHelper.getInstance().putLong(StringResolver.decode(""), intruderTimestamp);
                LockRecordStore.setUnlockTime(intruderTimestamp);
                PrefsHelper.getInstance().putString(StringResolver.decode(""), packageName);
                LockRecordStore.setUnlockedPackage(packageName);
                Intent broadcastIntent = new Intent(StringResolver.decode(""));
                broadcastIntent.putExtra(StringResolver.decode(""), System.currentTimeMillis());
                broadcastIntent.putExtra(StringResolver.decode(""), packageName);
                context.sendBroadcast(broadcastIntent);
                // The repository marks the package unlocked before the overlay is removed.
                lockManager.unlockApp(packageName);
                dismissView();
            } else {
                patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);    // 设置错误显示模式
                // Patterns shorter than four cells show as wrong but are not counted. Example: a
                // 3-cell attempt leaves failCount unchanged, while a third wrong 5-cell attempt
                // raises it from 2 to 3.
                if (widgetCodes.size() >= 4) {
                    failCount++;
                    int remainingTime = 3 - failCount;
                    if (remainingTime >= 0) {
                        getResources().getString(R.string.ma);
                    }
                }
                // From the third counted failure on, the security-question screen opens and the
                // overlay closes, but only when the stored question value differs from the value
                // it is compared with; otherwise the user keeps retrying the pattern.
                if (failCount >= 3) {
                    String question = PrefsHelper.getInstance().getStringOrDefault(StringResolver.decode(""), StringResolver.decode(""));
                    if (!TextUtils.equals(question, StringResolver.decode(""))) {
                        LockUnlearnPasswordAct.startAnswerSecurityQuestion(context);
                        dismissView();
                    }
                }
                patternView.postDelayed(clearPatternTask, 200);
            }
        });

        patternView.setOnPatternListener(patternBinder);
        patternView.setTactileFeedbackEnabled(true);
    }

    /**
     * Plays a one-shot swipe by faking a drag across one pager width. Example: with a 1080 px
     * pager, the value animates 0 to 1080 over 400 ms, and each update drags by the negative step,
     * moving one page forward.
     */
    private void startIntroAnimation() {
        viewPager.setAdapter(new LockDeleteAppPasswordAct.AdPageAdapter(context));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int i2) {
                // positionOffset rises from 0 to 1 as the first page scrolls away, so pageOne and
                // pageTwo fade out while pageThree fades in; at 0.25, their alphas are 0.75 and
                // 0.25.
                pageOne.setAlpha(1 - positionOffset);
                pageTwo.setAlpha(1 - positionOffset);
                pageThree.setAlpha(positionOffset);
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        ValueAnimator animator = ValueAnimator.ofInt(0, viewPager.getWidth());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // endFakeDrag runs on both end and cancel, because every beginFakeDrag needs a
                // matching end before the pager settles on a page.
                if (viewPager != null) {
                    try {
                        viewPager.endFakeDrag();
                        // getWidth() / 2 is integer division before widening to double. The start
                        // offset is minus half the width minus the width times |cos(rotation)|: a
                        // width of 40 at rotation 0 gives -(20 + 40) = -60, and the arrow then
                        // slides to the button's width once per second, forever.
                        double halfWidth = arrowView.getWidth() / 2;
                        double width = arrowView.getWidth();
                        double cosine = Math.abs(Math.cos(Math.toRadians(arrowView.getRotation())));
                        ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(arrowView, View.TRANSLATION_X,
                                (float) -(halfWidth + width * cosine), actionButton.getWidth());
                        arrowAnimator.setDuration(1000);
                        arrowAnimator.setInterpolator(new LinearInterpolator());
                        arrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        arrowAnimator.setRepeatMode(ObjectAnimator.RESTART);
                        arrowAnimator.start();
                    } catch (Exception exception) {

                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (viewPager != null) {
                    try {
                        viewPager.endFakeDrag();
                    } catch (Exception exception) {
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Holds the previous animated value, because fakeDragBy takes relative offsets; values
            // 0, 300, 700 produce drags of -300 then -400.
            private int lastValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    int i = (Integer) valueAnimator.getAnimatedValue();
                    int i2 = i - lastValue;
                    lastValue = i;
                    viewPager.fakeDragBy(i2 * -1);
                } catch (Exception exception) {
                }
            }
        });
        animator.setDuration(400);
        // The fake drag must begin before the first update calls fakeDragBy, so it is started
        // ahead of the animator.
        viewPager.beginFakeDrag();
        animator.start();
    }

    /*
     * Schedule view closing after the user returns to the home screen.
     */
    public void closeUnLockViewFormHomeAction() {
        // Does nothing when the view has no parent, so a detached view schedules no dismissal.
        if (getParent() != null && handler != null) {
            handler.sendEmptyMessageDelayed(200, 500);
        }
    }

    /**
     * 重写dispatchKeyEvent方法，拦截实体按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is always consumed. When the view is attached, Back opens the usage-access settings
        // and dismisses the overlay 500 ms later. Every other key returns false without calling
        // super, so it is not dispatched to child views.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (getParent() != null) {
                PermissionUtils.openUsageAccessSettings(context);
                handler.sendEmptyMessageDelayed(200, 500);
            }
            return true;
        }
        return false;
    }

    // Setters
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
