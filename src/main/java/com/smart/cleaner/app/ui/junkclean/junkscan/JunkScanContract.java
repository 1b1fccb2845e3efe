/*
 * Calls that drive a junk scan reporting to a JunkScanView.
 */
package com.smart.cleaner.app.ui.junkclean.junkscan;

public interface JunkScanContract {

    void attachView(JunkScanView view);

    void detachView();

    void onStart();

    void release();
}
