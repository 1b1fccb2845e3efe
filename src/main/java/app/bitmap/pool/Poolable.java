/*
 * Lets a pooled object hand itself back to the pool it came from.
 */
package app.bitmap.pool;

interface Poolable {

    void offer();
}
