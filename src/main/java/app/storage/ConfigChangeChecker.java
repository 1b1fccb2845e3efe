package app.storage;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Tells whether the locale, screen layout, UI mode or density changed since the last call,
 * so that labels and icons loaded for the old configuration are dropped.
 */
public class ConfigChangeChecker {
    private final Configuration lastConfiguration = new Configuration();
    private int lastDensity;

    public boolean hasChanged(Resources resources) {
        int changes = lastConfiguration.updateFrom(resources.getConfiguration());
        int density = resources.getDisplayMetrics().densityDpi;
        boolean densityChanged = density != lastDensity;
        if (densityChanged || (changes & (ActivityInfo.CONFIG_LOCALE
                | ActivityInfo.CONFIG_UI_MODE | ActivityInfo.CONFIG_SCREEN_LAYOUT)) != 0) {
            lastDensity = density;
            return true;
        }
        return false;
    }
}
