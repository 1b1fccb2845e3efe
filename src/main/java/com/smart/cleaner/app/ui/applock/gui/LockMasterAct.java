/*
 * Shows the app-lock home screen once a lock pattern exists; without one, it forwards to the
 * pattern-setting screen and closes. It starts an AppLockLoader and receives the loaded list as a
 * LockInfoHolder event on the main thread. It then splits the apps into user and system lists and
 * fills a two-tab pager with one AppListFgm each. The toolbar's up button closes the screen, and
 * the settings item opens LockSettingAct. Event-bus registration and the loader are released in
 * onDestroy.
 */
package com.smart.cleaner.app.ui.applock.gui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.applock.presenter.AppLockLoader;
import app.lock.model.LockInfoHolder;
import app.view.AppLockView;

import com.smart.cleaner.app.ui.applock.databases.bean.CommLockInfo;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.smart.cleaner.utils.LockPatternStorage;
import com.tool.fast.smart.cleaner.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-lock home: the lockable apps, user apps and system apps in two tabs, each with its lock
 * switch, and the way to the lock settings. Before a pattern is set it sends the user to set one.
 */
public class LockMasterAct extends BaseActivity implements AppLockView {

    private AppLockLoader appLockLoader;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before any view is set up, so without a saved pattern the user never sees
        // the list.
        if (!new LockPatternStorage(this).savedPatternExists()) {
            startActivity(new Intent(this, LockReplacePasswordAct.class));
            finish();
            // Returning here leaves the loader null and the event bus unregistered; onDestroy
            // relies on that null to skip the teardown.
            return;
        }
        setContentView(R.layout.applock_home);
        Toolbar toolbar = findViewById(R.id.wo);
        setSupportActionBar(toolbar);
        // Not null, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.applock_pager);
        TabLayout tabLayout = findViewById(R.id.applock_tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Registration comes before loading starts, so a LockInfoHolder posted as the load
        // finishes already has this subscriber.
        EventBus.getDefault().register(this);
        appLockLoader = new AppLockLoader(this);
        appLockLoader.attachView(this);
        appLockLoader.startLoading(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLockInfosLoaded(LockInfoHolder holder) {
        List<CommLockInfo> userApps = new ArrayList<>();
        List<CommLockInfo> systemApps = new ArrayList<>();
        // Each app goes to exactly one list, chosen by its system-app flag.
        for (CommLockInfo info : holder.lockInfos) {
            (info.isSysApp() ? systemApps : userApps).add(info);
        }
        // A new adapter is built each time a result arrives, so a later result replaces both tabs.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Tab 0 holds user apps and tab 1 system apps; getPageTitle uses the same order.
                return AppListFgm.newInstance(position == 0 ? userApps : systemApps);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.rw : R.string.rt);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.applock_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.applock_menu_settings) {
            startActivity(new Intent(this, LockSettingAct.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-null loader means onCreate got past the pattern check and registered, so
        // unregistering here matches that registration.
        if (appLockLoader != null) {
            EventBus.getDefault().unregister(this);
            appLockLoader.stopLoading();
            appLockLoader.onDestroy();
        }
    }
}
