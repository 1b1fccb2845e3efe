/*
 * Describes byte arrays for an array pool: lengths come straight from the array, and getMaxSize
 * returns 1, the size in bytes of a Java byte.
 */
package app.bitmap.pool;

/**
 * An {@link ArrayPool} implementation for byte arrays.
 */

public final class ByteArrayPool implements ArrayPool<byte[]> {
    @Override
    public int getElementSize(byte[] array) {
        return array.length;
    }

    @Override
    public byte[] newArray(int length) {
        return new byte[length];
    }

    @Override
    public int getMaxSize() {
        return 1;
    }

    @Override
    public String getTag() {
        return "ByteArrayPool";
    }
}
