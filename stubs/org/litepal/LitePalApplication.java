// Stand-in for LitePal's Application base class (org.litepal, an ORM over Android's SQLite), which no
// registry serves. It keeps the application's context from onCreate on; DataSupport opens its
// database through it.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
