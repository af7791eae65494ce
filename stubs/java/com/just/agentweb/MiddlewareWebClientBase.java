// Stand-in for AgentWeb's com.just.agentweb.MiddlewareWebClientBase (not served): a WebViewClient
// that hands every call on to the next client in the chain (the app's own client at the end).
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Only URL overrides, page start and finish, errors and request interception reach the next client
 * in this stub; other WebViewClient callbacks keep platform defaults, whereas AgentWeb's base
 * forwards them all.
 */
public class MiddlewareWebClientBase extends WebViewClient {
    private WebViewClient next;

    public MiddlewareWebClientBase() {
    }

    public MiddlewareWebClientBase(WebViewClient next) {
        this.next = next;
    }

    final void setDelegate(WebViewClient next) {
        this.next = next;
    }

    final WebViewClient getDelegate() {
        return next;
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return next != null && next.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return next != null && next.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (next != null) {
            next.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (next != null) {
            next.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (next != null) {
            next.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (next != null) {
            next.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return next != null ? next.shouldInterceptRequest(view, request) : null;
    }
}
