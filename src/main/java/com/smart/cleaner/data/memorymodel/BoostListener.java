package com.smart.cleaner.data.memorymodel;

public interface BoostListener {
    void onBoostStart();

    void onBoostInProgress(int totalMemory, int remainingMemory);

    void onBoostProgress(int index, int count);

    void onBoostFinished();
}
