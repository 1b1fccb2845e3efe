package app.bitmap.pool;

/**
 * An interface that manages a pool of arrays.
 */
public interface MemoryPool {


    void trimMemory(int level);

    void clearMemory();

    <T> T getExact(int length, Class<T> type);

    <T> T get(int length, Class<T> type);

    <T> void put(T array);
}
