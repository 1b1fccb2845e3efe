/*
 * Hosts SettingsFragment in the layout's container under a resolved tag, with an action bar title
 * and an Up arrow that finishes the activity. onNewIntent stores each new intent, so later
 * getIntent() calls return the latest one instead of the launch intent.
 */
package com.smart.cleaner.app.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.tool.fast.smart.cleaner.R;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap);

        // set support action bar
        setSupportActionBar(findViewById(R.id.wo));

        getIntent();

        // action bar
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.b0);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // replace() removes whatever is already in the container before adding the new instance.
        // Because this runs on every onCreate, a fragment restored after recreation is swapped for
        // a fresh one instead of being stacked under it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new SettingsFragment(), StringResolver.decode(""))
                .commit();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would keep returning the intent that first created the
        // activity.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Same Up handling as the other settings screens: finish and consume, otherwise defer to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
