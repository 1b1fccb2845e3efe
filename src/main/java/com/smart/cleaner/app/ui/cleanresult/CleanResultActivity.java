/*
 * Shows the result screen after one of five cleaning modes, chosen by an intent extra. onCreate
 * reads the mode and result text, binds the views and prepares the check-mark animation. It also
 * sets a toolbar title for the mode, may show an ad, and builds the feature-guide list 150 ms
 * later. onStart plays the animation; when it ends, a 10 ms timer on the main thread runs a
 * transition that shrinks the header, moves the icon left and reveals the result text and close
 * button. onStop disposes that timer. The guide list is a shuffled, trimmed set of suggestions
 * chosen from settings, scan results, battery level, temperature and notification access.
 */
package com.smart.cleaner.app.ui.cleanresult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import app.config.RemoteConfig;
import app.install.CacheManager;
import app.settings.AppSettings;
import app.storage.StorageInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.smart.cleaner.app.ui.cool.CoolManager;
import com.smart.cleaner.app.ui.saver.BatteryMonitor;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.utils.DeviceUtils;
import com.smart.cleaner.utils.FileSizeUtils;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.PrefsHelper;
import com.smart.cleaner.utils.StatusBarUtils;
import com.smart.cleaner.utils.SystemAccessUtils;
import com.tool.fast.smart.cleaner.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 清理结果
 */
public class CleanResultActivity extends ToolBarActivity {

    public static final String EXTRA_JUNK_CLEAN_INFO = StringResolver.decode("");
    public static final String EXTRA_CLEAN_MODE = StringResolver.decode("");

    private static final String TAG = CleanResultActivity.class.getSimpleName();

    @BindView(R.id.q2)
    LinearLayout mRootContainer;
    @BindView(R.id.d_)
    RelativeLayout mInfoContainer;
    @BindView(R.id.iv)
    LottieAnimationView mIcYes;
    @BindView(R.id.st)
    TextView mScanResult;
    @BindView(R.id.wo)
    Toolbar mToolbar;
    @BindView(R.id.bn)
    ViewGroup mAdContainer;
    @BindView(R.id.hq)
    FrameLayout flWrapper;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fb)
    ImageView close_btn;

    /**
     * These are the values of the EXTRA_CLEAN_MODE extra. They pick the title and how the result
     * text is built, and they leave out the guide card that matches the mode just run.
     */
    public static final int CLEAN_MODE_JUNK_CLEAN = 0;
    public static final int CLEAN_MODE_PHONE_BOOST = 1;
    public static final int CLEAN_MODE_CPU_COOLER = 2;
    public static final int CLEAN_MODE_BATTERY_SAVER = 3;
    public static final int CLEAN_MODE_LARGE_FILE = 4;

    private int mCleanMode;
    private String mJunkCleanInfo;
    /**
     * The timer started when the check-mark animation ends, kept so onStop can cancel it.
     */
    private Disposable mDisposable;
    private FeatureGuideAdapter guideAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);

        initData();
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles the toolbar home button only while the activity is still alive; otherwise the
        // default handling runs.
        if(item.getItemId() == android.R.id.home && !PackageUtils.isActivityDead(this)) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.fb)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The composition and end listener were set up in onCreate, so playing here runs the
        // reveal transition every time the screen is started.
        mIcYes.playAnimation();
    }

    @Override
    protected void onStop() {
        // Disposing stops a pending reveal from running after the screen is stopped. If the
        // animation ends again later, a new timer replaces this one.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onStop();
    }

    /**
     * The title defaults to the junk-clean string, so an unknown mode value still gets a title.
     */
    private String getResultTitle() {
        String title = getString(R.string.j7);
        switch (mCleanMode) {
            case CLEAN_MODE_JUNK_CLEAN:
                title = getString(R.string.j7);
                break;
            case CLEAN_MODE_PHONE_BOOST:
                title = getString(R.string.ay);
                break;
            case CLEAN_MODE_CPU_COOLER:
                title = getString(R.string.az);
                break;
            case CLEAN_MODE_BATTERY_SAVER:
                title = getString(R.string.ax);
                break;
            case CLEAN_MODE_LARGE_FILE:
                title = getString(R.string.jm);
                break;
        }
        return title;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing mode extra is treated as junk clean.
            mCleanMode = intent.getIntExtra(EXTRA_CLEAN_MODE, CLEAN_MODE_JUNK_CLEAN);

            switch (mCleanMode) {
                case CLEAN_MODE_JUNK_CLEAN: {
                    String junkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    // Junk clean puts a string resource before the passed text, and falls back to
                    // another resource when the text is missing or empty. The other modes take the
                    // text as it is, which may be null. An unknown mode leaves mJunkCleanInfo
                    // null.
                    if (junkCleanInfo != null && !junkCleanInfo.isEmpty()) {
                        mJunkCleanInfo = getString(R.string.gc) + " " + junkCleanInfo;
                    } else {
                        mJunkCleanInfo = getString(R.string.j5);
                    }
                    break;
                }
                case CLEAN_MODE_PHONE_BOOST:
                case CLEAN_MODE_CPU_COOLER:
                case CLEAN_MODE_BATTERY_SAVER:
                case CLEAN_MODE_LARGE_FILE:
                    mJunkCleanInfo = intent.getStringExtra(EXTRA_JUNK_CLEAN_INFO);
                    break;
            }

        }
        if (AppSettings.getInstance().getVersionCode() < RemoteConfig.getRetryCount()) {
            AppSettings.getInstance().markVersionUpdated();
        }
    }

    private void initIconYes() {
        // Loads the composition synchronously on the main thread from an asset whose name comes
        // from StringResolver.
        LottieComposition composition = LottieComposition.Factory.fromFileSync(this, StringResolver.decode(""));
        mIcYes.setComposition(composition);
        mIcYes.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The layout change runs on the main thread after a 10 ms delay rather than inside
                // the animation callback. The Disposable is stored so onStop can cancel it.
                mDisposable = Observable.timer(10, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            TransitionSet transitionSet = new TransitionSet();
                            // The result text is left out of ChangeBounds, so it only fades in.
                            // Sequential ordering runs the bounds change first and the fade after
                            // it, each lasting 750 ms.
                            transitionSet.addTransition(new ChangeBounds()
                                            .excludeTarget(mScanResult, true));
                            transitionSet.addTransition(new Fade());
                            transitionSet.setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
                            transitionSet.setDuration(750);
                            // This must come before the layout changes below so the transition can
                            // capture both the old and the new layout.
                            TransitionManager.beginDelayedTransition(mRootContainer, transitionSet);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mInfoContainer.getLayoutParams();
                            // The header collapses to 160 dp, and the icon becomes 100 by 100 dp
                            // with a 10 dp left margin, aligned to the parent's left.
                            params.height = DeviceUtils.dpToPx(CleanResultActivity.this, 160.0F);
                            mInfoContainer.setLayoutParams(params);
                            RelativeLayout.LayoutParams animationParams = (RelativeLayout.LayoutParams) mIcYes.getLayoutParams();
                            animationParams.height = DeviceUtils.dpToPx(CleanResultActivity.this, 100.0F);
                            animationParams.width = DeviceUtils.dpToPx(CleanResultActivity.this,100.0F);
                            animationParams.leftMargin = DeviceUtils.dpToPx(CleanResultActivity.this, 10.0F);
                            animationParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            mScanResult.setText(mJunkCleanInfo);
                            mScanResult.setVisibility(View.VISIBLE);
                            close_btn.setVisibility(View.VISIBLE);
                        });
            }
        });
    }

    /**
     * setContentView and ButterKnife.bind must run before any bound field is used. initIconYes
     * must set the composition before onStart plays it.
     */
    private void initView() {
        setContentView(R.layout.a8);
        ButterKnife.bind(this);
        initIconYes();
        initActionBar(mToolbar, getResultTitle());

        View status = findViewById(R.id.q3);
        status.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        // Posting through the RecyclerView runs initGuide on the main thread 150 ms later, after
        // onCreate has returned.
        mRecyclerView.postDelayed(this::initGuide, 150);
        showIAD();
    }

    /**
     * Swaps the wrapper and close button for the guide list, but only once the reveal has made the
     * close button visible. It then rebuilds the list after 150 ms.
     */
    private void showGuideCard() {
        if (close_btn.getVisibility() == View.VISIBLE) {
            flWrapper.setVisibility(View.GONE);
            close_btn.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.postDelayed(this::initGuide, 150);
        }
    }

    private void showIAD() {
        // The ad is shown only when CacheManager allows it for the given key.
        if (CacheManager.INSTANCE.isAllowed(this, StringResolver.decode(""))) {
            CacheManager.INSTANCE.showAd(this, StringResolver.decode(""));
        }
    }

    /**
     * Adds candidate cards in a fixed order, then shuffles them. The junk card is skipped after
     * phone boost or once the guide is dismissed. The cache card is skipped after junk clean or
     * within 180 000 ms (three minutes) of the stored guide time. Further cards depend on a
     * PrefsHelper flag, notification access, battery level and temperature. Three cards are always
     * added.
     */
    public List<FeatureItem> getGuideFeatures() {
        List<FeatureItem> guides = new ArrayList<>();

        if (mCleanMode != CLEAN_MODE_PHONE_BOOST && !AppSettings.getInstance().isGuideDismissed()) {
            int junkSize = AppMemoryManager.SECONDARY_INSTANCE.getScanResults().size();
            String junkTitle = getString(R.string.q9) ;
            // With 12 scan results the title becomes "12" followed by the suffix string; with
            // none, the plain string is used.
            if (junkSize > 0) {
                junkTitle = junkSize + getString(R.string.ql);
            }
            FeatureItem itemData = new FeatureItem(junkTitle, 1, R.drawable.kg, getString(R.string.q_), 1);
            guides.add(itemData);
        }

        long timeStamp = new Date().getTime();
        long lastPostTime = AppSettings.getInstance().getLastGuideTime();
        if (mCleanMode != CLEAN_MODE_JUNK_CLEAN && (timeStamp - lastPostTime) > 180 * 1000L) {
            StorageInfo info = StorageInfo.of(this);
            long totalCacheSize = info.getSize();
            String cacheInfo = getString(R.string.qg) ;
            // formatSizeParts returns a number part and a unit part, which go between a prefix and
            // a suffix string. A size of zero or less keeps the fallback text.
            if (totalCacheSize > 0) {
                String[] sizes = FileSizeUtils.formatSizeParts(totalCacheSize);
                cacheInfo = getString(R.string.qf) + sizes[0] + sizes[1] +
                        getString(R.string.qp);
            }
            FeatureItem itemData = new FeatureItem(cacheInfo, 1, R.drawable.km, getString(R.string.qh), 0);
            guides.add(itemData);
        }

        PrefsHelper helper = PrefsHelper.getInstance();
        if (!helper.getBoolean(StringResolver.decode(""))) {
            FeatureItem itemData = new FeatureItem(getString(R.string.qi), 1, R.drawable.kj, getString(R.string.qj), 3);
            guides.add(itemData);
        }

        if (!SystemAccessUtils.isNotificationListenerEnabled(this)) {
            FeatureItem itemData = new FeatureItem(getString(R.string.qm), 1, R.drawable.kk, getString(R.string.qn), 5);
            guides.add(itemData);
        }

        // battery low
        int chargePercent = BatteryMonitor.getInstance().getChargePercent();
        // The battery card shows only for 1 to 49 percent, so a reading of 0 hides it, and never
        // after battery saver mode. For example, a reading of 35 is inserted into the q7 string.
        if (chargePercent > 0 && chargePercent < 50 && mCleanMode != CLEAN_MODE_BATTERY_SAVER) {
            FeatureItem itemData = new FeatureItem(getString(R.string.q7, chargePercent), 1, R.drawable.kf, getString(R.string.q8), 6);
            guides.add(itemData);
        }

        // CPU High Temp
        if ((int) CoolManager.getInstance().getCurrentTemp() > 30 && mCleanMode != CLEAN_MODE_CPU_COOLER) {
            FeatureItem itemData = new FeatureItem(getString(R.string.qt), 1, R.drawable.kh, getString(R.string.qu), 7);
            guides.add(itemData);
        }

        FeatureItem BackApps = new FeatureItem(getString(R.string.qr), 1, R.drawable.kl, getString(R.string.qq), 8);
        guides.add(BackApps);

        FeatureItem appSleeping = new FeatureItem(getString(R.string.qd), 1, R.drawable.ki, getString(R.string.qe), 9);
        guides.add(appSleeping);

        FeatureItem alertSound = new FeatureItem(getString(R.string.q5), 1, R.drawable.ke, getString(R.string.q6), 12);
        guides.add(alertSound);

        // Shuffling means the cards that survive the trim below differ on each build.
        Collections.shuffle(guides);

        try {
            // Three cards are always added, so the list is never empty here. The view-type 0 item
            // therefore always goes first, ahead of the shuffled cards.
            if (guides.size() > 0) {
                guides.add(0, new FeatureItem(0));
            }
        } catch (Exception e) {}

        // Keeps the leading view-type 0 item plus at most four cards. subList returns a view
        // backed by the original list, and that view is what the adapter receives.
        if (guides.size() >= 5) {
            guides = guides.subList(0,5);
        }
        return guides;
    }

    public void initGuide() {
        // Each call creates a new layout manager and a new adapter over a freshly built,
        // reshuffled card list, then replays the layout animation.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        guideAdapter = new FeatureGuideAdapter(this, getGuideFeatures());
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,
                R.anim.z);
        mRecyclerView.setLayoutAnimation(controller);
        mRecyclerView.setAdapter(guideAdapter);
        mRecyclerView.scheduleLayoutAnimation();
    }
}
