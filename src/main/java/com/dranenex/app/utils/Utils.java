package com.dranenex.app.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;

import com.xuexiang.xpage.base.XPageActivity;

/**
 * 通用工具（与 CommonUtils 相同）
 */
public final class Utils {

    private Utils() {
    }

    /**
     * 隐私政策内容
     */
    public static SpannableStringBuilder getPrivacyContent(XPageActivity activity) {
        return CommonUtils.getPrivacyContent(activity);
    }

    /**
     * 打开网页；activity 须是页面容器（XPageActivity）
     */
    public static void goWeb(Activity activity, String url) {
        CommonUtils.goWeb((XPageActivity) activity, url);
    }
}
