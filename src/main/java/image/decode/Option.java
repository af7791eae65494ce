/*
 * Named decode setting with a default value and an updater that writes it into a cache-key digest.
 * Equality and hashing use only the key, so two options with the same key count as the same map
 * key in Options, even if their defaults differ.
 */
package image.decode;

import android.text.TextUtils;

public final class Option {
    /**
     * Shared updater that writes nothing, so options made with of() leave the disk cache key
     * unchanged.
     */
    public static final OptionUpdater DEFAULT_UPDATER = (keyBytes, value, messageDigest) -> {
    };
    public final Object defaultValue;
    public final String key;
    public final OptionUpdater updater;
    /**
     * Filled lazily by Options.updateDiskCacheKey; volatile so bytes written on one thread are
     * visible to other threads.
     */
    public volatile byte[] keyBytes;

    public Option(String key, Object defaultValue, OptionUpdater updater) {
        // Null or empty keys are rejected, so equals and hashCode can always call methods on key.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    /**
     * Creates an option that uses the shared default updater.
     */
    public static <T> Option of(T defaultValue, String key) {
        return new Option(key, defaultValue, DEFAULT_UPDATER);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("Option{key='").append(key).append("'}").toString();
    }
}
