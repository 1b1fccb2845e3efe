/*
 * Shows a switch that turns notification cleaning on or off, and below it a list of apps, each
 * with a checkbox for its white state. onCreate reads the stored enabled flag to set the switch,
 * the status text and the list's visibility. It then attaches the adapter and starts
 * LoadAppInfoTask. On a pool thread the task loads the stored app records, drops any whose package
 * cannot be resolved, marks system apps and saves how many are white. It then hands the list to
 * the adapter on the main thread. setupRecyclerView must run before loadAppInfo, because
 * onPostExecute uses mAdapter.
 */
package com.smart.cleaner.app.ui.notificationcleaner.notificationcleansetting;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notification.NotificationManager2;

import app.settings.AppSettings;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationAppInfo;
import com.smart.cleaner.data.db.model.notificationcleaner.NotificationAppStore;
import com.smart.cleaner.utils.PackageUtils;
import com.smart.cleaner.utils.PrefsHelper;
import com.tool.fast.smart.cleaner.R;

import java.util.Iterator;
import java.util.List;

public class NotificationCleanSettingActivity extends ToolBarActivity {


  private RecyclerView recyclerView;
  private TextView notificationEnableText;

  private LoadAppInfoTask mLoadAppInfo;
  private PackageManager packageManager;
  private NotificationCleanSettingAdapter mAdapter;
  /**
   * Store of per-app records and their white flags; read by the background task, so it must be
   * created before loadAppInfo runs.
   */
  private NotificationAppStore ncWhiteManager;

  private void loadAppInfo() {
    // executeOnExecutor with THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks
    // instead of queueing behind them on the default serial executor.
    mLoadAppInfo = new LoadAppInfoTask();
    mLoadAppInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  private void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter is built once and reused if this method runs again, so a list already loaded
    // into it is kept.
    if (null == mAdapter) {
      mAdapter = new NotificationCleanSettingAdapter(this);
    }
    recyclerView.setAdapter(mAdapter);
  }


  /**
   * When disabled, the list is set to GONE rather than INVISIBLE, so it takes no layout space and
   * only the status text shows.
   */
  private void updateNotificationEnable(boolean isEnable) {
    if (isEnable == true) {
      notificationEnableText.setText(getResources().getString(R.string.gn));
      recyclerView.setVisibility(View.VISIBLE);
    } else {
      notificationEnableText.setText(getResources().getString(R.string.gm));
      recyclerView.setVisibility(View.GONE);
    }
  }

  /*
   *
   *  加载已安装的app信息
   */

  private class LoadAppInfoTask extends AsyncTask<Void, String, List<NotificationAppInfo>> {

    @Override
    protected List<NotificationAppInfo> doInBackground(Void... voids) {
      // The returned list is edited in place through its iterator, so removals must go through
      // iterator.remove to avoid a ConcurrentModificationException.
      List<NotificationAppInfo> notificationAppInfoList = ncWhiteManager.getAllApps();
      Iterator<NotificationAppInfo> iterator = notificationAppInfoList.iterator();
      int whiteCount = 0;
      while (iterator.hasNext()) {
        NotificationAppInfo notificationAppInfo = iterator.next();
        try {
          ApplicationInfo appInfo = packageManager
              .getApplicationInfo(notificationAppInfo.getPackageName(),
                  PackageManager.GET_UNINSTALLED_PACKAGES);
          // A record is kept only if both its ApplicationInfo and its icon are obtained; otherwise
          // it is removed, just as when the lookup throws.
          if (appInfo != null && packageManager.getApplicationIcon(appInfo) != null) {
            notificationAppInfo.setAppInfo(appInfo);
            // FLAG_SYSTEM is a bit in flags, so the test masks it out instead of comparing flags
            // as a whole.
            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
              notificationAppInfo.setSysApp(true);
            } else {
              notificationAppInfo.setSysApp(false);
            }
            // Only kept records are counted: with 5 records where 1 package is gone and 2 of the
            // rest are white, whiteCount ends at 2.
            if (notificationAppInfo.isWhite()) {
              whiteCount++;
            }
          } else {
            iterator.remove();
          }
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
          iterator.remove();
        }
      }
      // The count is written even when no records remain, in which case it is 0.
      PrefsHelper.getInstance().putInt(StringResolver.decode(""), whiteCount);
      return notificationAppInfoList;
    }

    @Override
    protected void onPostExecute(List<NotificationAppInfo> notificationAppInfoList) {
      super.onPostExecute(notificationAppInfoList);
      // Runs on the main thread; the adapter copies the list into its own and redraws.
      mAdapter.setWhiteInfos(notificationAppInfoList);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    setContentView(R.layout.ai);


    Toolbar toolbar = findViewById(R.id.wo);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.sp);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // packageManager and ncWhiteManager must be assigned here, before loadAppInfo starts the task
    // that reads them.
    packageManager = getPackageManager();
    ncWhiteManager = new NotificationAppStore(this);
    recyclerView = findViewById(androidx.legacy.preference.R.id.recycler_view);
    notificationEnableText = findViewById(R.id.nl);

    SwitchCompat notificationPermissionSC = findViewById(R.id.ns);

    // The switch is set before its listener is attached, so this initial setChecked does not save
    // the setting or cancel a notification.
    boolean isEnable = AppSettings.getInstance().isNotificationCleanEnabled();
    if (isEnable) {
      notificationPermissionSC.setChecked(true);
      updateNotificationEnable(true);
    } else {
      notificationPermissionSC.setChecked(false);
      updateNotificationEnable(false);
    }

    notificationPermissionSC.setOnCheckedChangeListener(new OnCheckedChangeListener() {
      @Override
      @TargetApi(Build.VERSION_CODES.KITKAT)
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Tracker.onCheckedChanged(buttonView, isChecked);
        if (isChecked) {
          AppSettings.getInstance().setNotificationCleanEnabled(true);
          updateNotificationEnable(true);
          // Turning the feature on also asks NotificationManager2 to load notifications at once,
          // besides saving the flag.
          NotificationManager2.getInstance(NotificationCleanSettingActivity.this)
              .loadNotifications();
        } else {
          AppSettings.getInstance().setNotificationCleanEnabled(false);
          updateNotificationEnable(false);
          // Turning it off cancels the notification with id 4040 through the system
          // NotificationManager.
          NotificationManager nm = (NotificationManager) getSystemService(
              StringResolver.decode(""));
          nm.cancel(4040);
        }
      }
    });

    setupRecyclerView();
    loadAppInfo();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // If the activity is already dead, handling is left to the superclass instead of calling
      // onBackPressed.
      if (PackageUtils.isActivityDead(this)) {
        return super.onOptionsItemSelected(item);
      }
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
