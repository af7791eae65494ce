// Stand-in for TinyPinyin's com.github.promeg.pinyinhelper.Pinyin (not served): the conversion is
// handed on to the served republish me.majiajie.tinypinyin.Pinyin, which does the real work.
package com.github.promeg.pinyinhelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Pinyin {

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    public static void init(Config config) {
        me.majiajie.tinypinyin.Pinyin.Config real = me.majiajie.tinypinyin.Pinyin.newConfig();
        if (config != null) {
            for (PinyinDict dict : config.dicts) {
                if (dict.words() == null || dict.words().isEmpty()) {
                    continue;
                }
                real = real.with(new me.majiajie.tinypinyin.PinyinDict() {
                    @Override
                    public Set<String> words() {
                        return dict.words();
                    }

                    @Override
                    public String[] toPinyin(String word) {
                        return dict.toPinyin(word);
                    }
                });
            }
        }
        me.majiajie.tinypinyin.Pinyin.init(real);
    }

    public static String toPinyin(String str, String separator) {
        return me.majiajie.tinypinyin.Pinyin.toPinyin(str, separator);
    }

    public static String toPinyin(char c) {
        return me.majiajie.tinypinyin.Pinyin.toPinyin(c);
    }

    public static boolean isChinese(char c) {
        return me.majiajie.tinypinyin.Pinyin.isChinese(c);
    }

    /** The dictionaries to add to the engine. */
    public static final class Config {
        final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
