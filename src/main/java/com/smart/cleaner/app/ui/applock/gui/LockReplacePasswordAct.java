/*
 * Connects a LockPatternView to PatternSetupPresenter. Each finished drawing goes through
 * PatternBinder to presenter.onPatternCompleted, together with the pattern kept from the first
 * drawing and the current stage. The PatternSetupView methods below are the view side the
 * presenter is given through attachView. They store the chosen pattern and stage, set the header
 * and tip texts, switch the view's input and display mode, and flash wrong drawings. When the
 * choice is confirmed, the pattern is saved, two preference flags are written and the activity
 * closes.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.applock.presenter.PatternSetupPresenter;
import app.view.PatternSetupView;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.applock.databases.bean.LockStage;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.utils.LockPatternStorage;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import java.util.List;

/**
 * Sets the app-lock pattern, the first one or a new one: it is drawn, then drawn again to confirm,
 * then saved. After the first one the app-lock home opens.
 */
public class LockReplacePasswordAct extends BaseActivity implements PatternSetupView {

    private LockPatternView lockPatternView;
    private TextView headerText;
    private TextView tipText;
    private PatternSetupPresenter presenter;
    private LockPatternStorage patternStorage;
    /**
     * Pattern from the first drawing. It is null until updateChosenPattern runs. It is passed with
     * every completed drawing so the confirmation can be compared against it, and it is the value
     * ChoiceConfirmed saves.
     */
    private List<LockPatternView.Cell> chosenPattern;
    /**
     * Starts at Introduction and is replaced through updateUiStage. The pattern callback reads it
     * anew on each drawing.
     */
    private LockStage uiStage = LockStage.Introduction;
    /**
     * True only when no pattern was stored as the screen opened. It decides whether the app-lock
     * home follows a save.
     */
    private boolean firstPattern;
    /**
     * A single instance, so removeCallbacks can cancel a clear that is already queued.
     */
    private final Runnable clearPatternRunnable = () -> lockPatternView.clearPattern();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applock_setup);
        Toolbar toolbar = findViewById(R.id.wo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        headerText = findViewById(R.id.applock_setup_header);
        tipText = findViewById(R.id.applock_setup_tip);
        lockPatternView = findViewById(R.id.za);
        lockPatternView.setGesturePatternItemInside(R.drawable.eg);
        lockPatternView.setGesturePatternItemInsideWrong(R.drawable.ec);
        lockPatternView.setGesturePatternSelected(R.drawable.eh);
        lockPatternView.setGesturePatternSelectedWrong(R.drawable.ef);

        patternStorage = new LockPatternStorage(this);
        // Read before anything is saved. After ChoiceConfirmed stores a pattern, this check would
        // turn false.
        firstPattern = !patternStorage.savedPatternExists();
        presenter = new PatternSetupPresenter(this, this);
        presenter.attachView(this);
        PatternBinder patternBinder = new PatternBinder(lockPatternView);
        // The lambda reads chosenPattern and uiStage at call time, so it sees values the presenter
        // set after this line ran.
        patternBinder.setPatternCallback(pattern -> presenter.onPatternCompleted(pattern, chosenPattern, uiStage));
        lockPatternView.setOnPatternListener(patternBinder);
        lockPatternView.setTactileFeedbackEnabled(true);
        // The first stage is applied only after the listener is wired, so input enabled by that
        // stage reaches the presenter.
        presenter.updateStage(LockStage.Introduction);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a clear still queued from showWrongPattern so it does not run after the screen is
        // gone.
        lockPatternView.removeCallbacks(clearPatternRunnable);
        presenter.onDestroy();
    }

    @Override
    public void updateChosenPattern(List<LockPatternView.Cell> pattern) {
        chosenPattern = pattern;
    }

    @Override
    public void updateUiStage(LockStage stage) {
        uiStage = stage;
    }

    @Override
    public void updateLockTip(String tip, boolean warning) {
        tipText.setText(tip);
        // Red marks a warning tip and white a normal one, so each call resets the colour from the
        // previous tip.
        tipText.setTextColor(warning ? Color.RED : Color.WHITE);
    }

    @Override
    public void setHeaderMessage(int resId) {
        headerText.setText(resId);
    }

    @Override
    public void lockPatternViewConfiguration(boolean patternEnabled, LockPatternView.DisplayMode mode) {
        lockPatternView.setInputEnabled(patternEnabled);
        lockPatternView.setDisplayMode(mode);
    }

    @Override
    public void Introduction() {
        lockPatternView.clearPattern();
    }

    @Override
    public void HelpScreen() {
    }

    @Override
    public void ChoiceTooShort() {
        showWrongPattern();
    }

    @Override
    public void moveToStatusTwo() {
    }

    @Override
    public void clearPattern() {
        lockPatternView.clearPattern();
    }

    @Override
    public void ConfirmWrong() {
        showWrongPattern();
    }

    @Override
    public void ChoiceConfirmed() {
        patternStorage.saveLockPattern(chosenPattern);
        // The flags the app-lock entries and the app start read: "pattern not set" and "lock active"
        PrefsHelper.getInstance().putBoolean(StringResolver.decode(""), false);
        PrefsHelper.getInstance().putBoolean(StringResolver.decode(""), true);
        // Only the very first pattern leads on to LockMasterAct. Replacing an existing one just
        // returns to the previous screen.
        if (firstPattern) {
            startActivity(new Intent(this, LockMasterAct.class));
        }
        finish();
    }

    private void showWrongPattern() {
        // Shows the drawing in the wrong style, then clears it 500 ms later.
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // Removing first keeps only one clear queued. A second wrong drawing within 500 ms
        // restarts the wait instead of being cleared early by the first one.
        lockPatternView.removeCallbacks(clearPatternRunnable);
        lockPatternView.postDelayed(clearPatternRunnable, 500);
    }
}
