package common.contract;

/**
 * Callbacks a boost presenter makes: start, with the app count, and finish.
 */
public interface BoostView {
    void onBoostStart(int appCount);

    void onBoostFinished();
}
