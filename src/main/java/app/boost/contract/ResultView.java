/*
 * What the presenter tells its view: scan and boost start and finish.
 */
package app.boost.contract;

public interface ResultView {
    void onAppScanStart();

    void onAppScanFinished();

    void onBoostStart();

    void onBoostFinished();
}
