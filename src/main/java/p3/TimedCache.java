package p3;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Map whose entries expire: put takes a lifetime in milliseconds, get returns null once it has
 * passed (and drops the entry).
 */
public class TimedCache<K, V> {
    private static final class Entry<V> {
        final V value;
        final long expiresAt;

        Entry(V value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final ConcurrentHashMap<K, Entry<V>> map = new ConcurrentHashMap<>();

    public void put(K key, V value, long lifetimeMillis) {
        map.put(key, new Entry<>(value, System.currentTimeMillis() + lifetimeMillis));
    }

    public V get(K key) {
        Entry<V> entry = map.get(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() >= entry.expiresAt) {
            map.remove(key, entry);
            return null;
        }
        return entry.value;
    }
}
