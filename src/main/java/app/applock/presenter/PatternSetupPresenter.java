/*
 * Drives a two-step lock-pattern setup: the user draws a pattern of at least 4 cells, which is
 * stored through the view, then must draw the same pattern again. onPatternCompleted picks the
 * next LockStage from the current stage and the drawn cells, and updateStage pushes that stage to
 * the view as tip and header text, pattern enablement and a stage-specific view call. Reaching
 * FirstChoiceValid chains straight into NeedToConfirm inside the same updateStage call.
 */
package app.applock.presenter;

import android.content.Context;

import app.view.PatternSetupView;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.applock.databases.bean.LockStage;
import com.smart.cleaner.app.ui.applock.gui.LockPatternView;
import com.smart.cleaner.app.ui.base.BasePresenter;
import com.smart.cleaner.app.ui.base.BaseView;
import com.tool.fast.smart.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class PatternSetupPresenter implements BasePresenter {

    /**
     * Set only by the constructor; the attachView overloads leave it unchanged.
     */
    private PatternSetupView view;
    private Context context;

    public PatternSetupPresenter(PatternSetupView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void attachView(BaseView baseView) {
        attachView((PatternSetupView) baseView);
    }

    public void attachView(PatternSetupView view) {
    }

    /**
     * pattern is the cells just drawn, chosenPattern the first choice stored earlier, stage the
     * current step.
     */
    public void onPatternCompleted(List<LockPatternView.Cell> pattern, List<LockPatternView.Cell> chosenPattern, LockStage stage) {
        if (stage == LockStage.NeedToConfirm) {
            if (chosenPattern == null) {
                throw new IllegalStateException(StringResolver.decode(""));
            }
            // List.equals compares cell by cell in order, so the same cells drawn in another order
            // give ConfirmWrong.
            if (chosenPattern.equals(pattern)) {
                updateStage(LockStage.ChoiceConfirmed);
            } else {
                updateStage(LockStage.ConfirmWrong);
            }
        } else if (stage == LockStage.ConfirmWrong) {
            // After a wrong confirmation the new drawing counts as a fresh first choice, e.g. 3
            // cells give ChoiceTooShort while 5 cells are stored and give FirstChoiceValid.
            if (pattern.size() < 4) {
                updateStage(LockStage.ChoiceTooShort);
            } else {
                // The view gets its own list, so the stored choice does not share the list passed
                // in.
                ArrayList<LockPatternView.Cell> newList = new ArrayList<>(pattern);
                view.updateChosenPattern(newList);
                updateStage(LockStage.FirstChoiceValid);
            }
        } else if (stage == LockStage.Introduction || stage == LockStage.ChoiceTooShort) {
            if (pattern.size() < 4) {
                updateStage(LockStage.ChoiceTooShort);
            } else {
                ArrayList<LockPatternView.Cell> newList = new ArrayList<>(pattern);
                view.updateChosenPattern(newList);
                updateStage(LockStage.FirstChoiceValid);
            }
        } else {
            // Any stage not handled above, such as HelpScreen or ChoiceConfirmed, is rejected.
            throw new IllegalStateException(StringResolver.decode("") + stage
                    + StringResolver.decode(""));
        }
    }

    public void updateStage(LockStage stage) {
        view.updateUiStage(stage);
        if (stage == LockStage.ChoiceTooShort) {
            // The header is a format string filled with the minimum of 4, which must match the
            // size checks in onPatternCompleted.
            view.updateLockTip(context.getResources().getString(stage.headerMessage, 4), true);
        } else {
            // A stage whose header is R.string.jz shows that text as a tip and R.string.k7 as the
            // header instead.
            if (stage.headerMessage == R.string.jz) {
                view.updateLockTip(context.getResources().getString(R.string.jz), true);
                view.setHeaderMessage(R.string.k7);
            } else {
                view.setHeaderMessage(stage.headerMessage);
            }
        }

        // Every stage resets the display mode to Correct; only enablement varies by stage.
        view.lockPatternViewConfiguration(stage.patternEnabled, LockPatternView.DisplayMode.Correct);

        switch (stage) {
            case Introduction:
                view.Introduction();
                break;
            case HelpScreen:
                view.HelpScreen();
                break;
            case ChoiceTooShort:
                view.ChoiceTooShort();
                break;
            case FirstChoiceValid:
                // The recursive call applies NeedToConfirm, including clearPattern, before
                // moveToStatusTwo, so the view sees both stages in one call.
                updateStage(LockStage.NeedToConfirm);
                view.moveToStatusTwo();

                break;
            case NeedToConfirm:
                view.clearPattern();
                break;
            case ConfirmWrong:
                view.ConfirmWrong();
                break;
            case ChoiceConfirmed:
                view.ChoiceConfirmed();
                break;
        }
    }

    @Override
    public void onDestroy() {
    }

    public void reset() {
    }
}
