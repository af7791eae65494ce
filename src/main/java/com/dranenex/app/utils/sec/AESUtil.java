package com.dranenex.app.utils.sec;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helpers for the licence code and the bundled effect data.
 */
public final class AESUtil {
    private AESUtil() {
    }

    /**
     * The Hifi effect samples and the licence key blob are hidden data: their key is not part of
     * this source, and the placeholder keys the callers pass open nothing. This therefore always
     * fails, and the callers take their "missing or cannot be decoded" paths.
     */
    public static byte[] decodeHifi(byte[] data, String key) throws GeneralSecurityException {
        throw new GeneralSecurityException("no key for the hidden data");
    }

    /**
     * AES/ECB/PKCS5 decryption. A missing key (the licence key could not be opened) throws.
     */
    public static byte[] decryptAES(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
