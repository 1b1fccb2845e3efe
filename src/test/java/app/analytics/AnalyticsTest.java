package app.analytics;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void anEventGoesThroughEveryChannelWithoutBreakingTheCaller() {
        // The channels are found by hidden class names (EventTracker's Class.forName("")), so no SDK
        // receives the event here; the caller must still go on, whatever each channel does.
        Application app = RuntimeEnvironment.getApplication();
        Analytics.setContext(app);
        Analytics.initAppLog(app);
        Map<String, Object> params = new HashMap<>();
        params.put("size", 12L);
        Analytics.trackEventWithParams(app, "clean", "home", params);
        Analytics.trackEvent("boost");
        Analytics.putJsonValue("from", "home");
    }
}
