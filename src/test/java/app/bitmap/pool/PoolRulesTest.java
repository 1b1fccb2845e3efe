/*
 * Checks the bitmap pool's rules: bitmaps are keyed by width, height and config, eviction starts
 * from the least recently used size, and the key pool keeps a bounded number of spare keys.
 */
package app.bitmap.pool;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoolRulesTest {

    @Test
    public void theLeastRecentlyUsedSizeIsEvictedFirst() {
        AttributeStrategy strategy = new AttributeStrategy();
        Bitmap small1 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap small2 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap large = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        strategy.put(small1);
        strategy.put(small2);
        strategy.put(large);

        // A get takes the newest bitmap of that size and makes the size the most recently used.
        assertSame(small2, strategy.get(10, 10, Bitmap.Config.ARGB_8888));
        // With 10 by 10 just used, 20 by 20 is now the least recent size, so it is evicted first.
        assertSame(large, strategy.removeLast());
        assertSame(small1, strategy.removeLast());
        // One bitmap went out by get and two by removeLast, so nothing is left.
        assertNull(strategy.removeLast());
        // The only 20 by 20 bitmap was evicted above.
        assertNull(strategy.get(20, 20, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void theKeyPoolKeepsAtMostTwentyKeys() {
        AttributeStrategy.KeyPool pool = new AttributeStrategy.KeyPool();
        List<AttributeStrategy.Key> keys = new ArrayList<>();
        // 21 keys, one more than the pool keeps.
        for (int i = 0; i < 21; i++) {
            keys.add(pool.obtain(i, i, Bitmap.Config.ARGB_8888));
        }
        for (AttributeStrategy.Key key : keys) {
            pool.offer(key);
        }
        for (int i = 0; i < 20; i++) {
            assertSame(keys.get(i), pool.get());
        }
        // The 21st key offered was dropped, so once the 20 kept keys are used up the pool hands
        // out a different one.
        assertNotSame(keys.get(20), pool.get());
    }
}
