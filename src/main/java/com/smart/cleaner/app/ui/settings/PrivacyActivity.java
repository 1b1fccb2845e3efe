/*
 * Displays a web page in a WebView under an action bar that has a title and an Up arrow. The Up
 * arrow closes the activity.
 */
package com.smart.cleaner.app.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.tool.fast.smart.cleaner.R;

public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);
        setSupportActionBar(findViewById(R.id.wo));
        final ActionBar actionBar = getSupportActionBar();
        // The bar is set up only when one exists, so a layout without it does not crash here.
        if (actionBar != null) {
            actionBar.setTitle(R.string.pd);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        WebView myWebView = findViewById(R.id.zv);
        // The URL comes from a resolved string, and no WebView settings are changed before it
        // loads.
        myWebView.loadUrl(StringResolver.decode(""));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes and consumes the event, and other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
