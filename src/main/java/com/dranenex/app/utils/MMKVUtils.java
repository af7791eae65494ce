/*
 * put picks the SPStaticUtils overload from the value's runtime type, and each getter reads the
 * same key back. A key has to be read with the getter that matches the type it was stored with:
 * for example, reading an int-valued key through getString makes SharedPreferences throw
 * ClassCastException.
 */
package com.dranenex.app.utils;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 键值存储工具。MMKV 的本地库在这里加载不了，值存放在 SharedPreferences 中（与 SPStaticUtils 同一个文件，
 * 所以两边写入的同名键互相可读）。
 */
public final class MMKVUtils {

    private MMKVUtils() {
    }

    public static void put(String key, Object value) {
        if (value instanceof Boolean) {
            SPStaticUtils.put(key, (Boolean) value);
        } else if (value instanceof Integer) {
            SPStaticUtils.put(key, (Integer) value);
        } else if (value instanceof Long) {
            SPStaticUtils.put(key, (Long) value);
        } else if (value instanceof Float) {
            SPStaticUtils.put(key, (Float) value);
        } else if (value instanceof Double) {
            // Preferences have no double type, so a Double is narrowed and must be read with
            // getFloat; 0.1 comes back as 0.1f.
            SPStaticUtils.put(key, ((Double) value).floatValue());
        } else if (value == null) {
            // A null value removes the key, so later getters return their default.
            SPStaticUtils.remove(key);
        } else {
            // Any other type, including Short and Byte, is stored as its text: (short) 5 becomes
            // "5" and must be read with getString.
            SPStaticUtils.put(key, value.toString());
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return SPStaticUtils.getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return SPStaticUtils.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return SPStaticUtils.getLong(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return SPStaticUtils.getFloat(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return SPStaticUtils.getString(key, defaultValue);
    }

    public static void remove(String key) {
        SPStaticUtils.remove(key);
    }
}
