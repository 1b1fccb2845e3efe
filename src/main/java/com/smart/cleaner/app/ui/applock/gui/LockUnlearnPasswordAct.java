/*
 * Sets or checks a security question used to recover a forgotten lock password. In set mode the
 * user picks a question from a spinner and a date from a DatePicker. The question's index and a
 * date string are saved in PrefsHelper. In answer mode the saved question is shown as text, and
 * the date picked is formatted the same way and compared with the saved string. A match opens
 * LockReplacePasswordAct. The mode comes from an intent extra that the two static starters set.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import app.analytics.Analytics;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.PrefsHelper;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

public class LockUnlearnPasswordAct extends BaseActivity {
    private static final String TAG = StringResolver.decode("");

    public static final String BUNDLE_KEY_MODE = StringResolver.decode("");
    public static final int MODE_SET_SECURITY_QUESTION = 0;
    public static final int MODE_ANSWER_SECURITY_QUESTION = 1;

    private AppCompatSpinner questionSpinner;
    private DatePicker datePicker;

    private Toolbar mToolbar;
    private TextView btnConfirm;

    private int mode;


    public static void startAnswerSecurityQuestion(Context context) {
        Intent intent = new Intent(context, LockUnlearnPasswordAct.class);
        intent.putExtra(BUNDLE_KEY_MODE, MODE_ANSWER_SECURITY_QUESTION);
        // NEW_TASK lets this mode start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startSetSecurityQuestion(Context context) {
        Intent intent = new Intent(context, LockUnlearnPasswordAct.class);
        intent.putExtra(BUNDLE_KEY_MODE, MODE_SET_SECURITY_QUESTION);
        context.startActivity(intent);
    }


    private void initAnswerSecurityQuestionViews() {
        Log.d(TAG, StringResolver.decode(""));

        TextView tvTitle = findViewById(R.id.w9);
        tvTitle.setText(R.string.bt);

        TextView tvSet = findViewById(R.id.ow);
        tvSet.setVisibility(View.VISIBLE);
        questionSpinner = findViewById(R.id.oy);
        questionSpinner.setVisibility(View.GONE);

        // The saved index selects the question text from the same array the set-mode spinner uses;
        // with nothing saved, the first question is shown.
        int lastModeItem = PrefsHelper.getInstance().getIntOrDefault(StringResolver.decode(""), 0);
        tvSet.setText(getResources().getStringArray(R.array.b)[lastModeItem]);

        btnConfirm = findViewById(R.id.dx);
        // Multiplies the button's background drawable by a color resource instead of replacing it.
        btnConfirm.getBackground().setColorFilter(getResources().getColor(R.color.bx), PorterDuff.Mode.MULTIPLY);
        datePicker = findViewById(R.id.gf);

        btnConfirm.setOnClickListener(view -> {
            Tracker.onClick(view);
            // DatePicker months count from zero, so March gives 2 and is written as 3. This must
            // match the format used in set mode, or a correct answer never compares equal.
            String pickerDateFlag = datePicker.getYear() + StringResolver.decode("") + (datePicker.getMonth() + 1) + StringResolver.decode("") + datePicker.getDayOfMonth();
            String dateInSp = PrefsHelper.getInstance().getStringOrDefault(StringResolver.decode(""), StringResolver.decode(""));
            Log.d(TAG, StringResolver.decode(""));
            if (dateInSp != null && dateInSp.equals(pickerDateFlag)) {
                startActivity(new Intent(this, LockReplacePasswordAct.class));
                // Finishing removes this screen, so the back button from the password screen does
                // not return to the question.
                finish();
            } else {
                // A wrong date only shows a toast; the user can retry with no limit on attempts.
                Toast.makeText(this, R.string.bw, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initData() {
        // The event name is suffixed with the mode number, 0 or 1, to separate the two flows.
        Analytics.trackSimpleEvent(StringResolver.decode("") + mode);
    }

    private void initSetSecurityQuestionViews() {
        Log.d(TAG, StringResolver.decode(""));
        findViewById(R.id.ow).setVisibility(View.GONE);
        questionSpinner = findViewById(R.id.oy);
        questionSpinner.setVisibility(View.VISIBLE);

        ArrayAdapter<CharSequence> adapter =
                ArrayAdapter.createFromResource(this, R.array.b,
                        android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(R.layout.e9);
        questionSpinner.setAdapter(adapter);

        btnConfirm = findViewById(R.id.dx);
        btnConfirm.getBackground().setColorFilter(getResources().getColor(R.color.bx), PorterDuff.Mode.MULTIPLY);
        datePicker = findViewById(R.id.gf);

        btnConfirm.setOnClickListener(view -> {
            Tracker.onClick(view);
            // The spinner position is saved as the index used later to show the question in answer
            // mode.
            int lastModeItem = questionSpinner.getSelectedItemPosition();
            String record = datePicker.getYear() + StringResolver.decode("") + (datePicker.getMonth() + 1) + StringResolver.decode("") + datePicker.getDayOfMonth();

            Log.d(TAG, StringResolver.decode("") + lastModeItem);
            PrefsHelper.getInstance().putInt(StringResolver.decode(""), lastModeItem);
            // Saving overwrites any earlier question and date.
            PrefsHelper.getInstance().putString(StringResolver.decode(""), record);

            finish();
            Analytics.trackSimpleEvent(StringResolver.decode(""));
        });
    }

    private void initToolBar() {
        mToolbar = findViewById(R.id.wo);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(
                    mode == MODE_SET_SECURITY_QUESTION ? R.string.by : R.string.bx);
        }

        ViewGroup llContent = findViewById(R.id.q3);
        // Top padding equal to the status bar height keeps content below the status bar, since
        // onCreate makes the bar immersive.
        llContent.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
    }

    private void initViews(Bundle savedInstanceState) {
        if (mode == MODE_SET_SECURITY_QUESTION) {
            initSetSecurityQuestionViews();
        } else {
            initAnswerSecurityQuestionViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Immersive mode is requested before super.onCreate so it applies as the activity is
        // created.
        setImmersiveStatusBar(true);
        // The mode is read before building views because the toolbar title and the view setup
        // depend on it. A missing extra means set mode.
        mode = getIntent().getIntExtra(BUNDLE_KEY_MODE, MODE_SET_SECURITY_QUESTION);
        Log.d(TAG, StringResolver.decode("") + mode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b1);
        initToolBar();

        initViews(savedInstanceState);

        initData();
    }
}
