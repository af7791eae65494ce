/*
 * Stores whether the user agreed to the privacy policy, as a boolean in the SPStaticUtils
 * preferences under the key "isAgree".
 */
package com.dranenex.app.utils;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * 应用设置：是否已同意隐私政策
 */
public final class SettingUtils {

    private static final String IS_AGREE_PRIVACY_KEY = "isAgree";

    private SettingUtils() {
    }

    public static boolean isAgreePrivacy() {
        // The value is false on first launch until setIsAgreePrivacy(true) is called.
        return SPStaticUtils.getBoolean(IS_AGREE_PRIVACY_KEY, false);
    }

    public static void setIsAgreePrivacy(boolean isAgreePrivacy) {
        SPStaticUtils.put(IS_AGREE_PRIVACY_KEY, isAgreePrivacy);
    }
}
