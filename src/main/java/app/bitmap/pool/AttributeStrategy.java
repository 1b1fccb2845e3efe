/*
 * Keys pooled bitmaps by exact width, height and config, so a lookup only returns a bitmap whose
 * three attributes all match the request. Each put or get takes a reusable Key from KeyPool and
 * passes it to LruPoolMap. The map either keeps that key for a new group or offers it back to
 * KeyPool when a group with an equal key already exists. Byte sizes come from Glide's Util.
 */
package app.bitmap.pool;

import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

import com.bumptech.glide.util.Util;

/**
 * Uses {@link Bitmap#getWidth()}, {@link Bitmap#getHeight()} and {@link Bitmap#getConfig()} to
 * key {@link Bitmap Bitmaps}.
 */
class AttributeStrategy implements LruPoolStrategy {
    private final KeyPool keyPool = new KeyPool();
    private final LruPoolMap<Key, Bitmap> groupedMap = new LruPoolMap<>();

    /**
     * Builds the text shared by getKey, getBitmapKey and Key.toString; for example 100, 50 and
     * ARGB_8888 give "[100x50], ARGB_8888".
     */
    static String formatKey(int width, int height, Bitmap.Config config) {
        return "[" + width + "x" + height + "], " + config;
    }

    private static String keyOf(Bitmap bitmap) {

        return formatKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public String getBitmapKey(Bitmap bitmap) {
        return keyOf(bitmap);
    }

    @Override
    public String getKey(int width, int height, Bitmap.Config config) {
        return formatKey(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        Key key = keyPool.obtain(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        groupedMap.put(key, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // A request for a size never stored still leaves an empty group in the map at the most
        // recently used end, and get then returns null.
        Key key = keyPool.obtain(width, height, config);

        return groupedMap.get(key);
    }

    @Override
    public Bitmap removeLast() {
        return groupedMap.removeLast();
    }

    @Override
    public int getSize(Bitmap bitmap) {

        return Util.getBitmapByteSize(bitmap);
    }

    @Override
    public String toString() {
        return "AttributeStrategy:\n  " + groupedMap;
    }

    @VisibleForTesting
    static class KeyPool extends BaseKeyPool<Key> {
        Key obtain(int width, int height, Bitmap.Config config) {
            Key result = get();
            result.set(width, height, config);
            return result;
        }

        @Override
        protected Key create() {
            return new Key(this);
        }
    }

    @VisibleForTesting
    static class Key implements Poolable {
        private final KeyPool pool;
        private int width;
        private int height;
        private Bitmap.Config config;

        public Key(KeyPool pool) {
            this.pool = pool;
        }

        @Override
        public void offer() {
            pool.offer(this);
        }

        public void set(int width, int height, Bitmap.Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public boolean equals(Object o) {
            // Config is compared by reference, which is enough for the enum Bitmap.Config.
            if (o instanceof Key) {
                Key other = (Key) o;
                return width == other.width
                        && height == other.height
                        && config == other.config;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: width 100, height 50 and a null config give 100 * 31 + 50 = 3150, then 3150
            // * 31 + 0 = 97650.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + (config != null ? config.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return formatKey(width, height, config);
        }
    }
}
