// Stand-in for AgentWeb's com.just.agentweb.widget.WebParentLayout (not served): the frame that
// holds the WebView, the load indicator and, when a page fails, the error view.
package com.just.agentweb.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebParentLayout extends FrameLayout {
    private WebView webView;
    private View errorView;
    private int errorLayoutRes = -1;
    private int reloadViewId = -1;

    public WebParentLayout(Context context) {
        super(context);
    }

    public WebView getWebView() {
        return webView;
    }

    public void bindWebView(WebView view) {
        if (webView == null) {
            webView = view;
        }
    }

    /** The layout shown when the main frame fails to load, and the id of its reload button. */
    public void setErrorLayoutRes(int layoutRes, int reloadViewId) {
        this.errorLayoutRes = layoutRes;
        this.reloadViewId = reloadViewId;
    }

    public void setErrorView(View view) {
        this.errorView = view;
    }

    /** Shows the error view over the page; a tap on it (or its reload button) loads the page again. */
    public void showPageMainFrameError() {
        if (errorView == null && errorLayoutRes > 0) {
            errorView = LayoutInflater.from(getContext()).inflate(errorLayoutRes, this, false);
        }
        if (errorView == null) {
            return;
        }
        if (errorView.getParent() == null) {
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        View reload = reloadViewId > 0 ? errorView.findViewById(reloadViewId) : null;
        (reload != null ? reload : errorView).setOnClickListener(v -> {
            hideErrorLayout();
            if (webView != null) {
                webView.reload();
            }
        });
        errorView.setVisibility(VISIBLE);
    }

    public void hideErrorLayout() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }
}
