/*
 * Shows the scan result screen: a header with the selected junk size, the checkable result list
 * and a clean button, then swaps them for a looping Lottie animation once cleaning starts. It
 * sends user actions to JunkScanResultPresenter and implements JunkScanResultView so the presenter
 * can push size text, button state and the final result back. The presenter is created in onCreate
 * and loads its groups right away, so the adapter built in onCreateView gets a filled list. With
 * auto-clean set, cleaning starts as soon as the view is built and the button stays hidden. Three
 * seconds into the animation the presenter is told to finish, which leads to gotoCleanResult
 * opening the result screen once.
 */
package com.smart.cleaner.app.ui.junkclean.junkscanresult;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.smart.cleaner.app.ui.base.BaseFragment;
import com.smart.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.smart.cleaner.StringResolver;
import com.tool.fast.smart.cleaner.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import shared.event.CleanPageEvent;
import shared.event.CleanStartEvent;
import shared.state.CleanState;

 public class JunkScanResultFragment extends BaseFragment
    implements JunkScanResultView, JunkScanResultAdapter.SelectItemCallback {
  public static final String TAG = JunkScanResultFragment.class.getSimpleName();
  private JunkScanResultPresenter mPresenter;
  private JunkScanResultAdapter mAdapter;

  @BindView(R.id.iu)
  TextView mJunkSizeUnitTextView;
  @BindView(R.id.h1)
  TextView mJunkCleanBtn;
  @BindView(R.id.p9)
  RecyclerView mRecyclerView;
  @BindView(R.id.ie)
  TextView mJunkSizeTextView;
  @BindView(R.id.by)
  ViewGroup mAnimLayout;
  @BindView(R.id.id)
  ViewGroup mHeaderContainer;
  @BindView(R.id.f1)
  LottieAnimationView mCleanAnim;
  private Disposable mDisposable;
  /**
   * Makes gotoCleanResult open the result screen at most once per fragment instance.
   */
  private boolean hasGotoCleanResult;

  /**
   * Read from the arguments bundle in onCreateView.
   */
  private boolean isAutoClean = false;

  /**
   * Reached through the generated view binding, which wraps this handler in a debouncing listener.
   */
  @OnClick(R.id.h1)
  public void onCleanClick(View view) {
    performClean();
  }

  @Override
  public void onStart() {
    super.onStart();
    if (mPresenter != null) {
      mPresenter.onStart();
    }
  }

  @SuppressLint("HandlerLeak")
  private Handler cleanHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  };

  /**
   * Marks the shared clean state as shown, then opens the result screen with the two size parts
   * joined into one string. A null array, an array shorter than two, or a detached fragment skips
   * navigation, but the flag is still set.
   */
  private void goJunkCleanResultActivity(String[] cleanSummarySizeInfos) {
    CleanState.getInstance().resultShown = true;
    if (getActivity() != null && cleanSummarySizeInfos != null
        && cleanSummarySizeInfos.length >= 2) {
      ((JunkCleanActivity) getActivity())
          .showCleanResultActivity(
              cleanSummarySizeInfos[0] + cleanSummarySizeInfos[1]);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter's constructor loads the junk groups at once, so getJunkItems in initView
    // already has data.
    this.mPresenter = new JunkScanResultPresenterImpl(getActivity());
    mPresenter.attachView(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.d0, container, false);
    // Needs the arguments bundle written by newInstance, which stores the auto-clean flag under
    // the same key.
    isAutoClean = getArguments().getBoolean(StringResolver.decode(""));
    EventBus.getDefault().post(new CleanPageEvent());
    JunkCleanActivity activity = (JunkCleanActivity) getActivity();
    if (activity != null) {
      activity.switchCleanStatusColor(R.color.e3, R.color.e2);
    }
    initView(view);
    return view;
  }

  private void initCleanAnimation() {
    // fromFileSync loads the composition on the calling thread, here the main thread, from an
    // asset file.
    LottieComposition composition = LottieComposition.Factory
        .fromFileSync(getActivity(), StringResolver.decode(""));
    mCleanAnim.setComposition(composition);
    // The animation loops without end. The three-second timer in showCleanAnim, not the
    // animation's end, decides when the clean may report.
    mCleanAnim.setRepeatCount(ValueAnimator.INFINITE);
    mCleanAnim.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationRepeat(Animator animation) {
        super.onAnimationRepeat(animation);
      }
    });
  }

  private void initView(View view) {
    // Binding must come first, because every field marked @BindView is null until this call. The
    // returned unbinder is passed to setUnbinder.
    setUnbinder(ButterKnife.bind(this, view));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mAdapter = new JunkScanResultAdapter(this.mPresenter.getJunkItems());
    mAdapter.setCallback(this);
    mRecyclerView.setAdapter(mAdapter);
    // Computes the first totals and button state before any user action.
    onSelectItemChanged();

    // In auto-clean mode the button is hidden and cleaning starts without a tap.
    if (isAutoClean) {
      mJunkCleanBtn.setVisibility(View.GONE);
      performClean();
    }
  }

  /**
   * The only place that writes the auto-clean flag into the arguments that onCreateView reads.
   */
  public static JunkScanResultFragment newInstance(boolean autoClean) {
    JunkScanResultFragment fragment = new JunkScanResultFragment();
    Bundle args = new Bundle();
    args.putBoolean(StringResolver.decode(""), autoClean);
    fragment.setArguments(args);
    return fragment;
  }

  private void performClean() {
    // startClean calls back into disableCleanBtn and showCleanAnim synchronously. After that, the
    // composition is loaded and CleanStartEvent is posted.
    mPresenter.startClean();
    initCleanAnimation();
    EventBus.getDefault().post(new CleanStartEvent());
  }

  @Override
  public void disableCleanBtn() {
    mJunkCleanBtn.setVisibility(View.GONE);
  }

  @Override
  public void setCleanBtnEnabled(boolean enable, String[] sizeInfos) {
    // A null array keeps the current label. Otherwise the label text, a space, the number part and
    // the unit part are joined.
    if (sizeInfos != null) {
      mJunkCleanBtn.setText(getString(R.string.gd) + " " + sizeInfos[0] + sizeInfos[1]);
    }
    mJunkCleanBtn.setEnabled(enable);
  }

  @Override
  public void updateSizeInfo(String[] sizes) {
    if (sizes != null) {
      // Index 0 holds the number part and index 1 the unit, as produced by the presenter's size
      // formatting.
      mJunkSizeTextView.setText(sizes[0]);
      mJunkSizeUnitTextView.setText(sizes[1]);
    }
  }

  @Override
  public void showCleanAnim(long cleanSize) {
    // Hides the button, header and list, so only the animation layout is left on screen.
    mJunkCleanBtn.setVisibility(View.GONE);
    mHeaderContainer.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.GONE);
    mAnimLayout.setVisibility(View.VISIBLE);
    JunkCleanActivity activity = (JunkCleanActivity) getActivity();
    if (activity != null) {
      activity.switchCleanStatusColor(R.color.bn, R.color.bm);
    }
    mCleanAnim.playAnimation();
    // After three seconds, on the main thread, the presenter releases the latch its background
    // clean waits on. The subscription is kept so onDestroy can cancel it.
    mDisposable = Observable.timer(3, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aLong -> mPresenter.finishCleanAnim());
  }

  @Override
  public void gotoCleanResult(String[] cleanSizeInfos) {
    if (!hasGotoCleanResult) {
      hasGotoCleanResult = true;
      goJunkCleanResultActivity(cleanSizeInfos);
    }
  }

  @Override
  public void onDestroy() {
    // Disposing stops a pending timer from calling the presenter after the fragment is destroyed.
    if (mDisposable != null) {
      mDisposable.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void onSelectItemChanged() {
    // The adapter's callback is routed here, and the presenter recomputes the size and button
    // state.
    mPresenter.onSelectItemChanged();
  }
}
