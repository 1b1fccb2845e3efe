/*
 * Builds the grouped junk list from JunkManager's scan results, keeps the view's total size and
 * button in step with the selection, and runs the clean. The clean runs on an I/O thread: it
 * deletes through JunkManager, records the cleaned size, then waits on a one-count latch until
 * finishCleanAnim is called or three seconds pass. The result is then delivered to the attached
 * view on the main thread. attachView must run before startClean or onSelectItemChanged, and
 * detachView disposes the subscription so a late result is not delivered.
 */
package com.smart.cleaner.app.ui.junkclean.junkscanresult;

import android.content.Context;
import android.util.Log;

import com.smart.cleaner.app.ui.junkclean.item.MultiCheckJunkScanResultItem;
import com.smart.cleaner.app.ui.junkclean.model.CleanViewModel;
import com.smart.cleaner.app.ui.newscene.ACManager;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.utils.FileSizeUtils;
import com.tool.fast.smart.cleaner.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.analytics.Analytics;
import com.smart.cleaner.data.junk.JunkManager;
import app.log.Logger;
import app.settings.AppSettings;

public class JunkScanResultPresenterImpl implements JunkScanResultPresenter {

  private JunkScanResultView view;
  private final CompositeDisposable disposables = new CompositeDisposable();

  private static final String TAG = "";
  private Context context;

  private List<MultiCheckJunkScanResultItem> items;
  /**
   * Shared between finishCleanAnim on the main thread and the background clean that waits on it.
   */
  private CountDownLatch latch;

  public JunkScanResultPresenterImpl(Context context) {
    this.context = context;
    // Created before anything can call finishCleanAnim, which counts it down.
    latch = new CountDownLatch(1);
    loadJunkItems();
  }

  private void loadJunkItems() {
    // Each non-empty category becomes one group, in the order of the JunkManager getters below.
    // Empty categories are left out, so the list never shows an empty header. Each category list
    // is copied into a new ArrayList, but the JunkItem objects inside are the same ones
    // JunkManager returned.
    items = new LinkedList<>();
    List<JunkItem> tmpItems;

    tmpItems = new ArrayList<>(JunkManager.getInstance(context).getCacheItems());
    if (tmpItems.size() > 0) {
      items.add(
          new MultiCheckJunkScanResultItem(context.getString(R.string.g5),
          tmpItems));
    }

    tmpItems = new ArrayList<>(JunkManager.getInstance(context).getApkItems());
    if (tmpItems.size() > 0) {
      items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.no), tmpItems));
    }

    tmpItems = new ArrayList<>(JunkManager.getInstance(context).getBigFileItems());
    if (tmpItems.size() > 0) {
      items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.b3), tmpItems));
    }

    tmpItems = new ArrayList<>(JunkManager.getInstance(context).getLogItems());
    if (tmpItems.size() > 0) {
      items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.c0), tmpItems));
    }

    tmpItems = new ArrayList<>(JunkManager.getInstance(context).getTempItems());
    if (tmpItems.size() > 0) {
      items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.sn), tmpItems));
    }

    tmpItems = new ArrayList<>(JunkManager.getInstance(context).getResidualItems());
    if (tmpItems.size() > 0) {
      items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.sr), tmpItems));
    }

    tmpItems = new ArrayList<>(JunkManager.getInstance(context).getEmptyDirItems());
    if (tmpItems.size() > 0) {
      items.add(new MultiCheckJunkScanResultItem(context.getString(R.string.ld), tmpItems));
    }
  }

  @Override
  public void onStart() {

  }

  @Override
  public void startClean() {
    // The clean is marked as started and the status and scene state are updated. Then the button
    // is disabled before any work begins.
    AppSettings.getInstance().markCleanStarted();
    CleanViewModel.INSTANCE.getCleanStatusData().setValue(StringResolver.decode(""));
    ACManager.INSTANCE.resetAfterClean();
    view.disableCleanBtn();
    Analytics.trackDefaultEvent(context);

    // The size is read before cleaning, so the result shows what was removed. showCleanAnim also
    // starts the view's three-second timer that releases the latch.
    long beforeSize = JunkManager.getInstance(context).getTotalSize();
    view.showCleanAnim(beforeSize);

    disposables.add(Observable.<String[]>create(emitter -> {
      // Runs on an I/O scheduler thread because of subscribeOn below.
      JunkManager.getInstance(context).clean();
      final String[] trashSizeInfo;
      // Split into the number and unit pair that the view reads as indexes 0 and 1.
      trashSizeInfo = FileSizeUtils.formatSizeParts(beforeSize);
      long lastCleaned = AppSettings.getInstance().getCleaned() + beforeSize;
      AppSettings.getInstance().addCleaned(lastCleaned);

      // wait for the clean animation to finish, at most 3 seconds
      latch.await(3, TimeUnit.SECONDS);
      // The boolean from await is ignored, so a timeout goes on exactly as a countdown would.
      emitter.onNext(trashSizeInfo);
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showCleanResult, throwable -> {
          // An error is only logged. The view is not told, so no result screen opens.
          Logger.error(TAG, throwable.getLocalizedMessage());
        }));
  }

  @Override
  public void finishCleanAnim() {
    // Lets the waiting clean emit its result, or does nothing if the three-second wait has already
    // run out.
    latch.countDown();
  }

  @Override
  public void attachView(JunkScanResultView view) {
    this.view = view;
  }

  @Override
  public void detachView() {
    // Disposes the clean subscription and drops the view, so no callback reaches a destroyed
    // fragment.
    disposables.dispose();
    view = null;
  }

  @Override
  public void onSelectItemChanged() {
    // JunkManager is refreshed before the total is read, so the latest checkbox changes count. A
    // zero total disables the button, but its label and the header still get the formatted size.
    JunkManager.getInstance(context).refresh();
    long totalSize = JunkManager.getInstance(context).getTotalSize();
    String[] sizeInfos = FileSizeUtils.formatSizeParts(totalSize);
    Log.d(TAG, StringResolver.decode("") + sizeInfos[0] + sizeInfos[1]);
    if (totalSize > 0) {
      view.setCleanBtnEnabled(true, sizeInfos);
    } else {
      view.setCleanBtnEnabled(false, sizeInfos);
    }
    view.updateSizeInfo(sizeInfos);
  }

  @Override
  public List<MultiCheckJunkScanResultItem> getJunkItems() {
    // Returns the list itself, which the adapter binds and whose items the checkboxes change.
    return items;
  }

  public void showCleanResult(String[] cleanSizeInfos) {
    // Called on the main thread by the clean subscription in startClean.
    view.gotoCleanResult(cleanSizeInfos);
  }

}
