/*
 * Shows a timed loading animation, then the running apps found by the scan presenter together with
 * a memory summary and a boost button. onCreateView binds the views, sets the summary to zero and
 * calls initLottie, which plays a looping Lottie animation while a five-second counter climbs to
 * 100. Only then is the presenter attached and the list area shown. The presenter and the adapter
 * report back through onAppScanning, onAppScanFinished and onMemorySumChanged, and the boost
 * button hands the adapter's apps back to the presenter.
 */
package com.smart.cleaner.app.ui.boost;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.AppScanContract;
import app.contract.BoostScanCallback;
import app.boost.presenter.AppScanPresenter;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.memorymodel.RunningAppInfo;
import com.smart.cleaner.utils.FileSizeUtils;
import com.smart.cleaner.utils.PackageUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;

/**
 * 应用扫描UI
 */
public class BoostScanningFragment extends Fragment
        implements BoostScanResultAdapter.OnCandidatesChangedListener, View.OnClickListener, BoostScanCallback {
    public static final String TAG = StringResolver.decode("");
    private AppCompatTextView btnBoost;
    private RecyclerView recyclerView;
    private int itemSpace;
    private BoostScanResultAdapter appsAdapter;
    private TextView appsCount;
    private ImageView topCenterImage;
    private TextView topCenterTv;
    private TextView candidatesMemSummary;
    private RelativeLayout scanningInfoContainer;

    private AppScanContract mPresenter;

    private LottieAnimationView mLottieView;
    private ValueAnimator mProgressAnim;
    private TextView contentTv;
    private TextView progressTv;
    private ViewGroup contentLayout;
    private ViewGroup rootLayout;

    /**
     * Applies BoostConfig's colors, text and icon, then starts the timed progress and the Lottie
     * animation. When the default flag is set, the top icon and caption show and the memory
     * summary hides, and the reverse when it is not; the progress percentage shows only for the
     * default type.
     */
    private void initLottie() {
        rootLayout.setBackgroundColor(BoostConfig.INSTANCE.getSecondaryColor());
        contentTv.setText(BoostConfig.INSTANCE.getDescription());
        progressTv.setVisibility(BoostConfig.INSTANCE.isDefaultType() ? View.VISIBLE : View.GONE);
        progressTv.setTextColor(BoostConfig.INSTANCE.getPrimaryColor());
        contentTv.setTextColor(BoostConfig.INSTANCE.getPrimaryColor());
        final boolean temp = BoostConfig.INSTANCE.getDefaultFlag();
        topCenterImage.setVisibility(temp ? View.VISIBLE : View.GONE);
        topCenterTv.setVisibility(temp ? View.VISIBLE : View.GONE);
        candidatesMemSummary.setVisibility(temp ? View.GONE : View.VISIBLE);
        topCenterImage.setImageResource(BoostConfig.INSTANCE.getIconResId());
        topCenterTv.setText(BoostConfig.INSTANCE.getDescription());

        FragmentActivity lifecycleActivity = getActivity();
        // If the activity is already gone nothing animates, and the presenter is then never
        // attached from here.
        if (!PackageUtils.isActivityDead(lifecycleActivity)) {
            // The keyframes are spaced evenly over 5000 ms with linear timing, so each third of
            // the time covers one segment: at 2500 ms, halfway through the 20 to 60 segment, the
            // text shows 40.
            mProgressAnim = ValueAnimator.ofInt(0, 20, 60, 100);
            mProgressAnim.setDuration(5000);
            mProgressAnim.setInterpolator(new LinearInterpolator());
            mProgressAnim.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                // Updates can still arrive after the activity is gone; skipping them avoids
                // touching its views.
                if (PackageUtils.isActivityDead(getActivity())) {
                    return;
                }
                progressTv.setText(value + StringResolver.decode(""));

                // At 100 the loading views give way to the content layout, and the presenter is
                // attached, with this fragment as its view, only now after the full five seconds.
                if (value >= 100) {
                    rootLayout.setBackgroundColor(BoostConfig.INSTANCE.getBackgroundColor());
                    mLottieView.cancelAnimation();
                    mPresenter.attach(BoostScanningFragment.this);
                    mLottieView.setVisibility(View.GONE);
                    contentTv.setVisibility(View.GONE);
                    progressTv.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                }
            });
            mProgressAnim.start();

            // The composition is loaded synchronously on the calling thread from the asset named
            // by BoostConfig's label, and it repeats until cancelled.
            LottieComposition composition = LottieComposition.Factory.fromFileSync(lifecycleActivity, BoostConfig.INSTANCE.getLabel());
            mLottieView.setComposition(composition);
            mLottieView.setRepeatCount(ValueAnimator.INFINITE);
            mLottieView.playAnimation();
        }
    }

    /**
     * Only the layout manager is set here; the adapter is attached when the first scanned app
     * arrives.
     */
    private void initRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    public static BoostScanningFragment newInstance() {
        final BoostScanningFragment fragment = new BoostScanningFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 执行加速并显示加速结果页
     */
    private void performBoost() {
        // Posts the presenter's result event first, then passes the adapter's current apps back to
        // the presenter; if no app was ever scanned, no adapter exists and nothing more happens.
        if (mPresenter != null) {
            mPresenter.postResultEvent();
        }
        if (appsAdapter == null) {
            return;
        }

        final ArrayList<RunningAppInfo> candidates = appsAdapter.getRunningApps();
        mPresenter.onRunningAppsLoaded(candidates);

    }

    @Override
    public void onAppScanFinished() {
        // The boost button becomes visible only once the scan has finished.
        if (getContext() == null) {
            return;
        }

        if (btnBoost != null) {
            btnBoost.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAppScanning(RunningAppInfo appInfo) {
        // The first scanned app creates the adapter, with this fragment as its candidates
        // listener, and attaches it; later apps are added to it and the list scrolls back to the
        // top, with the counter following the adapter's item count.
        if (appsAdapter == null) {
            final ArrayList<RunningAppInfo> runningApps = new ArrayList<>();
            runningApps.add(appInfo);
            appsAdapter = new BoostScanResultAdapter(runningApps, BoostScanningFragment.this);
            if (recyclerView != null) {
                recyclerView.setAdapter(appsAdapter);
            }
        } else {
            appsAdapter.addRunningApp(appInfo);
            recyclerView.scrollToPosition(0);
        }
        appsCount.setText(String.valueOf(appsAdapter.getItemCount()));
    }

    @Override
    public void onAppScanStart() {

    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v == btnBoost) {
            performBoost();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here but attached only when the progress animation in
        // initLottie reaches 100.
        mPresenter = new AppScanPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.d6, container, false);
        btnBoost = rootView.findViewById(R.id.du);
        btnBoost.setOnClickListener(this);
        itemSpace = getResources().getDimensionPixelSize(R.dimen.eg);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        initRecyclerView();
        appsCount = rootView.findViewById(R.id.ck);
        topCenterImage = rootView.findViewById(R.id.wy);
        topCenterTv = rootView.findViewById(R.id.wz);
        candidatesMemSummary = rootView.findViewById(R.id.lt);
        scanningInfoContainer = rootView.findViewById(R.id.sy);
        appsCount.setText(String.valueOf(0));

        // Called with zeros after the summary and button are bound, so the summary starts at a
        // zero size and the boost button starts disabled.
        onMemorySumChanged(0, 0, 0);
        mLottieView = rootView.findViewById(R.id.bz);
        contentTv = rootView.findViewById(R.id.fn);
        progressTv = rootView.findViewById(R.id.os);
        contentLayout = rootView.findViewById(R.id.fm);
        rootLayout = rootView.findViewById(R.id.q3);
        // initLottie needs every view above, including rootLayout and contentLayout, to be bound
        // first.
        initLottie();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the presenter and cancelling both animations stops callbacks after
        // destruction; a progress animation cancelled before reaching 100 never attaches the
        // presenter.
        if (mPresenter != null) {
            mPresenter.detach();
        }
        if (mProgressAnim != null) {
            mProgressAnim.cancel();
        }
        if (mLottieView != null) {
            mLottieView.cancelAnimation();
        }

    }

    @Override
    public void onMemorySumChanged(int appCount, int candidatesCount, long avalableMemorySum) {
        // The first part from formatSizeParts goes into the large style, the second plus a line
        // break into the unit style, and the label string into the label style, each span covering
        // only the text just appended.
        final String[] result = FileSizeUtils.formatSizeParts(avalableMemorySum);
        if (getContext() != null) {
            final TextAppearanceSpan sizeHugeSpan = new TextAppearanceSpan(getContext(), R.style.i7);
            final TextAppearanceSpan sizeUnitSpan = new TextAppearanceSpan(getContext(), R.style.i9);
            final TextAppearanceSpan labelSpan = new TextAppearanceSpan(getContext(), R.style.i8);
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            int startPos = spannableStringBuilder.length();
            spannableStringBuilder.append(result[0]);
            spannableStringBuilder.setSpan(sizeHugeSpan, startPos, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            startPos = spannableStringBuilder.length();
            spannableStringBuilder.append(result[1] + "\n");
            spannableStringBuilder.setSpan(sizeUnitSpan, startPos, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            startPos = spannableStringBuilder.length();
            spannableStringBuilder.append(getContext().getString(R.string.jf));
            spannableStringBuilder.setSpan(labelSpan, startPos, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (candidatesMemSummary != null) {
                candidatesMemSummary.setText(spannableStringBuilder);
            }

            if (btnBoost != null) {
                // The button is enabled only when the candidate count is non-zero, and its text
                // embeds the config title and both size parts.
                btnBoost.setEnabled(candidatesCount != 0);

                String text = getString(R.string.gs, BoostConfig.INSTANCE.getTitle(), result[0], result[1]);
                btnBoost.setText(text);
            }


        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The candidates listener is removed while paused and restored on resume, so the adapter's
        // callbacks reach this fragment only between onResume and onPause.
        if (appsAdapter != null) {
            appsAdapter.setOnCandidatesChangedListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (appsAdapter != null) {
            appsAdapter.setOnCandidatesChangedListener(this);
        }
    }
}
