package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void settingsAreReadBackUnderTheNamesOfTheirReaders() {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance();
        settings.initialize(context);

        // the feature guide switches the notification cleaner on; the notification listener reads it
        settings.setNotificationCleanerEnabled(true);
        assertTrue(settings.isEnabled());
        // junk clean stores the cleaned total; the "me" tab shows it
        settings.addCleaned(3000L);
        assertEquals(3000L, settings.getTotalSize());
    }
}
