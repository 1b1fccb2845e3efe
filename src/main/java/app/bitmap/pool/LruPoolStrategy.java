/*
 * Lets a bitmap pool store and find bitmaps under a strategy-defined key, evict the least recently
 * used one and measure a bitmap's size.
 */
package app.bitmap.pool;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

interface LruPoolStrategy {
    String getBitmapKey(Bitmap b);
    String getKey(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    @Nullable
    Bitmap get(int width, int height, Bitmap.Config config);

    @Nullable
    Bitmap removeLast();

    int getSize(Bitmap bitmap);
}
