package com.smart.cleaner.app.ui.applock.databases.bean;

import com.tool.fast.smart.cleaner.R;

/**
 * The steps of drawing a new lock pattern: the header each one shows and whether the pattern view
 * takes input in it.
 */
public enum LockStage {
    Introduction(R.string.applock_stage_introduction, true),
    HelpScreen(R.string.applock_stage_help, false),
    ChoiceTooShort(R.string.applock_stage_too_short, true),
    FirstChoiceValid(R.string.applock_stage_first_valid, false),
    NeedToConfirm(R.string.applock_stage_confirm, true),
    ConfirmWrong(R.string.jz, true),
    ChoiceConfirmed(R.string.applock_stage_confirmed, false);

    public final int headerMessage;
    public final boolean patternEnabled;

    LockStage(int headerMessage, boolean patternEnabled) {
        this.headerMessage = headerMessage;
        this.patternEnabled = patternEnabled;
    }
}
