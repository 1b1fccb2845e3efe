/*
 * Passes each pattern a LockPatternView reports to the one callback set through
 * setPatternCallback. A later call to setPatternCallback replaces the earlier callback.
 */
package com.smart.cleaner.app.ui.applock.gui;

import java.util.List;

/**
 * Hands the pattern that a {@link LockPatternView} reports on to one callback.
 */
public class PatternBinder implements LockPatternView.OnPatternListener {

    public interface PatternCallback {
        void onPattern(List<LockPatternView.Cell> pattern);
    }

    private final LockPatternView patternView;
    private PatternCallback callback;

    public PatternBinder(LockPatternView patternView) {
        this.patternView = patternView;
    }

    public void setPatternCallback(PatternCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // A pattern reported before any callback is set is dropped.
        if (callback != null) {
            callback.onPattern(pattern);
        }
    }
}
