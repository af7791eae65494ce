// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): what AgentWeb built: the WebView and its parent frame.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public interface WebCreator {
    WebView getWebView();

    FrameLayout getWebParentLayout();
}
