// Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.PinyinDict (not served): a word list
// with the pinyin of each word.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {
    Set<String> words();

    String[] toPinyin(String word);
}
