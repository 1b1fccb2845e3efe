/*
 * Boost progress callbacks: kill start, memory and index progress, finish.
 */
package app.contract;

public interface BoostViewCallback {
    void onKillStart();

    void onBoostInProgress(int totalMemory, int remainingMemory);

    void onBoostProgress(int index, int count);

    void onBoostFinished();
}
