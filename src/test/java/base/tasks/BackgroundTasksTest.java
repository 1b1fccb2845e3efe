/*
 * Checks BackgroundTasks' ordering by advancing the worker's own looper from the test thread.
 * Immediate tasks should run in the order posted, a delayed task should wait out its full delay,
 * and a removed task should never run.
 */
package base.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTasksTest {

    @Test
    public void postedTasksRunInOrderDelayedOnesAfterTheirDelayRemovedOnesNever() throws Exception {
        // Tasks add to this list on the worker thread while the test reads it, so the list is
        // synchronized.
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        AtomicReference<Looper> looper = new AtomicReference<>();
        CountDownLatch started = new CountDownLatch(1);
        BackgroundTasks.start();
        BackgroundTasks.post(() -> {
            // The worker's looper is captured so the test can drive it through shadowOf.
            looper.set(Looper.myLooper());
            started.countDown();
        });
        // Waits until the worker is running and its looper is known.
        assertTrue(started.await(5, TimeUnit.SECONDS));

        Runnable removed = () -> ran.add("removed");
        BackgroundTasks.postDelayed(() -> ran.add("delayed"), 1000);
        BackgroundTasks.postDelayed(removed, 500);
        BackgroundTasks.post(() -> ran.add("first"));
        BackgroundTasks.execute(() -> ran.add("second"));
        BackgroundTasks.removeCallbacks(removed);

        shadowOf(looper.get()).idle();
        assertEquals(Arrays.asList("first", "second"), ran);
        // At 999 ms the removed 500 ms task is past due yet has not run, and the 1000 ms task is
        // still waiting.
        shadowOf(looper.get()).idleFor(Duration.ofMillis(999));
        assertEquals(Arrays.asList("first", "second"), ran);
        // One more millisecond brings the clock to 1000 ms, the delayed task's due time.
        shadowOf(looper.get()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("first", "second", "delayed"), ran);
    }
}
