/*
 * Declares what the scan result fragment needs from its presenter: the grouped junk items,
 * selection updates, starting the clean, and a signal that the animation has ended.
 */
package com.smart.cleaner.app.ui.junkclean.junkscanresult;

import com.smart.cleaner.app.ui.base.BasePresenter;
import com.smart.cleaner.app.ui.junkclean.item.MultiCheckJunkScanResultItem;

import java.util.List;

public interface JunkScanResultPresenter extends BasePresenter<JunkScanResultView> {
  void onSelectItemChanged();

  void startClean();

  List<MultiCheckJunkScanResultItem> getJunkItems();

  void onStart();

  void finishCleanAnim();
}
