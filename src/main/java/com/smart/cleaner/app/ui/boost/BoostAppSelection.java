/*
 * Keeps one shared, lazily created list of running apps chosen for boosting. addApp skips any app
 * the list already contains by equals, and getApps refills the list from AppMemoryManager's
 * running apps whenever it is null or empty, so an empty selection reads back as every running
 * app.
 */
package com.smart.cleaner.app.ui.boost;

import com.smart.cleaner.data.memorymodel.AppMemoryManager;
import com.smart.cleaner.data.memorymodel.RunningAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于保存要加速的app
 */
public class BoostAppSelection {

  private List<RunningAppInfo> runningApps = new ArrayList<>();
  private static BoostAppSelection instance;

  public static BoostAppSelection getInstance() {
    if (instance == null) {
      instance = new BoostAppSelection();
    }

    return instance;
  }

  public void addApp(RunningAppInfo appInfo) {
    if (runningApps == null) {
      return;
    }

    if (!runningApps.contains(appInfo)) {
      runningApps.add(appInfo);
    }
  }

  public void clear() {
    if (runningApps != null) {
      runningApps.clear();
    }
  }

  public List<RunningAppInfo> getApps() {
    if (runningApps == null || runningApps.size() == 0) {
      runningApps = new ArrayList<>(AppMemoryManager.INSTANCE.getRunningApps());
    }
    return runningApps;
  }

  /**
   * Stores a copy, so later changes to the caller's list are not seen here; a null argument
   * throws.
   */
  public void setApps(List<RunningAppInfo> apps) {
    this.runningApps = new ArrayList<>(apps);
  }
}
