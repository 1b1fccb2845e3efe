/*
 * Shows a settings screen by placing a WifiSettingsFragment into the container view under a
 * toolbar that serves as the action bar. The toolbar's up arrow closes the activity.
 */
package com.smart.cleaner.app.ui.wifispeed;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.tool.fast.smart.cleaner.R;

public class WSActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap);
        Toolbar toolbar = findViewById(R.id.wo);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.b1);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // replace() removes whatever fragment already sits in the container, so recreating the
        // activity leaves one fresh fragment, not a stack of them.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new WifiSettingsFragment(), StringResolver.decode("")).commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, a later getIntent() would still return the intent that first started the
        // activity, not the newest one.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // This check keeps finish() from being called again while the activity is already
            // closing. In that case the event falls through to the superclass.
            if (!isFinishing()) {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
