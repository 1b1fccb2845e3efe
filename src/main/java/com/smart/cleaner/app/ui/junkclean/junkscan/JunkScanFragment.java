/*
 * Shows the junk scan in progress: a list of categories, the running junk size, and a progress bar
 * driven by timed animation rather than by real scan progress. onCreate creates a
 * JunkScanPresenter, which calls back updateJunkSize, onScanComplete and onAllScanComplete. The
 * bar first creeps toward 700 over five seconds. Once the whole scan is done, it runs from its
 * current value to 1000 in 600 ms, and reaching 1000 tells JunkCleanActivity that scanning is
 * complete. Scanning starts by itself from onCreateView when auto scan is on; otherwise startScan
 * must be called.
 */
package com.smart.cleaner.app.ui.junkclean.junkscan;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.cleaner.data.junk.JunkManager;
import app.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.BaseFragment;
import com.smart.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.smart.cleaner.app.ui.junkclean.model.JunkCleanViewModel;
import com.smart.cleaner.data.junk.base.JunkType;
import com.smart.cleaner.utils.DeviceUtils;
import com.smart.cleaner.utils.FileSizeUtils;
import com.smart.cleaner.utils.PackageUtils;
import com.tool.fast.smart.cleaner.R;

public class JunkScanFragment extends BaseFragment implements JunkScanView {
    public static final String TAG = JunkScanFragment.class.getSimpleName();

    @BindView(R.id.k6)
    TextView mJunkSizeTextView;
    @BindView(R.id.k7)
    TextView mJunkSizeUnitTextView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ot)
    ProgressBar mProgress;

    private JunkScanAdapter mJunkScanAdapter;
    private int mProgressInterval = 100;
    private int mCurrentValue;
    /**
     * Set when the presenter reports the whole scan done; the first animator checks it on every
     * frame and hands over to the finishing run.
     */
    private boolean scanFirstIsFinish;

    private JunkScanContract mPresenter;

    private ValueAnimator valueAnimator;
    private boolean mAutoScan;

    private void initData() {
        // Relies on the presenter created in onCreate and on the flag that onCreateView reads just
        // before calling this.
        if (mPresenter != null && mAutoScan) {
            mPresenter.onStart();
            startScanningAnim(true);    
        }
    }

    private void initView(View root) {
        setUnbinder(ButterKnife.bind(this, root));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Offsets are raw pixels. The first row gets 4 on top and every other row 2, so
                // neighbouring rows end up 2 + 2 = 4 apart, like the outer edges. The last row
                // also gets 60 dp more at the bottom, so it can scroll that far past the end of
                // the list.
                int pos = parent.getChildAdapterPosition(view);
                int itemCount = parent.getAdapter().getItemCount();
                outRect.top = (pos == 0 ? 4 : 2);
                outRect.bottom =
                    (pos == (itemCount - 1) ? 4 + DeviceUtils.dpToPx(getContext(), 60f)
                        : 2);
                outRect.right = 4;
                outRect.left = 4;
            }
        });

        mJunkScanAdapter = new JunkScanAdapter();
        mRecyclerView.setAdapter(mJunkScanAdapter);
    }

    public static JunkScanFragment newInstance(boolean auto) {
        JunkScanFragment fragment = new JunkScanFragment();
        Bundle args = new Bundle();
        args.putBoolean(StringResolver.decode(""), auto);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAllScanComplete(long totalSize) {
        scanFirstIsFinish = true;

        // While the first animator runs, mCurrentValue only takes values from 0 to 700, so this
        // cancels that animator and starts the run to 1000 from wherever the bar stopped.
        if (mCurrentValue <= 700) {
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }

            startScanningAnim(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new JunkScanPresenter(getActivity());
        mPresenter.attachView(this);

        JunkCleanViewModel.INSTANCE.updateJunkCleanCreateData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cz, container, false);
        // With no arguments auto scan is off; if arguments exist but lack the flag, it defaults to
        // on.
        mAutoScan = (getArguments() != null && getArguments().getBoolean(StringResolver.decode(""), true));
        initView(root);
        initData();
        return root;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // release disposes the step subscriptions and asks JunkManager to stop before the view
            // reference is dropped.
            mPresenter.release();
            mPresenter.detachView();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps animator frames from reaching mProgress after this view is
        // destroyed.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Override
    public void onScanComplete(JunkType type) {
        mJunkScanAdapter.onScanCompleted(type);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void startScan() {
        if (mPresenter != null) {
            mPresenter.onStart();
            startScanningAnim(true);
        }
    }

    public void startScanningAnim(boolean scanning) {
        if (scanning) {
            // With three values, the keyframes are spaced evenly in time: 0 to 600 in the first
            // 2500 ms, then only 600 to 700 in the last 2500 ms. The bar therefore slows down and
            // then stalls at 700 if the scan takes longer.
            valueAnimator = ValueAnimator.ofInt(0, 600, 700);
            valueAnimator.setDuration(5000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener((valueAnimator) -> {
                // Frames can still arrive after the activity is gone, so updates stop there.
                if (PackageUtils.isActivityDead(getActivity())) {
                    return;
                }

                if (!scanFirstIsFinish) {
                    mCurrentValue = (int) valueAnimator.getAnimatedValue();
                    mProgress.setProgress(mCurrentValue);
                } else {
                    this.valueAnimator.cancel();
                    startScanningAnim(false);
                }
            });
        } else {
            // Starts from the last value the first run reached. For example, a scan finishing at
            // 3000 ms leaves 600 + 500/2500 × 100 = 620, so the bar covers the remaining 380 in
            // 600 ms.
            valueAnimator = ValueAnimator.ofInt(mCurrentValue, 1000);
            valueAnimator.setDuration(600);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener((valueAnimator) -> {
                if (PackageUtils.isActivityDead(getActivity())) {
                    return;
                }

                int value = (int) valueAnimator.getAnimatedValue();
                mProgress.setProgress(value);
                // The int value reaches 1000 only at the end of the run, so the activity is told
                // at the end; the cast requires the fragment to be hosted in JunkCleanActivity.
                if (value >= 1000) {
                    ((JunkCleanActivity) getActivity()).onJunkScanAllComplete(
                        JunkManager.getInstance(getActivity()).getTotalSize());
                }
            });
        }
        valueAnimator.start();
    }

    @Override
    public void updateJunkSize(long totalSize) {
        Logger.log(TAG, StringResolver.decode("") + totalSize);
        // formatSizeParts returns the number at index 0 and the unit at index 1, and each goes
        // into its own text view.
        String[] sizeStr = FileSizeUtils.formatSizeParts(totalSize);
        mJunkSizeTextView.setText(sizeStr[0]);
        mJunkSizeUnitTextView.setText(sizeStr[1]);
    }
}
