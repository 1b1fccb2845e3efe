/*
 * Runs the home screen: a looping Lottie animation and status text are drawn in one of two themes,
 * and taps on the animation, the status text or three action buttons start other screens. The
 * theme follows showJunkClean, which starts from AppSettings and is then replaced by each value of
 * the shared CleanViewModel LiveData. onCreate builds and attaches the presenter, and the
 * background check runs through the handler 500 ms after the view is created (only once the
 * permission check passes), after a RefreshEvent, or at once after a CleanEvent. Some taps first
 * pass checkFilePermission, which on Android 11 and later can poll every 100 ms for all-files
 * access before opening the target screen.
 */
package com.smart.cleaner.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.airbnb.lottie.LottieDrawable;

import app.analytics.Analytics;
import core.event.CleanEvent;
import core.event.RefreshEvent;
import core.home.HomePresenter;
import core.home.HomeView;
import core.presenter.HomePresenterImpl;
import app.settings.AppSettings;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.smart.cleaner.app.ui.boost.OBActivity;
import com.smart.cleaner.app.ui.genscan.GenScanActivity;
import com.smart.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.smart.cleaner.app.ui.junkclean.model.CleanViewModel;
import com.smart.cleaner.app.ui.permission.PermissionUI;
import com.smart.cleaner.app.ui.permissionguide.Android11StoragePerDialog;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.BackgroundUtils;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

import java.util.Arrays;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainFragment extends Fragment implements HomeView {

    private static final String TAG = StringResolver.decode("");
    /**
     * Request code for the storage settings screen, matched in onActivityResult so the pending
     * poll can be removed.
     */
    private static final int REQUEST_FILL_PERMISSION_SETTING = 39030;
    @BindView(R.id.lj)
    LottieAnimationView mainAnim;
    @BindView(R.id.ys)
    TextView tv_status;
    @BindView(R.id.os)
    TextView tv_progress;
    @BindView(R.id.tx)
    ImageView smallBoostImage;
    @BindView(R.id.dj)
    ViewGroup bottomLayout;
    @BindView(R.id.q3)
    ViewGroup rootLayout;
    @BindView(R.id.wu)
    View topBg;
    /**
     * Bound in the order am, ap, as; initMainContainer makes each one a square of the same width.
     */
    @BindViews({R.id.am,
            R.id.ap, R.id.as})
    ViewGroup[] actionBtn;
    private Unbinder unbinder;
    /**
     * Set to true only in onPause when the animation was running, and read by resetMainAnim to
     * decide whether to replay.
     */
    private boolean mMainAnimStart;
    private HomePresenter mHomePresenter;
    private String enterPoint;
    /**
     * Picks both the theme in initCenterView and the route a main tap takes in onItemClick.
     */
    private boolean showJunkClean;
    private AppSettings settingHelper;
    /**
     * Kept in a field so that onActivityResult can remove the same instance from the handler.
     */
    private Runnable checkPermission;

    /**
     * Any message, whatever its what value, starts the background check; the handler also runs the
     * permission polling runnable. The no-argument constructor binds it to the Looper of the
     * thread that constructs the fragment.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initBackgroundCheck();
        }
    };

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * 方法__初始化View
     */
    private void initViews(View view) {
        // Binding must come first, because the steps below and initCenterView use the bound views.
        unbinder = ButterKnife.bind(this, view);
        // enterPoint stays null unless the host activity's intent carries the extra.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra(StringResolver.decode(""))) {
            enterPoint = intent.getStringExtra(StringResolver.decode(""));
        }
        //padding
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);

        showJunkClean = AppSettings.getInstance().shouldShowJunkClean();
        // The settings value is pushed into the shared LiveData before observing. The observer
        // then gets that latest value once the view lifecycle is active, so initCenterView runs
        // for the first time from the observer.
        CleanViewModel.INSTANCE.getCleanStatusData().setValue(StringResolver.decode(showJunkClean ? "" : ""));
        CleanViewModel.INSTANCE.getCleanStatusData().observe(getViewLifecycleOwner(), s -> {
                    // Only an exact match turns junk mode on; any other value, null included,
                    // gives the boost theme.
                    this.showJunkClean = TextUtils.equals(s, StringResolver.decode(""));
                    initCenterView();
                }
        );
    }

    /**
     * Called on every LiveData change. It reapplies colours, text and visibility for the current
     * mode and restarts the infinite animation from the chosen file.
     */
    private void initCenterView() {
        String name1;
        if (showJunkClean) {
            name1 = StringResolver.decode("");
            BackgroundUtils.setGradientBackground(getActivity(), rootLayout, R.color.bn, R.color.bm);
            BackgroundUtils.setCornersGradientBackground(getActivity(), topBg, new int[]{40, 40, 0, 0}, R.color.bn, R.color.bm);
            BackgroundUtils.setRippleStrokeBackground(getActivity(), tv_status, 33, R.color.white, R.color.bo, 3, true, R.color.go);
            tv_status.setTextColor(getResources().getColor(R.color.bl));
            tv_status.setText(getString(R.string.gh));
            tv_progress.setVisibility(View.GONE);
            smallBoostImage.setVisibility(View.GONE);
        } else {
            name1 = StringResolver.decode("");
            BackgroundUtils.setGradientBackground(getActivity(), rootLayout, R.color.av, R.color.av);
            BackgroundUtils.setRippleStrokeBackground(getActivity(), tv_status, 33, R.color.white, R.color.ax, 3, true, R.color.go);
            BackgroundUtils.setCornersGradientBackground(getActivity(), topBg, new int[]{40, 35, 0, 0}, R.color.av, R.color.au);
            tv_status.setTextColor(getResources().getColor(R.color.aw));
            tv_status.setText(getString(R.string.au));
            // nextInt(60) gives 0 to 59, and the 10 is added as an int before the string is
            // appended, so the text runs from "10" to "69" plus the suffix. For example, 25 shows
            // as "35" plus the suffix.
            tv_progress.setText(new Random().nextInt(60) + 10 + StringResolver.decode(""));
            tv_progress.setVisibility(View.VISIBLE);
            smallBoostImage.setVisibility(View.VISIBLE);
        }
        // fromFileSync loads the composition on the calling thread, here the UI thread, before
        // playback starts.
        LottieComposition lottieComposition = LottieComposition.Factory.fromFileSync(getActivity(), name1);
        mainAnim.setComposition(lottieComposition);
        mainAnim.setRepeatCount(LottieDrawable.INFINITE);
        mainAnim.playAnimation();
    }

    private void initMainContainer() {
        // Each button is a square a third of the screen width after taking off 56 and 96 pixels.
        // On a 1080 px screen that is (1080 - 152) / 3 = 928 / 3 = 309 px, since integer division
        // drops the remainder. The casts require the buttons to sit in a LinearLayout and
        // bottomLayout in a ConstraintLayout.
        int itemWidths = (getContext().getResources().getDisplayMetrics().widthPixels - 56 - 96) / 3;
        for (ViewGroup viewGroup : actionBtn) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
            layoutParams.width = itemWidths;
            layoutParams.height = itemWidths;
            viewGroup.setLayoutParams(layoutParams);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bottomLayout.getLayoutParams();
        layoutParams.leftMargin = 48;
        layoutParams.rightMargin = 48;
        bottomLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingHelper = AppSettings.getInstance();
        // The presenter is built, initialised and attached here, before any handler message can
        // reach initBackgroundCheck.
        mHomePresenter = new HomePresenterImpl(getContext());
        mHomePresenter.init();
        mHomePresenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.d9, container, false);
        // Registered with every new view and unregistered in onDestroyView, so events arrive only
        // while a view exists.
        EventBus.getDefault().register(this);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initNotiToolbar();
        // Before Android M there are no runtime permissions, so the check is scheduled. Otherwise
        // it is scheduled only if the permission is already granted, and nothing else here retries
        // it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(getContext(), StringResolver.decode("")) == PackageManager.PERMISSION_GRANTED) {
            //进行检测
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    private void initNotiToolbar() {
        // A pending toolbar request is turned into an enabled toolbar once, and its pending flag
        // is cleared so it is not applied again.
        if (!settingHelper.isNotiToolbarEnabled() && settingHelper.isNotiToolbarPending()) {
            settingHelper.setNotiToolbarEnabled(true);
            settingHelper.setNotiToolbarPending(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void playEndAnim() {

    }

    /**
     * 检测
     */
    private void initBackgroundCheck() {
        if (mHomePresenter != null) {
            mHomePresenter.startBackgroundCheck();
        }
    }

    /**
     * 方法__处理点击事件
     */
    @OnClick({R.id.lj, R.id.ys,
            R.id.am, R.id.ap, R.id.as})
    public void onItemClick(View view) {
        String name = StringResolver.decode("");
        switch (view.getId()) {
            case R.id.lj:
            case R.id.ys:
                // In junk mode a main tap must pass the file permission flow. In boost mode it
                // falls through to jumpToFunction with no check.
                name = showJunkClean ? StringResolver.decode("") : StringResolver.decode("");
                if (showJunkClean) {
                    checkFilePermission(name);
                    return;
                }
                break;
            case R.id.am:
                name = StringResolver.decode("");
                break;
            case R.id.ap:
                name = StringResolver.decode("");
                break;
            // The third button always goes through the permission flow, whatever the mode.
            case R.id.as:
                checkFilePermission(StringResolver.decode(""));
                return;
        }
        jumpToFunction(getActivity(), name);
    }


    /**
     * Does nothing if the activity is gone or finishing. Otherwise it passes from as an extra,
     * picks the target class and analytics value by comparing from with each name, and starts the
     * activity.
     */
    private void jumpToFunction(Activity activity, String from) {
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent();
        intent.putExtra(StringResolver.decode(""), from);
        if (from.equals(StringResolver.decode(""))) {
            Analytics.putJsonValue(StringResolver.decode(""), StringResolver.decode(""));
            intent.setClass(activity, GenScanActivity.class);
        } else if (from.equals(StringResolver.decode(""))) {
            Analytics.putJsonValue(StringResolver.decode(""), StringResolver.decode(""));
            intent.setClass(activity, JunkCleanActivity.class);
        } else if (from.equals(StringResolver.decode(""))) {
            Analytics.putJsonValue(StringResolver.decode(""), StringResolver.decode(""));
            intent.setClass(activity, GenScanActivity.class);
        }
        activity.startActivity(intent);
    }

    private void checkFilePermission(final String function) {
        // On Android 11 and later, access comes from the all-files grant in system settings.
        // Earlier versions use a runtime permission request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                new Android11StoragePerDialog(new Android11StoragePerDialog.DialogListener() {
                    @Override
                    public void confirm() {
                        if (PackageUtils.isActivityDead(getActivity()))
                            return;
                        Intent intent = new Intent(StringResolver.decode(""));
                        intent.setData(Uri.parse(StringResolver.decode("") + getActivity().getPackageName()));
                        // NO_HISTORY keeps the settings screen out of the back stack once the user
                        // leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        startActivityForResult(intent, REQUEST_FILL_PERMISSION_SETTING);
                        // The runnable reposts itself every 100 ms until access is granted or the
                        // activity is dead, and only then jumps. onActivityResult removes it when
                        // the settings screen returns.
                        checkPermission = new Runnable() {
                            @Override
                            public void run() {
                                if (PackageUtils.isActivityDead(getActivity()))
                                    return;
                                if (!Environment.isExternalStorageManager()) {
                                    handler.postDelayed(this, 100);
                                    return;
                                }
                                jumpToFunction(getActivity(), function);
                            }
                        };
                        handler.postDelayed(checkPermission, 100);
                    }

                    @Override
                    public void cancel() {
                        // If the dialog is cancelled, the target screen still opens, without the
                        // grant.
                        jumpToFunction(getActivity(), function);
                    }
                }).show(getChildFragmentManager(), StringResolver.decode(""));
            } else {
                jumpToFunction(getActivity(), function);
            }
        } else {
            // The callback ignores the granted and denied lists, so the jump happens whatever the
            // user chose.
            PermissionUI.requestPermissions(getActivity(), Arrays.asList(new String[]{
                    StringResolver.decode("")
            }), (grantedList, deniedList, allGranted) -> jumpToFunction(getActivity(), function));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status text is refreshed through the presenter on every resume.
        mHomePresenter.updateStatusInfo();
        resetMainAnim();
        // The resume flag is cleared only while the toolbar is disabled.
        if (!settingHelper.isNotiToolbarEnabled() && settingHelper.isResumeCheckPending()) {
            settingHelper.setResumeCheckPending(false);
        }
    }

    /**
     * 方法__重置动画
     */
    @MainThread
    private void resetMainAnim() {
        // Replays only if onPause found the animation running; bound views can be null here after
        // unbinding.
        if (mainAnim != null && this.mMainAnimStart) {
            mainAnim.playAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records that the animation was playing, so that onResume restarts it.
        if (mainAnim != null && mainAnim.isAnimating()) {
            mMainAnimStart = true;
            mainAnim.pauseAnimation();
        }
    }

    /**
     * Boost opens directly and skips the file permission flow that startClean goes through.
     */
    public void startBoost() {
        Intent intent = new Intent(getActivity(), OBActivity.class);
        getActivity().startActivity(intent);
    }

    public void startScan() {

    }

    public void startClean() {
        checkFilePermission(StringResolver.decode(""));
    }

    @Override
    public void updateCheckInfo(long availableSize) {

    }

    @Override
    public void updateCheckJunkInfo(long totalSize) {

    }

    @Override
    public void updateStatusInfo() {
        // Uses the same two strings as initCenterView, so the text matches the current theme.
        tv_status.setText(showJunkClean ? R.string.gh : R.string.au);
    }

    /**
     * 事件__重新检测
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CleanEvent event) {
        initBackgroundCheck();
    }

    @Override
    public void onDestroy() {
        // The view is detached before the presenter is released.
        mHomePresenter.detachView();
        mHomePresenter.release();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mainAnim != null) mainAnim.cancelAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent refreshEvent) {
        handler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onDestroyView() {
        // Unbinding sets every bound field to null, so later code must check them for null, as
        // onPause and resetMainAnim do.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing the runnable stops the poll once settings returns. After that, the target
        // screen opens only if an earlier poll already saw the grant.
        if (requestCode == REQUEST_FILL_PERMISSION_SETTING) {
            if (handler != null)
                handler.removeCallbacks(checkPermission);
        }
    }

}
