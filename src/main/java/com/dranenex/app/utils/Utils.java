/*
 * Thin static wrappers: the privacy text and web pages are handed to CommonUtils, and a wrapping
 * flexbox layout manager is built here.
 */
package com.dranenex.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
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
        // The cast throws ClassCastException for any Activity that does not extend XPageActivity,
        // before CommonUtils is reached.
        CommonUtils.goWeb((XPageActivity) activity, url);
    }

    /**
     * 流式布局：从左到右排列，一行放不下时换行（搜索记录标签）
     */
    public static FlexboxLayoutManager getFlexboxLayoutManager(Context context) {
        // With ROW and WRAP, items go left to right, and an item that does not fit on the current
        // line starts the next line.
        return new FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP);
    }
}
