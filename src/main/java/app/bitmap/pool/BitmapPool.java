package app.bitmap.pool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * An interface for a pool that allows users to reuse {@link Bitmap} objects.
 */
public interface BitmapPool {

    /**
     * Returns a non-null {@link Bitmap} with the given dimensions and config.
     *
     * @param width  The width in pixels of the desired {@link Bitmap}.
     * @param height The height in pixels of the desired {@link Bitmap}.
     * @param config The {@link Bitmap.Config} of the desired {@link Bitmap}.
     * @see #get(int, int, Bitmap.Config)
     */
    @NonNull
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    /**
     * Returns a non-null {@link Bitmap} with the given dimensions and {@link
     * Bitmap.Config}.
     *
     * @param width  The width in pixels of the desired bitmap.
     * @param height The height in pixels of the desired bitmap.
     * @param config The {@link Bitmap.Config} of the desired {@link Bitmap}.
     * @see #createBitmap(int, int, Bitmap.Config)
     */
    @NonNull
    Bitmap get(int width, int height, Bitmap.Config config);

    /**
     * Hands the given {@link Bitmap} back to the pool.
     *
     * <p> After this call, the Bitmap may be recycled and is no longer safe to use.
     *
     * @param bitmap The {@link Bitmap} to add.
     */
    void put(Bitmap bitmap);

    void trimMemory(int level);

    void clearMemory();
}
