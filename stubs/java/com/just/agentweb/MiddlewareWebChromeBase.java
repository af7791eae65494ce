// Stand-in for AgentWeb's com.just.agentweb.MiddlewareWebChromeBase (not served): a
// WebChromeClient that hands every call on to the next client in the chain.
package com.just.agentweb;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Only progress, title, alert and prompt calls reach the next client in this stub; AgentWeb's base
 * forwards every WebChromeClient callback.
 */
public class MiddlewareWebChromeBase extends WebChromeClient {
    private WebChromeClient next;

    public MiddlewareWebChromeBase() {
    }

    public MiddlewareWebChromeBase(WebChromeClient next) {
        this.next = next;
    }

    final void setDelegate(WebChromeClient next) {
        this.next = next;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (next != null) {
            next.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (next != null) {
            next.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return next != null && next.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return next != null && next.onJsPrompt(view, url, message, defaultValue, result);
    }
}
