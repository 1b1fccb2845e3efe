/*
 * Result-screen callbacks: clean button state, size text arrays, the clean animation with its
 * size, and opening the clean result.
 */
package com.smart.cleaner.app.ui.junkclean.junkscanresult;

import com.smart.cleaner.app.ui.base.BaseView;

public interface JunkScanResultView extends BaseView {

    void disableCleanBtn();

    void setCleanBtnEnabled(boolean enable, String[] sizeInfos);

    void updateSizeInfo(String[] sizes);

    void showCleanAnim(long cleanSize);

    void gotoCleanResult(String[] cleanSizeInfos);
}
