/*
 * Groups values under equal keys and orders the groups in a circular doubly linked list around a
 * sentinel head. In that list head.next is the most recently requested group and head.prev the
 * least. entriesByKey finds a group by key, while the list gives the eviction order. When the map
 * already holds an equal key, the caller's key is offered back, and a key is offered again once
 * its emptied group is evicted.
 */
package app.bitmap.pool;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps one key to potentially many values. {@link #get} moves a key to the front,
 * and {@link #removeLast()} takes values from the least recently used end.
 */

class LruPoolMap<K extends Poolable, V> {

    private final LinkedEntry<K, V> head = new LinkedEntry<K, V>();

    private final Map<K, LinkedEntry<K, V>> entriesByKey = new HashMap<K, LinkedEntry<K, V>>();

    /**
     * Calling removeEntry first does no harm for a new, self-linked entry: it only relinks the
     * entry to itself.
     */
    private void addToHead(LinkedEntry<K, V> entry) {
        removeEntry(entry);
        entry.prev = head;
        entry.next = head.next;
        linkEntry(entry);
    }

    private void addToTail(LinkedEntry<K, V> entry) {
        removeEntry(entry);
        entry.prev = head.prev;
        entry.next = head;
        linkEntry(entry);
    }

    private static <K, V> void removeEntry(LinkedEntry<K, V> entry) {
        LinkedEntry<K, V> prev = entry.prev;
        LinkedEntry<K, V> next = entry.next;

        prev.next = next;
        next.prev = prev;
    }

    private static <K, V> void linkEntry(LinkedEntry<K, V> entry) {
        LinkedEntry<K, V> next = entry.next;
        next.prev = entry;
        LinkedEntry<K, V> prev = entry.prev;
        prev.next = entry;
    }

    @Nullable
    public V get(K key) {
        LinkedEntry<K, V> entry = entriesByKey.get(key);
        if (entry == null) {
            // A miss still creates a group and moves it to the front, so a later put for the same
            // key lands in a group that is not first to be evicted.
            entry = new LinkedEntry<K, V>(key);
            entriesByKey.put(key, entry);
        } else {
            key.offer();
        }

        addToHead(entry);
        return entry.pop();
    }

    public void put(K key, V value) {
        LinkedEntry<K, V> entry = entriesByKey.get(key);
        if (entry == null) {
            entry = new LinkedEntry<K, V>(key);
            // New groups from put go to the tail, the first place removeLast looks, until a get
            // moves them forward.
            addToTail(entry);
            entriesByKey.put(key, entry);
        } else {
            key.offer();
        }
        entry.add(value);
    }

    @Nullable
    public V removeLast() {
        LinkedEntry<K, V> last = head.prev;

        // Walks from the tail. An emptied group is unlinked, dropped from the map and its key
        // returned to the pool. Its prev link still points to its old neighbour after unlinking,
        // so the walk can go on. The method returns null only when every group is empty.
        while (!last.equals(head)) {
            V removed = last.pop();
            if (removed != null) {
                return removed;
            }


            removeEntry(last);
            entriesByKey.remove(last.key);
            last.key.offer();

            last = last.prev;
        }

        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GroupedLinkedMap( ");
        boolean hadAtLeastOneItem = false;
        LinkedEntry<K, V> current = head.next;
        while (!current.equals(head)) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.size()).append("}, ");
            current = current.next;
        }
        if (hadAtLeastOneItem) {
            // Strips the ", " after the last group, giving for example GroupedLinkedMap(
            // {[100x50], ARGB_8888:2} ).
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(" )").toString();
    }

    private static class LinkedEntry<K, V> {
        final K key;
        /**
         * A new entry links to itself, which is also how the sentinel head marks an empty list.
         */
        LinkedEntry<K, V> next = this;
        LinkedEntry<K, V> prev = this;
        private List<V> values;

        LinkedEntry() {
            this(null /*key*/);
        }

        LinkedEntry(K key) {
            this.key = key;
        }

        public void add(V value) {
            if (values == null) {
                values = new ArrayList<V>();
            }
            values.add(value);
        }

        @Nullable
        public V pop() {
            final int valueSize = size();
            // Takes the most recently added value, so values within one group come back last in,
            // first out.
            return valueSize > 0 ? values.remove(valueSize - 1) : null;
        }

        public int size() {
            return values != null ? values.size() : 0;
        }
    }
}
