/*
 * Shows a guide that leads the user to grant one of two kinds of access, then waits until that
 * access is on. It shows either as a full page or as a PermissionGuideDialog; the choice comes
 * from the PermissionGuideInfo passed in the intent. Pressing enable starts a settings activity
 * for result. After 500 ms it opens AppUsgGuideWindowActivity with a hint message. It also polls
 * the access state every 200 ms. When the access is granted, it launches this class again, and
 * onNewIntent finishes with RESULT_OK. onResume cancels both the timer and the polling, so either
 * one runs only while this screen is not in front.
 */
package com.smart.cleaner.app.ui.permissionguide;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.log.Logger;

import app.analytics.Analytics;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.permissionguide.PermissionGuideInfo;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.SystemAccessUtils;
import com.tool.fast.smart.cleaner.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class PermissionGuideActivity extends BaseActivity implements PermissionGuideDialog.PermissionGuideListener {
    private static final String TAG = PermissionGuideActivity.class.getSimpleName();

    /**
     * The six view fields are filled only by ButterKnife.bind in initPageModeView; in popup mode
     * they stay null.
     */
    @BindView(R.id.yc)
    TextView tv_bottomMsg1;
    @BindView(R.id.yd)
    TextView tv_bottomMsg2;
    @BindView(R.id.yz)
    TextView tv_topMsg1;
    @BindView(R.id.z0)
    TextView tv_topMsg2;
    @BindView(R.id.js)
    ImageView iv_center;
    @BindView(R.id.jz)
    ImageView iv_top;

    /**
     * Both codes go to startActivityForResult, but onActivityResult only looks at
     * REQUEST_NOTIF_ACCESS_SETTINGS.
     */
    private static final int REQUEST_USAGE_ACCESS_SETTINGS = 1;
    private static final int REQUEST_NOTIF_ACCESS_SETTINGS = 2;

    /**
     * guideType picks the texts and images, displayMode picks page or popup, and permissionType
     * picks which access is opened and checked; only initData and initView test this field for
     * null.
     */
    private PermissionGuideInfo mGuideInfo;
    /**
     * mDis holds the 200 ms polling subscription and mGuideWinDis holds the one-shot 500 ms delay
     * before the hint window.
     */
    private Disposable mDis;
    private Disposable mGuideWinDis;
    private PermissionGuideDialog mDialog;

    /**
     * Analytics is reported only when the extra is present; a missing extra leaves mGuideInfo null
     * for initView to log.
     */
    private void initData() {
        mGuideInfo = getIntent().getParcelableExtra(StringResolver.decode(""));
        if (null != mGuideInfo) {
            Analytics.reportPermissionGuideThree(this, mGuideInfo);
        }
    }

    /**
     * The content view must be set before ButterKnife.bind so the six views exist. Each guideType
     * from 0 to 4 sets two top texts, two images and two bottom texts; for example, 3 uses mq/mr,
     * bo/bk and n3/mp. Any other value keeps the layout's own content.
     */
    private void initPageModeView() {
        setTheme(R.style.AppTheme);
        setContentView(R.layout.al);
        ButterKnife.bind(this);

        switch (mGuideInfo.guideType) {
            case 4:
                tv_topMsg1.setText(R.string.mi);
                tv_topMsg2.setText(R.string.mj);
                iv_top.setImageResource(R.mipmap.bp);
                iv_center.setImageResource(R.mipmap.bl);
                tv_bottomMsg1.setText(R.string.n3);
                tv_bottomMsg2.setText(R.string.ms);
                break;
            case 3:
                tv_topMsg1.setText(R.string.mq);
                tv_topMsg2.setText(R.string.mr);
                iv_top.setImageResource(R.mipmap.bo);
                iv_center.setImageResource(R.mipmap.bk);
                tv_bottomMsg1.setText(R.string.n3);
                tv_bottomMsg2.setText(R.string.mp);
                break;
            case 1:
                tv_topMsg1.setText(R.string.mm);
                tv_topMsg2.setText(R.string.mn);
                iv_top.setImageResource(R.mipmap.bn);
                iv_center.setImageResource(R.mipmap.bi);
                tv_bottomMsg1.setText(R.string.mk);
                tv_bottomMsg2.setText(R.string.ml);
                break;
            case 2:
                tv_topMsg1.setText(R.string.n6);
                tv_topMsg2.setText(R.string.n7);
                iv_top.setImageResource(R.mipmap.bq);
                iv_center.setImageResource(R.mipmap.bm);
                tv_bottomMsg1.setText(R.string.n3);
                tv_bottomMsg2.setText(R.string.n5);
                break;
            case 0:
                tv_topMsg1.setText(R.string.n9);
                tv_topMsg2.setText(R.string.n_);
                iv_top.setImageResource(R.mipmap.br);
                iv_center.setImageResource(R.mipmap.bm);
                tv_bottomMsg1.setText(R.string.n4);
                tv_bottomMsg2.setText(R.string.n8);
                break;
            default:
        }
    }

    private void initPopupModeView() {
        showPermissionGuideDialog();
    }

    /**
     * displayMode 1 gives the page and any other value gives the popup; with no info, only an
     * error is logged, and the activity stays open with no content or dialog.
     */
    private void initView() {
        if (null != mGuideInfo) {
            if (mGuideInfo.displayMode == 1) {
                initPageModeView();
            } else {
                initPopupModeView();
            }
        } else {
            Logger.error(TAG, StringResolver.decode(""));
        }
    }

    /**
     * This is called from the polling subscriber every 200 ms. It returns the
     * notification-listener state for permissionType 0 and the app-op state for 1; it returns
     * false for any other type, or once the activity is dead.
     */
    private boolean isPermissionGranted() {
        if (!PackageUtils.isActivityDead(PermissionGuideActivity.this)) {
            if (mGuideInfo.permissionType == 0) {
                return SystemAccessUtils.isNotificationListenerEnabled(getBaseContext());
            } else if (mGuideInfo.permissionType == 1) {
                return SystemAccessUtils.isAppOpAllowed(getBaseContext());
            }
        }
        return false;
    }

    /**
     * Setting cancelable to false stops outside touches from closing the dialog. The dialog's own
     * back-key handler still dismisses it, and any dismissal reaches onDismiss here, which
     * finishes the activity.
     */
    private void showPermissionGuideDialog() {
        if (!isFinishing()) {
            FragmentManager fm = getSupportFragmentManager();
            mDialog = PermissionGuideDialog.newInstance(mGuideInfo);
            mDialog.setListener(this);
            mDialog.setCancelable(false);
            mDialog.show(fm, StringResolver.decode(""));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check's return value and resultCode are not used here; the outcome is picked up by
        // the polling in onEnableClick.
        if (requestCode == REQUEST_NOTIF_ACCESS_SETTINGS) {
            SystemAccessUtils.isNotificationListenerEnabled(PermissionGuideActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back and the cancel button both report RESULT_CANCELED to the caller.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClicked(View view) {
        overridePendingTransition(R.anim.a7, android.R.anim.fade_out);
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * initData must run before initView because initView branches on mGuideInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the polling is disposed here; the 500 ms subscription ends by disposing itself or
        // in onResume.
        if (null != mDis && !mDis.isDisposed()) {
            mDis.dispose();
        }
    }

    @Override
    public void onDialogEnableClick(View view) {
        onEnableClick(view);
    }

    /**
     * This runs for every dialog dismissal, cancel or back, and ends the activity unless it is
     * already finishing.
     */
    @Override
    public void onDismiss() {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Reached from the page's enable button and, through onDialogEnableClick, from the dialog. It
     * reports analytics, launches the settings activity for the permission type, and then starts
     * both subscriptions.
     */
    @OnClick(R.id.e0)
    public void onEnableClick(View view) {
        Analytics.reportPermissionGuideOne(this, mGuideInfo);
        Intent intent;
        // For a permissionType other than 0 or 1, no activity is launched, yet both subscriptions
        // below still start, with guideMsg left empty.
        String guideMsg = "";
        switch (mGuideInfo.permissionType) {
            case 0:
                intent = new Intent(StringResolver.decode(""));
                startActivityForResult(intent, REQUEST_NOTIF_ACCESS_SETTINGS);
                final String appName = getString(R.string.app_name);
                guideMsg = getString(R.string.lw, appName);
                break;
            case 1:
                intent = new Intent(StringResolver.decode(""));
                // The activity is launched only if some activity can handle the intent; otherwise
                // an alert is shown and the method returns before any timer starts.
                if (SystemAccessUtils.hasExportedActivity(this, intent)) {
                    // Above API 28, the data URI is the decoded prefix plus the package name. If
                    // that narrower intent no longer resolves, the data is cleared and the plain
                    // action is launched instead.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        final String dataStr = StringResolver.decode("") + getPackageName();
                        intent.setData(Uri.parse(dataStr));
                    }

                    if (!SystemAccessUtils.hasExportedActivity(this, intent)) {
                        intent.setData(null);
                    }
                    startActivityForResult(intent, REQUEST_USAGE_ACCESS_SETTINGS);
                    final String usageAppName = getString(R.string.app_name);
                    guideMsg = getString(R.string.bb, usageAppName);
                } else {
                    // The alert's OK button only closes the alert; the guide screen stays up.
                    final AlertDialog msgDlg = new AlertDialog.Builder(this)
                            .setMessage(R.string.mo)
                            .setPositiveButton(R.string.ok,
                                    (dialog, which) -> {
                                        Tracker.onClick(dialog, which);
                                        dialog.dismiss();
                                    })
                            .create();
                    msgDlg.show();
                    return;
                }
                break;
            default:
        }

        // The message chosen above is handed to the hint window as an intent extra.
        final Intent guideMsgIntent = new Intent(this, AppUsgGuideWindowActivity.class);
        guideMsgIntent.putExtra(StringResolver.decode(""), guideMsg);

        // This fires once after 500 ms on the main thread. It skips the launch if the activity is
        // dead and disposes itself either way.
        mGuideWinDis = Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (!PackageUtils.isActivityDead(PermissionGuideActivity.this)) {
                        startActivity(guideMsgIntent);
                        overridePendingTransition(R.anim.a8, 0);
                    }
                    mGuideWinDis.dispose();
                });

        // Poll until the permission is granted, then bring this screen back
        mDis = Observable.interval(200L, TimeUnit.MILLISECONDS)
                .subscribe(aLong -> {
                    // With no observeOn, interval ticks on RxJava's computation scheduler, so this
                    // check runs off the main thread every 200 ms. On the first tick that sees the
                    // access granted, it relaunches this class, reports analytics and stops
                    // polling.
                    final boolean isPermissionGranted = isPermissionGranted();
                    if (isPermissionGranted) {
                        if (!PackageUtils.isActivityDead(PermissionGuideActivity.this)) {
                            Intent intent1 = new Intent(PermissionGuideActivity.this, PermissionGuideActivity.class);
                            startActivity(intent1);
                            Analytics.reportPermissionGuideTwo(PermissionGuideActivity.this, mGuideInfo);
                        }
                        mDis.dispose();
                    }
                });
    }

    /**
     * An intent delivered to this running instance, such as the one sent by the polling on grant,
     * ends the flow with RESULT_OK.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.debug(TAG, StringResolver.decode(""));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onResume() {
        // This also runs on the first show, when both fields are null. After the user returns from
        // settings, it stops the polling and the pending hint window, even if the access was not
        // granted.
        super.onResume();
        Logger.debug(TAG, StringResolver.decode(""));
        if (null != mDis && !mDis.isDisposed()) {
            mDis.dispose();
        }
        if (null != mGuideWinDis && !mGuideWinDis.isDisposed()) {
            mGuideWinDis.dispose();
        }
    }
}
