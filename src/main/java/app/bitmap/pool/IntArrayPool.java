/*
 * Describes int arrays for an array pool: lengths come straight from the array, and getMaxSize
 * returns 4, the size in bytes of a Java int.
 */
package app.bitmap.pool;

/**
 * An {@link ArrayPool} implementation for int arrays.
 */

public final class IntArrayPool implements ArrayPool<int[]> {
    @Override
    public int getElementSize(int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public int getMaxSize() {
        return 4;
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }
}
