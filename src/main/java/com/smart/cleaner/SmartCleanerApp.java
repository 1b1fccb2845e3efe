/*
 * Sets up the application process at startup. attachBaseContext installs multidex support and
 * starts DService in every process. onCreate then checks whether the current process is the main
 * one, meaning its name equals the package name. Only in the main process does it initialize
 * analytics, preferences, settings, AppsFlyer attribution, remote config, background tasks,
 * services, memory and battery monitors and the scene managers, in a fixed order. The static
 * appContext and batteryLevel fields are filled during that sequence and read through getContext
 * and getBatteryLevel; other processes run only the superclass setup and Analytics.setContext.
 */
package com.smart.cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import app.analytics.Analytics;
import app.analytics.AppContextHolder;
import app.logging.AppLogger;
import app.install.CacheManager;
import app.config.ConfigStore;
import app.config.RemoteConfig;
import app.lock.LockInfoRepository;
import app.log.Logger;
import app.notification.NotificationManager2;
import lib.work.TaskScheduler;
import bs.services.ServiceHelper;
import app.settings.AppSettings;
import bs.startup.StartupHelper;
import base.tasks.BackgroundTasks;

import com.ad.report.TCUtil;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.satori.sdk.io.event.openudid.OpenUDIDClient;
import com.smart.cleaner.app.service.DService;
import com.smart.cleaner.app.service.StayService;
import com.smart.cleaner.app.ui.applock.worker.LockLockMasterWorker;
import com.smart.cleaner.app.ui.autoboost.ui.KeepPui;
import com.smart.cleaner.app.ui.cool.CoolManager;
import com.smart.cleaner.app.ui.newscene.ACManager;
import com.smart.cleaner.app.ui.newscene.AppUninstallManager;
import com.smart.cleaner.app.ui.newscene.BatteryManager;
import com.smart.cleaner.app.ui.newscene.OSBoostManager;
import com.smart.cleaner.app.ui.saver.BatteryMonitor;
import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.utils.AssetUtils;
import com.smart.cleaner.utils.PrefsHelper;

import java.util.Date;
import java.util.Map;

import org.litepal.LitePalApplication;

/**
 * It's the Application class
 */
public class SmartCleanerApp extends LitePalApplication {
    /**
     * Set only in onCreate of the main process, so it is null before that point and stays null in
     * any other process.
     */
    private static Context appContext;
    /**
     * Holds the last level reported by the BatteryManager callback registered in initManagers; it
     * is 0 until the first report arrives.
     */
    private static int batteryLevel;

    private static final String TAG;

    static {
        StringResolver.decode("");
        StringResolver.decode("");
        TAG = SmartCleanerApp.class.getSimpleName();
    }

    public static int getBatteryLevel() {
        return batteryLevel;
    }

    /**
     * Finds this process's name by matching myPid against the running-process list. The loop does
     * not break, so the last matching entry wins. Any exception thrown while querying leaves the
     * empty string, which makes isMainProcess report false.
     */
    private String getCurrentProcessName() {
        String processName = "";

        int pid = android.os.Process.myPid();
        try {
            ActivityManager manager
                    = (ActivityManager) getApplicationContext().getSystemService(
                    StringResolver.decode(""));
            if (null != manager) {
                java.util.List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
                // some devices return no list: the process then names itself
                if (null == processes && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    return android.app.Application.getProcessName();
                }
                for (ActivityManager.RunningAppProcessInfo process
                        : processes) {
                    if (process.pid == pid) {
                        processName = process.processName;
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return processName;
    }

    /**
     * Must run after PrefsHelper is initialized in onCreate, because it reads a preference flag.
     * The lock worker is scheduled only when that flag is true; an unset flag counts as false.
     */
    private void initCoreServices() {
        Logger.info(TAG, StringResolver.decode(""));

        LockInfoRepository.init(this);

        StartupHelper startupHelper = new StartupHelper();
        startupHelper.init(this);

        boolean isLockActive = PrefsHelper.getInstance()
                .getBooleanOrDefault(StringResolver.decode(""), false);
        if (isLockActive) {
            TaskScheduler.schedule(LockLockMasterWorker.class);
        }
    }

    /**
     * Switches AppsFlyer debug logging on when an asset's text matches a fixed value, builds a
     * listener that records attribution results into AppSettings, then starts tracking. The
     * listener is registered separately only while AppSettings reports the install as not yet
     * tracked, but it is passed to init in every case.
     */
    private void initAppsFlyer() {
        long startTime = new Date().getTime();
        //引入Appsflyer sdk
        String field1 = AssetUtils.readAssetText(this, StringResolver.decode(""));
        AppsFlyerLib.getInstance().setDebugLog(TextUtils.equals(field1, StringResolver.decode("")));
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onAttributionFailure(String errorMessage) {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, StringResolver.decode("") + errorMessage);
                }
            }

            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                try {
                    AppSettings appSettings = AppSettings.getInstance();
                    appSettings.setConversionFlag(true);
                    String campaign = null;
                    if (data.containsKey(StringResolver.decode(""))) {
                        campaign = (String) data.get(StringResolver.decode(""));
                        if (Log.isLoggable(TAG, Log.VERBOSE)) {
                            Log.v(TAG, StringResolver.decode("") + campaign);
                        }
                        appSettings.setCampaign(campaign);

                        // Runs once, guarded by a stored flag and the remote primary flag. It
                        // saves the AppsFlyer UID and the OpenUDID into ConfigStore, then sets the
                        // flag so later callbacks skip this step.
                        if (!AppSettings.getInstance().hasFlag(StringResolver.decode(""))) {
                            if (RemoteConfig.isPrimaryFlag()) {
                                String afuid = AppsFlyerLib.getInstance().getAppsFlyerUID(appContext);
                                String openUdid = OpenUDIDClient.getOpenUDID(appContext);
                                AppLogger.logVerbose(AppLogger.defaultTag, StringResolver.decode("") + afuid + StringResolver.decode("") + openUdid);

                                ConfigStore.INSTANCE.putString(StringResolver.decode(""), afuid);
                                ConfigStore.INSTANCE.putString(StringResolver.decode(""), openUdid);

                                AppSettings.getInstance().putBoolean(StringResolver.decode(""), true);
                            }
                        }
                    }

                    String mediaSource = null;
                    if (data.containsKey(StringResolver.decode(""))) {
                        mediaSource = (String) data.get(StringResolver.decode(""));
                        if (Log.isLoggable(TAG, Log.VERBOSE)) {
                            Log.v(TAG, StringResolver.decode("") + mediaSource);
                        }
                        appSettings.setMediaSource(mediaSource);
                    }

                    // campaign stays null when its key was absent, so TextUtils.isEmpty skips the
                    // event; the same holds for mediaSource below.
                    if (!TextUtils.isEmpty(campaign) && !appSettings.hasFlag(StringResolver.decode(""))) {
                        appSettings.putBoolean(StringResolver.decode(""), true);
                        Analytics.trackEventPlain(appContext, StringResolver.decode(""), campaign);
                    }
                    if (!TextUtils.isEmpty(mediaSource) && !appSettings.hasFlag(StringResolver.decode(""))) {
                        appSettings.putBoolean(StringResolver.decode(""), true);
                        Analytics.trackEventPlain(appContext, StringResolver.decode(""), mediaSource);
                    }

                } catch (Exception ignored) {
                }
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, StringResolver.decode("") + errorMessage);
                }
                // A failed lookup also sets the conversion flag, exactly as success does, so both
                // outcomes count as an answer.
                AppSettings appSettings = AppSettings.getInstance();
                appSettings.setConversionFlag(true);
            }

            //Appflyer深度连接
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
            }


        };

        // The separate registration is skipped once AppSettings reports the install as tracked.
        if (!AppSettings.getInstance().isTracked()) {
            AppsFlyerLib.getInstance().registerConversionListener(getApplicationContext(), conversionListener);
        }

        AppContextHolder.setAppContext(this);
        AppsFlyerLib.getInstance().init(StringResolver.decode(""), conversionListener, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(this);

        // Logs the milliseconds spent in this method.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, StringResolver.decode("") + (new Date().getTime() - startTime));
        }
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * The battery callback writes each reported level into the static batteryLevel, which
     * getBatteryLevel returns.
     */
    private void initManagers() {
        ACManager.INSTANCE.initialize(this);
        OSBoostManager.INSTANCE.registerBoostReceiver(this);
        BatteryManager.INSTANCE.register(this, level -> batteryLevel = level);
        AppUninstallManager.INSTANCE.register(this);
    }

    private void initDataPreload() {
        // Posts the notification-app sync to BackgroundTasks so it runs off the startup path;
        // onCreate calls BackgroundTasks.start before this method.
        BackgroundTasks.post(() -> NotificationManager2.getInstance(this).syncNotificationApps());
    }

    private void initKeepPui() {
        KeepPui.init(this);
    }

    private void initTracking() {
        RemoteConfig.initialize(this);
    }

    /**
     * MultiDex is installed right after the base context is attached, before classes from
     * secondary dex files are needed; a RuntimeException from it is ignored. DService is started
     * here in every process, ahead of the main-process check in onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        try {
            MultiDex.install(this);
        } catch (RuntimeException e) {
        }
        ServiceHelper.start(this, DService.class);
    }

    public void refreshSettings() {
        AppSettings settings = AppSettings.getInstance();
        settings.refresh();
    }

    /**
     * The main process carries the package name, while a process declared with a suffix does not.
     * For example, a process named with the package name plus ":remote" returns false. An empty
     * name, or any exception, also returns false.
     */
    public boolean isMainProcess() {
        try {
            String packageName = getApplicationContext().getPackageName();
            String processName = getCurrentProcessName();
            return packageName.equals(processName);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void onCreate() {
        long startTime = new Date().getTime();
        super.onCreate();

        Analytics.setContext(this);

        if (isMainProcess()) {
            // Logger is switched off before the setup calls below, some of which log through it.
            Logger.enabled = false;

            appContext = getApplicationContext();

            Analytics.initFlurry(appContext);
            Analytics.initAppLog(this);
            // PrefsHelper and AppSettings are set up before initAppsFlyer and initCoreServices,
            // which both read them.
            PrefsHelper.getInstance().init(this);

            AppSettings.getInstance().initialize(this);

            // Logs the milliseconds elapsed since onCreate began, up to this point.
            Log.d(TAG, StringResolver.decode("") + (new Date().getTime() - startTime));

            CacheManager.INSTANCE.clearCache(this);

            // Runs after appContext is set, because the conversion callbacks pass appContext to
            // AppsFlyer, OpenUDID and Analytics.
            initAppsFlyer();

            initTracking();

            // Started before initDataPreload, which posts work to it.
            BackgroundTasks.start();

            CoolManager.getInstance().init(this);

            StayService.startService(appContext);

            initCoreServices();

            // Both manager instances are initialized with the application.
            AppMemoryManager.INSTANCE.init(this);
            AppMemoryManager.SECONDARY_INSTANCE.init(this);

            BatteryMonitor.getInstance().start(this);

            initDataPreload();

            refreshSettings();

            TCUtil.initAdReporting(this);

            initKeepPui();

            initManagers();

            long stopTime = new Date().getTime();
            // Logs the total milliseconds spent on main-process startup.
            Log.d(TAG, StringResolver.decode("") + (stopTime - startTime));
        }
    }
}
