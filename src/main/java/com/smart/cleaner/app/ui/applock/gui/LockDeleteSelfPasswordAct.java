/*
 * Gesture-pattern check screen that decides what happens next based on the intent it was started
 * with. onCreate sets up the toolbar, then the pattern view, then the data and callback, in that
 * order because initLockPatternView wraps the view fetched in initViews. LockPatternStorage checks
 * each drawn pattern. On a match, the actionFrom extra picks one of four follow-ups; wrong
 * patterns are counted, and after three counted misses the overflow menu opens. Its R.id.ht item
 * builds the shared alertDialog, which leads either to account credential confirmation or to a
 * security-question screen, depending on a stored preference, a runtime permission and whether any
 * account of the resolved type exists.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.analytics.Analytics;

import app.lock.LockInfoRepository;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.LockPatternStorage;
import com.smart.cleaner.utils.PrefsHelper;
import com.smart.cleaner.utils.StatusBarUtils;
import com.tool.fast.smart.cleaner.R;

import java.io.IOException;

public class LockDeleteSelfPasswordAct extends BaseActivity {

    private static final String TAG =
            StringResolver.decode("");
    /**
     * Counts only wrong patterns of four or more cells. Nothing in this class resets it, so after
     * the third counted miss every later wrong pattern opens the overflow menu again.
     */
    private int mFailedPatternAttemptsSinceLastTimeout = 0;
    private LockPatternView mLockPatternView;
    private PatternBinder mPatternViewPattern;
    private LockPatternStorage mLockPatternUtils;
    /**
     * Posted 200 ms after a wrong pattern, so the Wrong display mode stays visible briefly before
     * the grid is emptied for another try.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    private Toolbar mToolbar;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; only equality
     * between the two matters.
     */
    private static final int GET_COUNT_PERMISSIONS_REQUEST_CODE = 0;
    /**
     * Rebuilt on every showForgetPwdDialog call. onRequestPermissionsResult reuses whatever
     * instance is stored here, so it depends on showForgetPwdDialog having run first.
     */
    private AlertDialog alertDialog;
    private LockInfoRepository mManager;
    /**
     * Read only by the unlockApp branch of the pattern callback, while actionFrom chooses which
     * branch runs.
     */
    private String pkgName;
    private String actionFrom;

    /**
     * Must run after initViews, because initLockPatternView wraps mLockPatternView and would
     * otherwise get null. Both extras are read before the callback is installed, so they are set
     * by the time any pattern arrives.
     */
    private void initData() {
        mManager = LockInfoRepository.getInstance();
        pkgName =
                getIntent().getStringExtra(StringResolver.decode(""));
        actionFrom =
                getIntent().getStringExtra(StringResolver.decode(""));
        initLockPatternView();

        Analytics.trackScreen(StringResolver.decode(""));
    }

    /**
     * The callback receives each finished pattern from PatternBinder and either routes onward or
     * shows the failure and schedules a clear.
     */
    private void initLockPatternView() {
        mLockPatternUtils = new LockPatternStorage(this);
        mPatternViewPattern = new PatternBinder(mLockPatternView);
        mPatternViewPattern.setPatternCallback(pattern -> {
            if (mLockPatternUtils.matchesStoredPattern(pattern)) {
                //  密码正确
                Analytics.trackEvent(StringResolver.decode(""));
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
                // The four comparisons are tried in order and the first equal one wins. If none
                // matches, the view only shows Correct and the activity stays open.
                if (actionFrom.equals(StringResolver.decode(""))) {
                    startActivity(new Intent(this, LockMasterAct.class));
                    finish();
                } else if (actionFrom.equals(StringResolver.decode(""))) {
                    // Unlocks the package named by the intent extra, then closes without opening
                    // another screen.
                    mManager.unlockApp(pkgName);
                    finish();
                } else if (actionFrom.equals(StringResolver.decode(""))) {
                    finish();
                } else if (actionFrom.equals(StringResolver.decode(""))) {
                    startActivity(new Intent(this, LockSettingAct.class));
                    finish();
                }
            } else {
                //  密码错误
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);

                // Short patterns still show Wrong and get cleared but are not counted. For
                // example, misses of 5, 2 and 6 cells leave the counter at 2, and the menu stays
                // closed.
                if (pattern.size() >= 4) {
                    mFailedPatternAttemptsSinceLastTimeout++;
                }
                // The check runs after the increment, so the third counted miss itself opens the
                // menu: 2 becomes 3, and 3 >= 3.
                if (mFailedPatternAttemptsSinceLastTimeout >= 3) {
                    // Looks up the view again by the same id initToolBar used, in a local that
                    // shadows the field.
                    Toolbar   mToolbar = findViewById(R.id.wo);
                    mToolbar.showOverflowMenu();
                }
                //  清除 密码
                mLockPatternView.postDelayed(mClearPatternRunnable, 200);
            }
        });

        // PatternBinder serves both as the view's listener and as the bridge to the callback set
        // above.
        mLockPatternView.setOnPatternListener(mPatternViewPattern);
        mLockPatternView.setTactileFeedbackEnabled(true);
    }

    private void initToolBar() {
        mToolbar = findViewById(R.id.wo);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The home arrow shown here arrives as android.R.id.home in onOptionsItemSelected,
            // which treats it as back.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.ki);
        }
        // Top padding equal to the status bar height keeps the content below the status bar, which
        // onCreate makes immersive.
        ViewGroup viewGroup = findViewById(R.id.z_);
        viewGroup.setPadding(0,
                StatusBarUtils.getStatusBarHeight(this), 0, 0);
    }

    private void initViews(Bundle savedInstanceState) {
        mLockPatternView = findViewById(R.id.za);
        // Four drawables cover the normal and wrong states of both untouched and selected cells.
        mLockPatternView.setGesturePatternItemInside(R.drawable.eg);
        mLockPatternView.setGesturePatternItemInsideWrong(R.drawable.ec);
        mLockPatternView.setGesturePatternSelected(R.drawable.eh);
        mLockPatternView.setGesturePatternSelectedWrong(R.drawable.ef);
    }


    /**
     * Builds a fresh dialog, then picks a title and positive-button behaviour from the stored
     * preference, the permission state and the number of accounts found.
     */
    private void showForgetPwdDialog() {
        final LayoutInflater inflater = (LayoutInflater) getSystemService(StringResolver.decode(""));
        final View fragmentView = inflater.inflate(R.layout.e2, null);
        // The positive handler set here applies only on the branch that keeps the default buttons.
        // Other branches replace it through getButton after show, and because a listener set that
        // way stops the automatic dismiss, each of those replacements calls dismiss itself.
        alertDialog = new AlertDialog.Builder(this)
                .setNegativeButton(getString(R.string.bg), (dialog, which) -> Tracker.onClick(dialog, which))
                .setPositiveButton(getString(R.string.bh), (dialog, which) -> {
                    Tracker.onClick(dialog, which);
                    LockUnlearnPasswordAct.startAnswerSecurityQuestion(LockDeleteSelfPasswordAct.this);
                }).setView(fragmentView)
                .create();

        Analytics.trackSimpleEvent(StringResolver.decode(""));
        // The preference value is compared with a resolved constant. Only on equality does the
        // account path run; otherwise the plain dialog keeps its default buttons.
        String security = PrefsHelper.getInstance().getStringOrDefault(StringResolver.decode(""), StringResolver.decode(""));
        if (TextUtils.equals(security, StringResolver.decode(""))) {
            Analytics.trackSimpleEvent(StringResolver.decode(""));
            // 检查权限
            if (ContextCompat.checkSelfPermission(this, StringResolver.decode("")) != PackageManager.PERMISSION_GRANTED) {
                // 没有权限
                ActivityCompat.requestPermissions(this, new String[]{StringResolver.decode("")}, GET_COUNT_PERMISSIONS_REQUEST_CODE);
            } else {
                //获取账户
                final AccountManager manager = AccountManager.get(this);
                // An empty array selects the security-question branch below, and a non-empty one
                // selects credential confirmation.
                final Account[] accounts = manager.getAccountsByType(StringResolver.decode(""));
                if (accounts.length != 0) {
                    //  绑定了账号
                    if (!isFinishing()) {
                        // show has to come before findViewById and getButton, because an
                        // AlertDialog creates its content and buttons only when first shown.
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    }
                    TextView titleText = alertDialog.findViewById(R.id.tf);
                    titleText.setText(getResources().getString(R.string.bi));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                        Tracker.onClick(v);
                        // Runs once the credential check finishes. LockReplacePasswordAct opens
                        // only when the result's flag is true, and the three failure types are
                        // printed without anything else.
                        final AccountManagerCallback<Bundle> callback = future -> {
                            try {
                                final Bundle result = future.getResult();
                                final boolean confirm = result.getBoolean(StringResolver.decode(""));
                                if (confirm) {
                                    startActivity(new Intent(LockDeleteSelfPasswordAct.this, LockReplacePasswordAct.class));
                                    alertDialog.dismiss();
                                }
                            } catch (final OperationCanceledException operationCanceledException) {
                                operationCanceledException.printStackTrace();
                            } catch (final IOException ioException) {
                                ioException.printStackTrace();
                            } catch (final AuthenticatorException authExc) {
                                authExc.printStackTrace();
                            }
                        };
                        // Only the first account is checked. The dialog is dismissed right away
                        // and the callback acts later, posted through a Handler made on this
                        // thread.
                        manager.confirmCredentials(accounts[0], new Bundle(), LockDeleteSelfPasswordAct.this, callback, new Handler());
                        alertDialog.dismiss();
                    });
                    // Colours are set after show because the buttons do not exist before it.
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor
                            (getResources().getColor(R.color.bx));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor
                            (getResources().getColor(R.color.di));
                } else {
                    //没有绑定账户
                    if (!isFinishing()) {
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    }
                    TextView titleText = alertDialog.findViewById(R.id.tf);
                    // With no accounts, the title changes to R.string.bj, and the replaced
                    // positive button below goes to the security question.
                    titleText.setText(getString(R.string.bj));

                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                        Tracker.onClick(v);
                        LockUnlearnPasswordAct.startAnswerSecurityQuestion(LockDeleteSelfPasswordAct.this);
                        alertDialog.dismiss();
                    });
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor
                            (getResources().getColor(R.color.bx));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor
                            (getResources().getColor(R.color.di));
                }
            }
        } else {
            // On this path the title from the layout stays unchanged, and the positive button
            // keeps the security-question handler from the builder.
            if (!isFinishing()) {
                if (alertDialog != null) {
                    alertDialog.show();
                }
            }
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor
                    (getResources().getColor(R.color.bx));
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor
                    (getResources().getColor(R.color.di));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the status-bar setting is in place when the base class
        // creates the window.
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        // The layout has to be set before the three init calls, since each one finds views in it.
        setContentView(R.layout.b0);
        initToolBar();
        initViews(savedInstanceState);
        initData();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.e, menu);
        // Tint list of menu item text color
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Each title is wrapped in a span so the item text is drawn black, whatever colour the
            // theme gives menu text.
            SpannableString spanString = new SpannableString(menu.getItem(i).getTitle().toString());
            int end = spanString.length();
            spanString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, end, 0);
            item.setTitle(spanString);
        }
        // Hides the second item, which means the menu must have at least two items or getItem(1)
        // throws.
        menu.getItem(1).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        if (id == android.R.id.home) {
            // If the activity is finishing or stopped, the selection falls through to the
            // superclass instead of acting.
            if (!isFinishing() && !isStopped) {
                onBackPressed();
                return true;
            }
        } else if (id == R.id.ht) {
            if (!isFinishing() && !isStopped) {
                showForgetPwdDialog();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // The permission is checked again directly rather than through grantResults, so the
        // outcome depends on the state right now, even if the request was cancelled.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GET_COUNT_PERMISSIONS_REQUEST_CODE: {
                // Denied: the dialog still opens, with the R.string.bj title and the
                // security-question action, as in the no-account case.
                if (ContextCompat.checkSelfPermission(this, StringResolver.decode("")) != PackageManager.PERMISSION_GRANTED) {
                    // 没有权限
                    if (!isFinishing()) {
                        if (alertDialog != null) {
                            alertDialog.show();
                        }
                    }
                    // Safe only after the show just above, since the title view exists only once
                    // the dialog is shown.
                    TextView titleText = alertDialog.findViewById(R.id.tf);
                    titleText.setText(getString(R.string.bj));

                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor
                            (getResources().getColor(R.color.bx));
                    alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor
                            (getResources().getColor(R.color.di));
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                        Tracker.onClick(v);
                        LockUnlearnPasswordAct.startAnswerSecurityQuestion(LockDeleteSelfPasswordAct.this);
                        alertDialog.dismiss();
                    });
                } else {         //获取账户
                    final AccountManager manager = AccountManager.get(this);
                    // Granted: the account lookup mirrors showForgetPwdDialog, and a non-empty
                    // result leads to credential confirmation.
                    final Account[] accounts = manager.getAccountsByType(StringResolver.decode(""));
                    if (accounts.length != 0) {
                        //  绑定了账号
                        if (!isFinishing()) {
                            if (alertDialog != null) {
                                alertDialog.show();
                            }
                        }
                        TextView titleText = alertDialog.findViewById(R.id.tf);
                        titleText.setText(getResources().getString(R.string.bi));
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                            Tracker.onClick(v);
                            final AccountManagerCallback<Bundle> callback = future -> {
                                try {
                                    final Bundle result = future.getResult();
                                    final boolean confirm = result.getBoolean(StringResolver.decode(""));
                                    if (confirm) {
                                        startActivity(new Intent(LockDeleteSelfPasswordAct.this, LockReplacePasswordAct.class));
                                        alertDialog.dismiss();
                                    }
                                } catch (final OperationCanceledException operationCanceledException) {
                                    operationCanceledException.printStackTrace();
                                } catch (final IOException ioException) {
                                    ioException.printStackTrace();
                                } catch (final AuthenticatorException authExc) {
                                    authExc.printStackTrace();
                                }
                            };
                            // As in showForgetPwdDialog, the first account is confirmed, the
                            // dialog closes at once, and LockReplacePasswordAct opens only on a
                            // true result.
                            manager.confirmCredentials(accounts[0], new Bundle(), LockDeleteSelfPasswordAct.this, callback, new Handler());
                            alertDialog.dismiss();
                        });
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor
                                (getResources().getColor(R.color.bx));
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor
                                (getResources().getColor(R.color.di));
                    } else {
                        //没有绑定账户
                        if (!isFinishing()) {
                            if (alertDialog != null) {
                                alertDialog.show();
                            }
                        }
                        // No account of the type exists, so the same security-question fallback is
                        // used as when the permission is denied.
                        TextView titleText = alertDialog.findViewById(R.id.tf);
                        titleText.setText(getString(R.string.bj));

                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                            Tracker.onClick(v);
                            LockUnlearnPasswordAct.startAnswerSecurityQuestion(LockDeleteSelfPasswordAct.this);
                            alertDialog.dismiss();
                        });
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor
                                (getResources().getColor(R.color.bx));
                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor
                                (getResources().getColor(R.color.di));
                    }
                }
            }
        }
    }
}
