/*
 * Pools nothing: put recycles the bitmap at once, and createBitmap and get always allocate a new
 * one. The trim and clear calls have no held state to release.
 */
package app.bitmap.pool;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class RecyclingBitmapPool implements BitmapPool {

    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @NonNull
    @Override
    public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @NonNull
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return createBitmap(width, height, config);
    }

    @Override
    public void trimMemory(int level) {

    }

    @Override
    public void clearMemory() {

    }
}
