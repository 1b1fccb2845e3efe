package com.smart.cleaner.app.ui.autoboost.ui;

import android.content.Context;

/**
 * Start-up hook of the auto-boost area, run once from the Application's {@code onCreate}. No code
 * of the app says what it keeps, so it does nothing more.
 */
public final class KeepPui {

    private KeepPui() {
    }

    public static void init(Context context) {
    }
}
