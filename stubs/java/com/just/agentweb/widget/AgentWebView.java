// Stand-in for AgentWeb's com.just.agentweb.widget.AgentWebView (not served): the WebView AgentWeb
// creates when the app gives none. It removes the accessibility and search-box JavaScript bridges
// that older WebViews exposed.
package com.just.agentweb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AgentWebView extends WebView {
    public AgentWebView(Context context) {
        this(context, null);
    }

    public AgentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }
}
