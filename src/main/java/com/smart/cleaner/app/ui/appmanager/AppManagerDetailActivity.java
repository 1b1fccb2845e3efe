/*
 * Hosts AppDetailFragment for one app. Intent extras set the toolbar title and package name, and
 * are copied into a new bundle that becomes the fragment's arguments. The floating button opens
 * that package's system settings screen through AppSettingsLauncher, and the toolbar's home item
 * acts as back.
 */
package com.smart.cleaner.app.ui.appmanager;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.ToolBarActivity;
import com.tool.fast.smart.cleaner.R;

public class AppManagerDetailActivity extends ToolBarActivity {
    String appPackageName;
    String appName;

    @BindView(R.id.gq)
    Toolbar mToolbar;
    @BindView(R.id.hf)
    FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        initData();
        initView();

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the one already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle data = new Bundle();
            data.putString(StringResolver.decode(""), this.appName);
            data.putString(StringResolver.decode(""), this.appPackageName);
            data.putString(StringResolver.decode(""), getIntent().getStringExtra(StringResolver.decode("")));
            data.putString(StringResolver.decode(""), getIntent().getStringExtra(StringResolver.decode("")));

            // This extra is copied only when present, so its absence reaches the fragment's
            // arguments as a missing key rather than a null value.
            if (getIntent().hasExtra(StringResolver.decode(""))) {
                data.putString(StringResolver.decode(""), getIntent().getStringExtra(StringResolver.decode("")));
            }

            AppDetailFragment detailFragment = new AppDetailFragment();
            detailFragment.setArguments(data);
            getSupportFragmentManager().beginTransaction().add(R.id.jg, detailFragment).commit();
        }
    }

    private void initData() {
        // Fields stay null when an extra is missing; a null name makes initView use the default
        // title instead.
        if (getIntent().hasExtra(StringResolver.decode(""))) {
            this.appPackageName = getIntent().getStringExtra(StringResolver.decode(""));
        }

        if (getIntent().hasExtra(StringResolver.decode(""))) {
            this.appName = getIntent().getStringExtra(StringResolver.decode(""));
        }
    }

    private void initView() {
        ButterKnife.bind(this);
        if (this.appName != null)
        {
            initActionBar(mToolbar, this.appName);
        } else {
            initActionBar(mToolbar, this.getString(R.string.c5));
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The package name is passed on as null when the intent had no package extra.
                AppSettingsLauncher.openAppSettings(AppManagerDetailActivity.this, AppManagerDetailActivity.this.appPackageName);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
