/*
 * Shows a screen with an action bar and two text views: one holds a resolved string, and the other
 * holds a tappable help link built from HTML. Tapping the link starts an implicit intent, and the
 * Up arrow closes the activity.
 */
package com.smart.cleaner.app.ui.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bytedance.applog.tracker.Tracker;
import com.smart.cleaner.StringResolver;
import com.smart.cleaner.app.ui.base.BaseActivity;
import com.tool.fast.smart.cleaner.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        // The found view is installed as the action bar, so the getSupportActionBar() calls on the
        // next lines depend on this running first.
        setSupportActionBar(findViewById(R.id.wo));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getResources().getString(R.string.aw));
        final TextView versionText = findViewById(R.id.zi);
        final String value = StringResolver.decode("");
        versionText.setText(value);
        TextView helpText = findViewById(R.id.vj);
        // The help text joins three pieces: a resolved prefix, the localized R.string.sm resource
        // and a resolved suffix. Html.fromHtml then renders any markup in the result instead of
        // showing it literally.
        String addr = new StringBuffer(StringResolver.decode(""))
                .append(getResources().getString(R.string.sm))
                .append(StringResolver.decode(""))
                .toString();
        helpText.setText(Html.fromHtml(addr));
        helpText.setTextColor(getResources().getColor(R.color.bx));
        helpText.setClickable(true);
        // The click is recorded with Tracker before anything else. No intent is started once the
        // activity is finishing. Any exception from startActivity, such as when no activity can
        // handle the intent, is caught and ignored, so the tap then does nothing.
        helpText.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        final Intent intent = new Intent(
                                StringResolver.decode(""),
                                Uri.parse(StringResolver.decode("")));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow finishes the activity and consumes the event. Any other item, or a tap
        // while already finishing, falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            if (!isFinishing()) {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
