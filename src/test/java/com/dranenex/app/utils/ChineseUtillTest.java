/*
 * Checks ChineseUtill.isMessyCode on correctly decoded text in several scripts, on an empty string
 * and on null, all of which must be judged clean. It also checks strings made by decoding GBK
 * bytes as UTF-8 or ISO-8859-1, which must be judged garbled.
 */
package com.dranenex.app.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The scan reads tags again as GBK when they look garbled; this is the check that decides. */
public class ChineseUtillTest {

    /**
     * Looked up by name because StandardCharsets has no GBK constant, so the test depends on the
     * JVM providing it.
     */
    private static final Charset GBK = Charset.forName("GBK");

    @Test
    public void cleanTagsAreKept() {
        assertFalse(ChineseUtill.isMessyCode("周杰伦 - 晴天"));
        assertFalse(ChineseUtill.isMessyCode("Beyoncé"));
        assertFalse(ChineseUtill.isMessyCode("Hello, World! (2020)"));
        assertFalse(ChineseUtill.isMessyCode("夜に駆ける"));
        assertFalse(ChineseUtill.isMessyCode(""));
        assertFalse(ChineseUtill.isMessyCode(null));
    }

    @Test
    public void gbkReadAsUtf8IsGarbled() {
        // Encoding with GBK and decoding with another charset reproduces the mismatch that a
        // wrongly read tag shows.
        String wrong = new String("周杰伦 晴天".getBytes(GBK), StandardCharsets.UTF_8);
        assertTrue(ChineseUtill.isMessyCode(wrong));
    }

    @Test
    public void gbkReadAsLatin1IsGarbled() {
        String wrong = new String("七里香".getBytes(GBK), StandardCharsets.ISO_8859_1);
        assertTrue(ChineseUtill.isMessyCode(wrong));
    }
}
