/*
 * Hosts the app's three-tab home screen and routes launch intents to feature screens. onCreate
 * builds a ViewPager and a bottom bar that stay in sync in both directions. On a fresh start it
 * hands the launch intent to checkGoTo, which may first show a cached ad before goToAct picks a
 * target activity from the intent's source extra. onNewIntent repeats that routing for later
 * intents. onStart asks MainPermissionHelper for permissions, onResume may show a rating dialog
 * once, and finish defers to ExitInterceptor, which may take over instead of closing.
 */
package com.smart.cleaner.app.ui.main;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.SmartCleanerApp;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.service.StayService;
import com.smart.cleaner.app.ui.applock.gui.LockDeleteSelfPasswordAct;
import com.smart.cleaner.app.ui.applock.gui.LockMasterAct;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.app.ui.fragment.FunctionFragment;
import com.smart.cleaner.app.ui.fragment.MainFragment;
import com.smart.cleaner.app.ui.genscan.GenScanActivity;
import com.smart.cleaner.app.ui.junkclean.JunkCleanActivity;
import com.smart.cleaner.app.ui.main.view.BottomNavigationBar;
import com.smart.cleaner.app.ui.main.view.MineFragment;
import com.smart.cleaner.app.ui.notificationcleaner.notificationclean.NotificationCleanerActivity;
import com.smart.cleaner.app.ui.permissionguide.NotificationGuideActivity;
import com.smart.cleaner.app.ui.privatePhoto.ui.PrivacyPhotoHomeActivity;
import com.smart.cleaner.app.ui.settings.SettingsActivity;
import com.smart.cleaner.app.ui.widgets.RateUs;
import com.smart.cleaner.utils.DeviceUtils;
import com.smart.cleaner.utils.PrefsHelper;
import com.smart.cleaner.utils.SystemAccessUtils;
import com.tool.fast.smart.cleaner.R;

import org.greenrobot.eventbus.EventBus;

import app.analytics.Analytics;
import app.config.RemoteConfig;
import app.log.Logger;
import app.event.PermissionGrantedEvent;
import app.exit.ExitInterceptor;
import app.install.CacheManager;
import app.logging.AppLogger;
import app.settings.AppSettings;

public class SmartMainActivity extends BaseActivity implements DrawerLayout.DrawerListener {

    private static final String TAG = StringResolver.decode("");
    /**
     * Bundle key under which onSaveInstanceState stores the bottom bar's selected index; initViews
     * reads it back, defaulting to tab 0.
     */
    private static final String SELECTED_ITEM = StringResolver.decode("");

    /**
     * Assigned by SmartMainActivity_ViewBinding during ButterKnife.bind in initViews; both fields
     * are null before that and after unbind.
     */
    @BindView(R.id.zm)
    ViewPager viewPager;
    @BindView(R.id.dg)
    BottomNavigationBar bottomNavigationBar;

    public void ensurePermission() {
    }

    /**
     * Decides whether to route at once or through the ad path. Two specific source values, or the
     * presence of a second extra, route immediately and skip the ad logic. Otherwise an ad load is
     * requested with a callback that routes when it loads, and the current cache decision either
     * shows the ad or routes right away.
     */
    private void checkGoTo(Intent intent) {
        if (intent.hasExtra(StringResolver.decode(""))) {
            String whereFrom = intent.getStringExtra(StringResolver.decode(""));
            if (TextUtils.equals(whereFrom, StringResolver.decode(""))
                    || TextUtils.equals(whereFrom, StringResolver.decode(""))) {
                goToAct(intent);
                // Returning here keeps these intents from reaching the ad logic below.
                return;
            }
        }

        if (intent.hasExtra(StringResolver.decode(""))) {
            goToAct(intent);
            return;
        }

        // The anonymous callback captures this intent parameter, so routing after the load uses
        // the intent that was passed in here.
        CacheManager.INSTANCE.loadAdWithFallback(this, RemoteConfig.fetchConfigUrl(), new CacheManager.LoadCallback() {
            @Override
            public void onLoaded() {
                super.onLoaded();
                goToAct(intent);
            }
        });

        // isAllowed gates showing the ad for the same config URL; when it refuses, routing happens
        // at once without waiting.
        if (CacheManager.INSTANCE.isAllowed(this, RemoteConfig.fetchConfigUrl())) {
            CacheManager.INSTANCE.showAd(this, RemoteConfig.fetchConfigUrl());
        } else {
            goToAct(intent);
        }
    }

    /**
     * Maps the source extra to a destination activity and starts it with a custom enter animation.
     * whereFrom stays null and functionFrom stays empty when their extras are absent. A missing or
     * unrecognised source starts nothing.
     */
    private void goToAct(Intent intent) {
        String whereFrom = null;
        String functionFrom = "";

        if (intent.hasExtra(StringResolver.decode(""))) {
            whereFrom = intent.getStringExtra(StringResolver.decode(""));
            Logger.log(TAG, StringResolver.decode("") + whereFrom);
        }

        if (intent.hasExtra(StringResolver.decode(""))) {
            functionFrom = intent.getStringExtra(StringResolver.decode(""));
            Logger.log(TAG, StringResolver.decode("") + functionFrom);
        }

        // TextUtils.isEmpty covers both a missing extra (null) and an empty value, so the equals
        // calls below never see null.
        if (TextUtils.isEmpty(whereFrom)) {
            return;
        }
        // Most branches reuse and retarget the incoming intent with setClass, so its original
        // extras travel to the destination. Only the app-lock branch builds a fresh intent and
        // drops them.
        Intent goToActIntent = intent;

        if (whereFrom.equals(StringResolver.decode(""))) {
            // The preference defaults to true, so the lock master screen opens until it is written
            // false; after that the password screen opens with two fixed extras.
            if (PrefsHelper.getInstance().getBooleanOrDefault(StringResolver.decode(""), true)) {
                goToActIntent = new Intent(this, LockMasterAct.class);
            } else {
                goToActIntent = new Intent(this, LockDeleteSelfPasswordAct.class);
                goToActIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
                goToActIntent.putExtra(StringResolver.decode(""), StringResolver.decode(""));
            }
        } else if (whereFrom.equals(StringResolver.decode(""))
                || whereFrom.equals(StringResolver.decode(""))
                || whereFrom.equals(StringResolver.decode(""))
                || whereFrom.equals(StringResolver.decode(""))) {
            // One of these sources is handed to the scanner under another name
            if (whereFrom.equals(StringResolver.decode(""))) {
                whereFrom = StringResolver.decode("");
            }
            goToActIntent.setClass(this, GenScanActivity.class);
            // Passes the source value, after any renaming above, to the scanner under its own key.
            goToActIntent.putExtra(StringResolver.decode(""), whereFrom);
        } else if (whereFrom.equals(StringResolver.decode(""))
                || whereFrom.equals(StringResolver.decode(""))
                || whereFrom.equals(StringResolver.decode(""))) {
            goToActIntent.setClass(this, JunkCleanActivity.class);
            goToActIntent.putExtra(StringResolver.decode(""), whereFrom);
            // functionFrom is forwarded as well; it stays empty when the launch intent lacked that
            // extra.
            goToActIntent.putExtra(StringResolver.decode(""), functionFrom);
        } else if (whereFrom.equals(StringResolver.decode(""))) {
            goToActIntent.setClass(this, PrivacyPhotoHomeActivity.class);
        } else if (whereFrom.equals(StringResolver.decode(""))) {
            goToActIntent.setClass(this, SettingsActivity.class);
        } else if (whereFrom.equals(StringResolver.decode(""))) {
            // Reads the activity's own intent through getIntent, which onNewIntent refreshes with
            // setIntent before routing. The analytics event fires only for one from-type value,
            // compared case-insensitively.
            if (getIntent().hasExtra(StringResolver.decode(""))) {
                String fromType = getIntent().getStringExtra(StringResolver.decode(""));
                if (fromType.equalsIgnoreCase(StringResolver.decode("")))
                    Analytics.trackEventWithContext(this, StringResolver.decode(""));
            }
            // Without notification-listener access the guide screen opens instead and the method
            // returns without starting the cleaner.
            if (!SystemAccessUtils.isNotificationListenerEnabled(this)) {
                startActivityForResult(new Intent(this, NotificationGuideActivity.class), 0);
                return;
            }
            goToActIntent.setClass(this, NotificationCleanerActivity.class);
        } else {
            // Unknown sources leave the method without starting any activity.
            return;
        }
        // Reached only by branches that chose a target; overridePendingTransition has to follow
        // startActivity to apply to this transition.
        startActivity(goToActIntent);
        overridePendingTransition(R.anim.a7, android.R.anim.fade_out);
    }

    /**
     * Shows the notification prompt only when the launch intent lacks a certain extra and
     * DeviceUtils reports a vendor device. The first-run flag is handled in every case.
     */
    private void initData() {
        if (!getIntent().hasExtra(StringResolver.decode("")) && DeviceUtils.isVendorDevice()) {
            checkNotificationPermission();
        }
        initAdOnFirstTime();
    }

    /**
     * Writes false to a preference that defaults to true, so the guarded block runs only until the
     * flag is first stored. Any exception from the prefs helper is swallowed.
     */
    private void initAdOnFirstTime() {
        try {
            if (PrefsHelper.getInstance().getBooleanOrDefault(StringResolver.decode(""), true)) {

                PrefsHelper.getInstance().putBoolean(StringResolver.decode(""), false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * The lint check this suppresses expects permission results to be delegated; here that is done
     * by hand through MainPermissionHelper.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            MainPermissionHelper.onPermissionResult(this, requestCode, grantResults);

            // Only the first entry is checked. If it is one particular permission and was granted,
            // a PermissionGrantedEvent goes to the default EventBus. Both lengths are checked
            // because a cancelled request delivers empty arrays.
            if (permissions.length > 0) {
                String permission = permissions[0];
                if (permission.equals(StringResolver.decode(""))
                        && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EventBus.getDefault().post(new PermissionGrantedEvent());
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Inflates the layout, binds the views and wires the pager to the bottom bar. Binding must
     * come before any use of viewPager or bottomNavigationBar, which are null until then.
     */
    private void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.ah);
        ButterKnife.bind(this);

        // getItem maps positions 0, 1 and 2 to the home, function and mine pages and returns null
        // for anything else. getCount of 3 keeps the pager from asking for other positions.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return MainFragment.newInstance();
                } else if (position == 1) {
                    return FunctionFragment.newInstance();
                } else if (position == 2) {
                    return MineFragment.newInstance();
                }
                return null;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // With three pages, a limit of 3 keeps every page attached, so switching tabs never tears
        // down a page's view.
        viewPager.setOffscreenPageLimit(3);

        // Titles and the two icon sets are index-aligned with the pager's pages, one entry per
        // tab.
        bottomNavigationBar.setupItems(
                new int[]{
                        R.string.lk,
                        R.string.lj,
                        R.string.ll,},

                new int[]{
                        R.drawable.jy,
                        R.drawable.jk,
                        R.drawable.o5},

                new int[]{
                        R.drawable.jz,
                        R.drawable.jl,
                        R.drawable.o6
                });

        // Two-way sync: the bar follows page swipes, and a tap on the bar moves the pager with a
        // smooth scroll.
        viewPager.addOnPageChangeListener(bottomNavigationBar);
        bottomNavigationBar.setOnItemSelectedListener(new BottomNavigationBar.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                viewPager.setCurrentItem(position, true);
            }
        });

        // On a restore the saved tab is reselected and the launch intent is not routed again, so
        // recreating the activity does not reopen a feature screen.
        if (savedInstanceState != null) {
            int index = savedInstanceState.getInt(SELECTED_ITEM, 0);
            bottomNavigationBar.setSelectedItem(index);
        } else {
            checkGoTo(getIntent());
        }
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    private void switchStatusBar(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(colorRes);

            try {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Logs launch analytics and notification state, builds the UI (which may route the launch
     * intent), then runs initData. The last line logs the analytics user and session IDs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar(true);
        super.onCreate(savedInstanceState);
        Analytics.trackEventWithContext(this, StringResolver.decode(""));
        Bundle bundle = new Bundle();
        bundle.putString(StringResolver.decode(""), StringResolver.decode(""));
        AppLog.onEventV3(StringResolver.decode(""), bundle);

        statNotification();
        initViews(savedInstanceState);
        initData();

        AppLogger.logDebug(TAG, StringResolver.decode("")
                + AppLog.getUserUniqueID() + StringResolver.decode("")
                + AppLog.getSessionId());
    }

    private void statNotification() {
        try {
            boolean isEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
            // The ternary picks one of two labels by notification state, so a single event name
            // carries enabled or disabled as its value.
            String name = StringResolver.decode(isEnabled ? "" : "");
            Analytics.trackEventPlain(this, StringResolver.decode(""), name);
        } catch (Exception ee) {
        }
    }

    /**
     * Runs on every start, not only on creation, so permissions are rechecked each time the
     * activity comes back to the foreground.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MainPermissionHelper.requestPermission(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the rating dialog at most once, because the shown flag is set before the dialog
        // appears. It needs the launch count to reach the remote threshold: with a threshold of 3,
        // a count of 3 or more qualifies.
        if (!AppSettings.getInstance().isRateUsShown() && AppSettings.getInstance().getLaunchCount() >= RemoteConfig.getRetryCount()) {
            AppSettings.getInstance().setRateUsShown();
            RateUs.newInstance().show(getSupportFragmentManager(), StringResolver.decode(""));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Written before super so it lands in the same bundle that onCreate later passes to
        // initViews.
        outState.putInt(SELECTED_ITEM, bottomNavigationBar.getSelectedItemIndex());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which goToAct's from-type check relies
        // on.
        setIntent(intent);
        checkGoTo(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // When the interceptor claims the exit, the activity stays open and the interceptor acts
        // on it instead. Otherwise its active flag is cleared before the real finish.
        if (ExitInterceptor.getInstance().shouldIntercept()) {
            Analytics.trackEventWithContext(this, StringResolver.decode(""));
            ExitInterceptor.getInstance().intercept(this);
        } else {
            ExitInterceptor.getInstance().active = false;
            Analytics.trackEventWithContext(this, StringResolver.decode(""));
            super.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled here; once the checked app-op access is allowed, an
        // analytics event and a JSON value are recorded.
        if (requestCode == 2) {
            if (SystemAccessUtils.isAppOpAllowed(this)) {
                Analytics.trackEventC(this);
                Analytics.putJsonValue(StringResolver.decode(""), StringResolver.decode(""));
            }
        }
    }

    /**
     * Guide to the notification permission
     */
    public void checkNotificationPermission() {
        // Checks through the application context. When notifications are enabled, StayService
        // starts at once; otherwise a dialog offers the settings screen, and this path does not
        // start the service.
        boolean isOpened = NotificationManagerCompat.from(SmartCleanerApp.getContext()).areNotificationsEnabled();
        if (!isOpened) {
            new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.a6)
                    .setTitle(R.string.ru)
                    .setMessage(R.string.rl)
                    .setPositiveButton(R.string.rm, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reports the dialog click to the analytics tracker before acting on
                            // it.
                            Tracker.onClick(dialog, which);
                            Intent intent = new Intent();
                            // Picks the settings intent by API level: O and up, Lollipop through
                            // N, exactly KitKat, and an older fallback. The first two put the
                            // package name and uid as extras.
                            int sdk = Build.VERSION.SDK_INT;
                            if (sdk >= Build.VERSION_CODES.O) {
                                intent.setAction(StringResolver.decode(""));
                                intent.putExtra(StringResolver.decode(""), getPackageName());
                                intent.putExtra(StringResolver.decode(""), getApplicationInfo().uid);
                            } else if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                                intent.setAction(StringResolver.decode(""));
                                intent.putExtra(StringResolver.decode(""), getPackageName());
                                intent.putExtra(StringResolver.decode(""), getApplicationInfo().uid);
                            } else if (sdk == Build.VERSION_CODES.KITKAT) {
                                intent.setAction(StringResolver.decode(""));
                                intent.addCategory(StringResolver.decode(""));
                                intent.setData(Uri.parse(StringResolver.decode("")
                                        + getPackageName()));
                            } else {
                                // Reached only below KitKat. It adds NEW_TASK and, for levels up
                                // to JELLY_BEAN_MR2, targets an explicit settings class with a
                                // package-name extra.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    intent.setAction(StringResolver.decode(""));
                                    intent.setData(Uri.fromParts(StringResolver.decode(""), getPackageName(), null));
                                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    intent.setAction(StringResolver.decode(""));
                                    intent.setClassName(StringResolver.decode(""), StringResolver.decode(""));
                                    intent.putExtra(StringResolver.decode(""), getPackageName());
                                }
                            }
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.rk, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Tracker.onClick(dialog, which);
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {

            StayService.startService(this);
        }
    }

}
