package app.bitmap.pool;

/**
 * Describes one array type held by an array pool.
 */

interface ArrayPool<T> {

    // 每个元素占用的字节数
    int getMaxSize();

    // 获取当前数组的长度
    int getElementSize(T array);

    // 获取一个指定长度的数组
    T newArray(int length);

    String getTag();
}
