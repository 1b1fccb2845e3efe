/*
 * Adds toolbar setup and a scanning guard to BaseActivity. While setIsScanning(true) is in effect,
 * both back presses and the toolbar up button are ignored.
 */
package com.smart.cleaner.app.ui.base;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

public class ToolBarActivity extends BaseActivity {

    private boolean isScanning;

    protected void initActionBar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The support action bar can be null, in which case the title and up arrow are skipped.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** While a scan runs, back and the home button leave the screen alone. */
    protected void setIsScanning(boolean scanning) {
        isScanning = scanning;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Sending up through onBackPressed makes it honour the scanning guard too.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (isScanning) {
            return;
        }
        super.onBackPressed();
    }
}
