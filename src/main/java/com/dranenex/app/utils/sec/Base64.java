package com.dranenex.app.utils.sec;

/**
 * Base64 text to bytes. Line breaks and other characters outside the alphabet are skipped.
 */
public final class Base64 {
    private Base64() {
    }

    /**
     * flags is kept for the callers' signature; only the default alphabet (0) is used.
     */
    public static byte[] decode(String str, int flags) {
        return java.util.Base64.getMimeDecoder().decode(str);
    }
}
