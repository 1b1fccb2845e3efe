/*
 * A scan presenter's lifecycle: attaching a ScanView and detaching it again.
 */
package common.contract;

public interface ScanPresenterContract {
    void attach(ScanView view);

    void detach();
}
