/*
 * A tab screen that shows the device's total storage size and routes taps on four views to their
 * actions. A presenter is created and attached in onCreate and detached in onDestroy. ButterKnife
 * binds the size label and click handlers when the view is created and unbinds them when the view
 * is destroyed. The size label is filled when the view is built and again whenever the fragment
 * becomes visible, while onResume asks the presenter to refresh.
 */
package com.smart.cleaner.app.ui.main.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.settings.AppSettings;
import app.log.Logger;
import bs.contract.HomeStatusListener;
import bs.contract.MinePresenter;
import bs.presenter.MinePresenterImpl;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.settings.SettingsActivity;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.FileSizeUtils;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

public class MineFragment extends Fragment implements View.OnClickListener,
        HomeStatusListener {

    /**
     * Log tag passed to Logger in showUsageInfo.
     */
    private static final String TAG = StringResolver.decode("");
    private Unbinder unbinder;
    private MinePresenter mPresenter;

    @BindView(R.id.lq)
    TextView totalSpace;

    private void initView(View root) {
        unbinder = ButterKnife.bind(this, root);
        // Top padding equal to the status bar height keeps the content below the status bar.
        root.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        showUsageInfo();
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    private void showUsageInfo() {
        Logger.log(TAG, StringResolver.decode("") + FileSizeUtils.scaleSize(AppSettings.getInstance().getTotalSize()));
        // The label is set only when the scaled total size is positive, so a zero size leaves the
        // layout's own text in place.
        if ((float) FileSizeUtils.scaleSize(AppSettings.getInstance().getTotalSize()) > 0.0F) {
            totalSpace.setText(FileSizeUtils.formatSize(AppSettings.getInstance().getTotalSize()));
        }
    }

    /**
     * The generated binding wires these four ids and routes each click here.
     */
    @OnClick({R.id.nx, R.id.p4, R.id.hg, R.id.ay})
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        switch (v.getId()) {
            case R.id.p4:
                // showDialog is given the Activity, so the call is skipped when the fragment is
                // detached or its activity is finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mPresenter.showDialog(getActivity());
                break;
            case R.id.hg:
                mPresenter.openPage(getActivity());
                break;
            case R.id.nx:
                Intent mIntent = new Intent(v.getContext(), SettingsActivity.class);
                v.getContext().startActivity(mIntent);
                break;
            case R.id.ay:
                // Starting the activity can throw, for example when no app handles the intent; any
                // exception is ignored, so the tap then does nothing.
                try {
                    Intent intent = new Intent(StringResolver.decode(""), Uri.parse(StringResolver.decode("")));
                    startActivity(intent);
                } catch (Exception e) {
                }
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so the presenter lives as long as the
        // fragment, not its view, and already exists for onResume.
        mPresenter = new MinePresenterImpl();
        mPresenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mineView = inflater.inflate(R.layout.d_, container, false);
        initView(mineView);
        return mineView;
    }

    @Override
    public void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.refresh(getContext());
        }
    }

    @Override
    public void refreshHomeStatus(boolean hasUpdate) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists; the null check on the bound label skips the
        // refresh in that case.
        if (isVisibleToUser && totalSpace != null) {
            showUsageInfo();
        }
    }
}
