package app.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    // A screen asks for a placement's ad; with no ad to be had the failure comes back to its
    // callback, so the screen goes on without one.
    @Test
    public void aScreensRequestWithoutAnAdEndsInItsFailureCallback() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();

        CacheManager.INSTANCE.loadAdWithFallback(screen, "home", new CacheManager.LoadCallback() {
            @Override
            public void onLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onFailed() {
                heard.add("failed");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("failed"), heard);
        assertFalse(CacheManager.INSTANCE.isAllowed(screen, "home"));
    }
}
