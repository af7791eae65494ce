package image.decode;

import java.security.MessageDigest;

/**
 * Callback that feeds an option's key bytes and its value into a digest for the cache key.
 */
public interface OptionUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
