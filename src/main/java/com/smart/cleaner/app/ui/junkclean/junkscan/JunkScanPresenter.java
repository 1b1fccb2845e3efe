/*
 * Runs the junk scan for the scan screen through the shared JunkManager and passes its listener
 * callbacks on to the attached JunkScanView. onStart either starts a fresh scan, subscribing to
 * seven step streams whose disposables go into one CompositeDisposable, or joins a scan that is
 * already running, as a listener only. Each found item refreshes the view's total size, and each
 * finished category updates its list. release and detachView then tear the work down.
 */
package com.smart.cleaner.app.ui.junkclean.junkscan;

import android.content.Context;

import com.smart.cleaner.data.junk.JunkManager;

import com.smart.cleaner.data.junk.base.JunkItem;
import com.smart.cleaner.data.junk.base.JunkScanListener;
import com.smart.cleaner.data.junk.base.JunkType;

import io.reactivex.disposables.CompositeDisposable;

public class JunkScanPresenter implements JunkScanContract, JunkScanListener {
    private Context context;
    private JunkScanView view;

    /**
     * True only when this presenter started the scan; a presenter that joined a running scan
     * leaves item check states alone.
     */
    private boolean scanStarted = false;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public JunkScanPresenter(Context context) {
        this.context = context;
    }

    private void subscribeStepOne() {
        disposables.add(JunkManager.getInstance(context).stepOne());
    }

    private void subscribeStepTwo() {
        disposables.add(JunkManager.getInstance(context).stepTwo());
    }

    private void subscribeStepThree() {
        disposables.add(JunkManager.getInstance(context).stepThree());
    }

    private void subscribeStepFour() {
        disposables.add(JunkManager.getInstance(context).stepFour());
    }

    private void subscribeStepFive() {
        disposables.add(JunkManager.getInstance(context).stepFive());
    }

    private void subscribeStepSix() {
        disposables.add(JunkManager.getInstance(context).stepSix());
    }

    private void subscribeStepSeven() {
        disposables.add(JunkManager.getInstance(context).stepSeven());
    }

    @Override
    public void release() {
        // Disposing the composite cancels every step subscription; the manager is then asked to
        // stop.
        if (disposables != null) {
            disposables.dispose();
        }

        JunkManager.getInstance(context.getApplicationContext()).stop();
    }

    @Override
    public void onJunkFound(JunkItem junkItem) {
        if (scanStarted) {
            // Items found by a scan this presenter started are checked by default.
            JunkManager.getInstance(context).setItemChecked(junkItem, true);
        }

        if (view != null) {
            // Sends the manager's running total after each find, not just this item's size.
            view.updateJunkSize(JunkManager.getInstance(context).getTotalSize());
        }
    }

    @Override
    public void detachView() {
        // CompositeDisposable ignores a second dispose, so calling this after release has no
        // further effect.
        disposables.dispose();
        view = null;
    }

    @Override
    public void onScanComplete(JunkType junkType) {
        if (view != null) {
            view.onScanComplete(junkType);

            // Every finished category is checked against the manager's overall state, so
            // onAllScanComplete comes right after the onScanComplete of the last category.
            if (JunkManager.getInstance(context).isAllScanComplete()) {
                long totalSize = JunkManager.getInstance(context).getTotalSize();
                view.onAllScanComplete(totalSize);
            }
        }
    }

    @Override
    public void onStart() {
        // Start a new scan only when none is running; otherwise just listen to the running one.
        if (!JunkManager.getInstance(context.getApplicationContext()).isScanning()) {
            scanStarted = true;
            JunkManager.getInstance(context.getApplicationContext()).prepare();
            JunkManager.getInstance(context.getApplicationContext()).addListener(this);
            JunkManager.getInstance(context.getApplicationContext()).startScan();
            subscribeStepFive();
            subscribeStepTwo();
            subscribeStepOne();
            subscribeStepThree();
            subscribeStepSix();
            subscribeStepSeven();
            subscribeStepFour();

        } else {
            // Only listens: no step disposables are added here, and found items are not checked
            // automatically.
            scanStarted = false;
            JunkManager.getInstance(context.getApplicationContext()).addListener(this);
        }
    }

    @Override
    public void attachView(JunkScanView view) {
        this.view = view;
    }

}
