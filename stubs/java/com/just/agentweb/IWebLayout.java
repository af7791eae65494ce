// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): an app-made layout that holds the WebView (for
// example inside a refresh layout).
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
