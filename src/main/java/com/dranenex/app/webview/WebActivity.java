package com.dranenex.app.webview;

import com.dranenex.app.core.BaseActivity;

/**
 * Container activity of the web page that CommonUtils.goWeb opens in a new activity; the page
 * itself comes with the intent.
 */
public class WebActivity extends BaseActivity {
    @Override
    public final boolean isSlideBackEnabled() {
        return false;
    }
}
