package com.dranenex.app.utils;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * 拼音工具
 */
public final class PinYinUtil {

    private PinYinUtil() {
    }

    /**
     * The first letter of each character's pinyin (upper case); other characters are kept as
     * they are, so names sort by their pinyin initials. Null gives "".
     */
    public static String getFirstSpell(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder spell = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Pinyin.isChinese(c)) {
                String pinyin = Pinyin.toPinyin(c);
                spell.append(pinyin.isEmpty() ? c : Character.toUpperCase(pinyin.charAt(0)));
            } else {
                spell.append(c);
            }
        }
        return spell.toString();
    }
}
