/*
 * Callbacks a presenter uses to drive the screen: the drawn cells, the current stage, tip and
 * header text, whether the pattern view takes input and how it shows the pattern, plus one call
 * for each step of setup.
 */
package app.view;

import com.smart.cleaner.app.ui.applock.databases.bean.LockStage;
import com.smart.cleaner.app.ui.applock.gui.LockPatternView;
import com.smart.cleaner.app.ui.base.BaseView;

import java.util.List;

/**
 * The screen on which a new lock pattern is drawn and confirmed; driven by PatternSetupPresenter.
 */
public interface PatternSetupView extends BaseView {

    void updateChosenPattern(List<LockPatternView.Cell> pattern);

    void updateUiStage(LockStage stage);

    void updateLockTip(String tip, boolean warning);

    void setHeaderMessage(int resId);

    void lockPatternViewConfiguration(boolean patternEnabled, LockPatternView.DisplayMode mode);

    void Introduction();

    void HelpScreen();

    void ChoiceTooShort();

    void moveToStatusTwo();

    void clearPattern();

    void ConfirmWrong();

    void ChoiceConfirmed();
}
