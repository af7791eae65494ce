/*
 * Map from Option to value that also serves as a Glide cache Key. get falls back to the option's
 * default when the option is unset. updateDiskCacheKey passes each entry to its option's updater,
 * and equality compares the underlying maps.
 */
package image.decode;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {
    public final CachedHashCodeArrayMap values = new CachedHashCodeArrayMap();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); ++i) {
            Option option = (Option) values.keyAt(i);
            Object obj = values.valueAt(i);
            OptionUpdater updater = option.updater;
            if (option.keyBytes == null) {
                // Key bytes are encoded once with Key.CHARSET and cached on the Option; if two
                // threads race on the first call, both encode, which only repeats work.
                option.keyBytes = option.key.getBytes(CHARSET);
            }
            updater.update(option.keyBytes, obj, messageDigest);
        }
    }

    public final <T> T get(Option option) {
        SimpleArrayMap des = values;
        // containsKey is checked first, so an option explicitly set to null returns null rather
        // than its default.
        return des.containsKey(option) ? (T) des.getOrDefault(option, null) : (T) (option.defaultValue);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + values + '}';
    }
}
