/*
 * Routed activity that opens the XPage named by the injected pageName, handing it the launching
 * intent's extras. If the name is empty or openPage returns null, it shows an error toast and
 * finishes itself.
 */
package com.dranenex.app.core;

import android.content.Intent;
import android.os.Bundle;

import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.annotation.Router;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.common.StringUtils;

/**
 * 用于页面跳转的 Activity
 */

@Router(path = "/xpage/transfer")
public class XPageTransferActivity extends BaseActivity {

    @AutoWired(name = "pageName")
    public String pageName;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before pageName is read; without it the field stays null and the
        // activity always closes with the error.
        XRouter.getInstance().inject(this);
        // 跳转到XPage页面
        if (!StringUtils.isEmpty(pageName)) {
            // 获取页面参数
            Intent intent = getIntent();
            // The extras may be null when the intent has none, and they are passed through
            // unchanged as the page arguments.
            Bundle arguments = intent.getExtras();
            // 如果页面未找到，提示错误信息
            if (openPage(pageName, arguments) == null) {
                XToastUtils.error("页面未找到！");
                finish();
            }
        } else {
            XToastUtils.error("页面未找到！");
            finish();
        }
    }
}
