/*
 * Recycles small key objects: get reuses a queued one or calls create, and offer keeps at most 20
 * spares, dropping any beyond that.
 */
package app.bitmap.pool;

import com.bumptech.glide.util.Util;

import java.util.Queue;

abstract class BaseKeyPool<T extends Poolable> {

    private static final int MAX_SIZE = 20;

    private final Queue<T> pool = Util.createQueue(MAX_SIZE);

    T get() {
        Object result = pool.poll();

        if (result == null) {
            result = create();
        }
        return (T) result;
    }

    abstract T create();

    public void offer(T key) {
        if (pool.size() < MAX_SIZE) {
            pool.offer(key);
        }
    }
}
