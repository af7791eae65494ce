package com.dranenex.app.utils;

/**
 * Detects tag text that was decoded with the wrong charset (typically GBK bytes read as UTF-8 or
 * Latin-1), so the caller can read it again as GBK.
 */
public class ChineseUtill {

    /**
     * True when the text holds the replacement character, or when more than 40 % of its visible
     * characters are neither ASCII, CJK (ideographs, symbols, full-width forms, kana, hangul) nor
     * general punctuation.
     */
    public static boolean isMessyCode(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        int count = 0;
        int odd = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c) || Character.isISOControl(c)) {
                continue;
            }
            if (c == '\uFFFD') {
                return true;
            }
            count++;
            if (!isExpected(c)) {
                odd++;
            }
        }
        return count > 0 && odd / (float) count > 0.4f;
    }

    private static boolean isExpected(char c) {
        if (c < 0x80) {
            return true;
        }
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.HIRAGANA
                || block == Character.UnicodeBlock.KATAKANA
                || block == Character.UnicodeBlock.HANGUL_SYLLABLES;
    }
}
