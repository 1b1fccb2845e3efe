/*
 * Base class for the app's activities. It records whether the activity sits between onStart and
 * onStop. When a subclass asks for it before creation, it makes the status bar transparent and
 * lays content out beneath it.
 */
package com.smart.cleaner.app.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * False from creation until the first onStop, then true again after each onStop until the next
     * onStart.
     */
    protected boolean isStopped;

    private boolean immersiveStatusBar;

    /**
     * Called before {@code super.onCreate}; the status bar is made transparent, with the content
     * drawn under it, once the window exists.
     */
    protected void setImmersiveStatusBar(boolean immersive) {
        immersiveStatusBar = immersive;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read only here, so calling setImmersiveStatusBar after super.onCreate has no
        // effect.
        if (immersiveStatusBar) {
            Window window = getWindow();
            // Clearing the translucent flag and letting the window draw the bar background is what
            // lets the transparent colour set below take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE puts content under the status bar, so layouts
            // must leave room for it themselves.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }
}
