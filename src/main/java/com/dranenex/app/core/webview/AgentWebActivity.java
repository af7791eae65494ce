package com.dranenex.app.core.webview;

import android.os.Bundle;

import com.dranenex.app.core.BaseActivity;

import app.web.client.WebFragment;

/**
 * Shows one web page: the URL comes in the intent extra KEY_URL and is handed on, with the other
 * extras, as the arguments of the web page fragment.
 */
public class AgentWebActivity extends BaseActivity {
    public static final String KEY_URL = "com.xuexiang.xuidemo.base.webview.key_url";
    /** Request code for callers that wait for the page to close. */
    public static final int DEFAULT_REQUEST = 1000;

    @Override
    public final boolean isSlideBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            openPage(WebFragment.class, getIntent().getExtras());
        }
    }
}
