package app.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void numbersThatAreNotThereFallBackToTheirDefaults() {
        RemoteConfig.initialize(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();

        // No remote value is held, so each number fails to parse and its getter answers its own default.
        assertEquals(3, RemoteConfig.getRetryCount());
        assertEquals(12000L, RemoteConfig.getTimeoutMillis());
        assertEquals(4000L, RemoteConfig.getShortTimeoutMillis());
    }
}
