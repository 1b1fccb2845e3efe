/*
 * A process-wide singleton that puts one full-screen UnlockView over other apps for a given
 * package and later removes it. The unlockView field is the shared state: while it is non-null the
 * window is up, so show does nothing a second time until dismiss has cleared it.
 */
package com.smart.cleaner.app.ui.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;

import com.smart.cleaner.app.ui.widgets.UnlockView;

/**
 * Shows the unlock window of a locked app over other apps (it needs the overlay permission) and
 * takes it away.
 */
public class FloatingWindowManager {

    private static final FloatingWindowManager INSTANCE = new FloatingWindowManager();

    private WindowManager windowManager;
    private UnlockView unlockView;

    public static FloatingWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * The WindowManager comes from the context passed to the first show and is kept for dismiss.
     * The window type is TYPE_APPLICATION_OVERLAY from Android O on and TYPE_PHONE before it.
     */
    public void show(Context context, String packageName) {
        if (unlockView != null) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        unlockView = new UnlockView(context);
        unlockView.setPackageName(packageName);
        unlockView.setParams(params);
        windowManager.addView(unlockView, params);
        unlockView.showUnLockView();
    }

    public void dismiss() {
        if (unlockView != null) {
            windowManager.removeView(unlockView);
            unlockView = null;
        }
    }
}
