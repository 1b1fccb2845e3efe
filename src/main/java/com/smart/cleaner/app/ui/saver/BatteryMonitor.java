/*
 * Keeps one process-wide record of battery state and per-app power usage, and runs a refresh
 * countdown driven by charger events. start must run first: it keeps the application context,
 * builds the BatteryInfo that the loaders read and registers on the default EventBus so onEvent
 * receives BatteryStatusEvent posts. startSampling loads the average power and the app list on
 * BackgroundTasks, then announces them with AppUsageLoadedEvent. The app list is written and read
 * under the monitor's lock. onEvent compares each new status with the previous one to start or
 * cancel a fifteen-minute countdown, whose per-minute ticks go out as RefreshTickEvent.
 */
package com.smart.cleaner.app.ui.saver;

import android.content.Context;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import app.log.Logger;
import base.tasks.BackgroundTasks;

import com.android.internal.os.PowerProfile;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.utils.ReflectUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BatteryMonitor extends PhoneStateListener {
  /**
   * Created by the first getInstance call and kept for the life of the process.
   */
  private static BatteryMonitor instance;
  
  public static BatteryMonitor getInstance() {
    if (instance == null)
      instance = new BatteryMonitor();
      
    return instance;
  }
  
  private static final String tag = StringResolver.decode("");
  private Context context;

  /**
   * Written by the sampling runnable and by SampleTask; it is 0.0 when measurement fails.
   */
  private double averagePower;

  /**
   * Most recent battery status; the charge getters read it and report 0 until one arrives.
   */
  private BatteryStatusEvent lastEvent;

  private List<AppPowerUsage> apps;

  /**
   * When true, each finished RefreshTask or SampleTask queues its runnable again thirty minutes
   * later; it starts false.
   */
  private boolean repeating = false;
  /**
   * Wall-clock start of the refresh countdown; 0 means no countdown is running.
   */
  private long lastRefreshTime = 0L;

  private BatteryInfo batteryInfo;

  private BatteryMonitor() {
  }

  public void initialize() {
  }

  public void start(Context context) {
    this.context = context.getApplicationContext();

    BatteryManager mgr = (BatteryManager) this.context.getSystemService(StringResolver.decode(""));
    PowerProfile profile = new PowerProfile(this.context);

    TelephonyManager m = (TelephonyManager) this.context.getSystemService(StringResolver.decode(""));

    PowerManager pMgr = (PowerManager) this.context.getSystemService(StringResolver.decode(""));

    EventBus.getDefault().register(this);
    
    batteryInfo=new BatteryInfo(context);
    
    this.initialize();
  }

  private Runnable averageRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        long startTime = System.currentTimeMillis();
        // Locking the monitor keeps getApps from returning while the list is being replaced.
        synchronized (BatteryMonitor.this) {
          averagePower = measureAveragePower();
          apps = batteryInfo.getAppPowerUsages();
        }

        Logger.log(StringResolver.decode(""),
              StringResolver.decode("")
            + (System.currentTimeMillis() - startTime) + StringResolver.decode(""));

        EventBus.getDefault().post(new AppUsageLoadedEvent());
        
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  private static double measureAveragePower() {
    try {
      // Looks up by reflection a method taking a String, a String array and a long array; invoking
      // it with a null target requires it to be static, and it fills powers in place.
      Method method = ReflectUtils.getMethod(StringResolver.decode(""),
          StringResolver.decode(""), String.class, String[].class,
          long[].class);

      String[] powerNames = new String[] { 
          StringResolver.decode(""), 
          StringResolver.decode(""), 
          StringResolver.decode(""),
          StringResolver.decode("") };
      long[] powers = new long[powerNames.length];

      // The first two slots are seeded before the call; any slot the call leaves untouched keeps
      // its seed or 0.
      powers[0] = 30;
      powers[1] = 0 - powers[0];

      method.invoke(null, StringResolver.decode(""), powerNames, powers);

      for (int i = 0; i < powers.length; i++) {
        Logger.log(tag, StringResolver.decode("") + i + StringResolver.decode("") + powers[i]);
      }

      // Sums slots 1 to 3 and divides by slot 0 in floating point: {30, 10, 20, 30} gives 60 / 30
      // = 2.0. A zero divisor yields infinity or NaN rather than an exception, and any reflection
      // failure returns 0.0.
      return 1.0 * (powers[1] + powers[2] + powers[3]) / powers[0];
    } catch (Exception e) {
      return 0.0;
    }
  }

  private Runnable tickRunnable = new Runnable() {
    @Override
    public void run() {
      EventBus.getDefault()
          .post(new RefreshTickEvent());

      // Ticks repeat once a minute while time remains, and the tick posted when the countdown
      // reaches 0 is the last. Removing the pending tick first keeps at most one queued.
      if (getSecondsUntilRefresh() > 0) {
        BackgroundTasks.removeCallbacks(tickRunnable);
        BackgroundTasks.postDelayed(tickRunnable, 60000);
      }
    }
  };

  private void scheduleRefresh() {
    // The start time is set before posting, so the first tick already sees the full 900 seconds
    // left.
    lastRefreshTime = System.currentTimeMillis();

    BackgroundTasks.post(tickRunnable);
  }

  private void cancelRefresh() {
    BackgroundTasks.removeCallbacks(tickRunnable);

    // Zeroing the start time makes getSecondsUntilRefresh report 0.
    lastRefreshTime = 0;
  }

  public synchronized List<AppPowerUsage> getApps() {
    // Null until the first load finishes.
    return apps;
  }

  public void startSampling() {
    // Removing before posting drops a queued run, so repeated calls do not stack loads.
    BackgroundTasks.removeCallbacks(averageRunnable);
    
    BackgroundTasks.post(averageRunnable);
  }

  private class RefreshTask extends AsyncTask<Void, Void, Boolean> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      Logger.log(StringResolver.decode(""),
          StringResolver.decode(""));
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      // Lowers this worker thread's priority so the load yields to foreground threads.
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      
      Logger.log(StringResolver.decode(""),
          StringResolver.decode(""));

      try {
        synchronized (BatteryMonitor.this) {
          apps = batteryInfo.getAppPowerUsages();
        }
      } catch (Exception e) {
        e.printStackTrace();

        return false;
      }

      return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
      super.onPostExecute(result);

      Logger.log(StringResolver.decode(""),
          StringResolver.decode("") + result);

      // Listeners hear about a new list only when the load did not throw.
      if (result)
        EventBus.getDefault().post(new AppUsageLoadedEvent());

      if (repeating) {
        BackgroundTasks.removeCallbacks(loadRunnable);
        BackgroundTasks.postDelayed(loadRunnable, 30L * 60 * 1000);
      }
    }
  }

  private class SampleTask extends AsyncTask<Void, Void, Double> {
    @Override
    protected void onPreExecute() {
      super.onPreExecute();

      Logger.log(StringResolver.decode(""),
          StringResolver.decode(""));
    }

    @Override
    protected Double doInBackground(Void... params) {
      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
      return measureAveragePower();
    }

    @Override
    protected void onPostExecute(Double result) {
      super.onPostExecute(result);

      // onPostExecute runs on the main thread, so averagePower is set there and the last status
      // event is posted again.
      averagePower = result;

      if (lastEvent != null)
        EventBus.getDefault().post(lastEvent);

      if (repeating) {
        BackgroundTasks.removeCallbacks(sampleRunnable);
        BackgroundTasks.postDelayed(sampleRunnable, 30L * 60 * 1000);
      }
    }
  }

  private Runnable sampleRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        SampleTask task = new SampleTask();
        // Exceptions from creating or starting the task are swallowed, so a failed start just
        // skips this cycle.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } catch (Exception e) {
      }
    }
  };

  private Runnable loadRunnable = new Runnable() {
    @Override
    public void run() {
      try {
        RefreshTask task = new RefreshTask();
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      } catch (Exception e) {
      }
    }
  };

  public int getChargePercent() {
    if (lastEvent != null) {
      // Truncates level/scale to a whole percent: level 3 with scale 4 gives 75, and 199 of 200
      // gives 99, not 100.
      return (int) (lastEvent.level * 1.0f / lastEvent.scale * 100);
    } else {
      return 0;
    }
  }

  public int getChargeFlag() {
    if (lastEvent != null) {
      return lastEvent.plugged;
    }

    return 0;
  }

  public boolean isCharging() {
    // Any non-zero plugged value counts as charging.
    return getChargeFlag() != 0;
  }

  public int getSecondsUntilRefresh() {
    if (lastRefreshTime == 0)
      return 0;

    long interval = 15L * 60;

    // Elapsed milliseconds are floored to seconds before being subtracted from 900, so 125,400 ms
    // elapsed leaves 900 − 125 = 775. An overdue countdown clamps to 0.
    int r = (int) (interval - (System.currentTimeMillis() - lastRefreshTime) / 1000);

    return r >= 0 ? r : 0;
  }

  @Subscribe
  public void onEvent(BatteryStatusEvent event) {
    // The getters here still read the previous event, because lastEvent is replaced only at the
    // end; this is what lets p and isCharging describe the old state.
    if (lastEvent != null) {
      int p = getChargePercent();
      int cp = (int) (event.level * 1.0f / event.scale * 100);

      if ((isCharging() || event.plugged != 0)) {
        if (isCharging()) {
          if (event.plugged != 0) {
          } else {
          }
        }
      }

      // A countdown starts when the charger is connected at 100%, or when charging rises to 100%
      // from a lower value, and unplugging cancels it. For example, an old level of 99% and a new
      // one of 100% while plugged schedules a refresh.
      if (!isCharging() && event.plugged != 0 && cp == 100) {
        Logger.log(tag, StringResolver.decode(""));
        scheduleRefresh();
      } else if (isCharging() && event.plugged == 0) {
        cancelRefresh();
      } else if (isCharging() && p != 100 && cp == 100) {
        Logger.log(tag, StringResolver.decode(""));
        scheduleRefresh();
      }
    } else {
      // With no earlier event, only being plugged in at 100% starts the countdown.
      int cp = (int) (event.level * 1.0f / event.scale * 100);

      if (event.plugged != 0 && cp == 100) {
        Logger.log(tag, StringResolver.decode(""));
        scheduleRefresh();
      }
    }

    this.lastEvent = event;
  }

  @Override
  public void onSignalStrengthsChanged(SignalStrength signalStrength) {
    super.onSignalStrengthsChanged(signalStrength);

    // Only the GSM signal value is logged.
    int l = signalStrength.getGsmSignalStrength();

    Logger.log(tag, StringResolver.decode("") + l);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      signalStrength.getLevel();
    }
  }
}
