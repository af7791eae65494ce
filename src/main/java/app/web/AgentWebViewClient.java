/*
 * Wraps another WebViewClient to supply a page title when the chrome client never reported one.
 * Page start clears the title flag on the AgentWebView's ResourceHolder, and WebChromeHandler sets
 * it when a title arrives. At page finish, if the flag is still clear, the current history entry's
 * title is read and passed to the holder's WebChromeClient.
 */
package app.web;

import android.graphics.Bitmap;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.audio.dsp.ResourceHolder;
import app.pay.DelegatingWebViewClient;

import com.just.agentweb.widget.AgentWebView;

import logging.LogTags;

public final class AgentWebViewClient extends DelegatingWebViewClient {
    /**
     * Must be assigned before the first page event, because both overrides dereference it without
     * a null check.
     */
    public AgentWebView webView;

    public AgentWebViewClient(WebViewClient webViewClient) {
        super(webViewClient);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        int flags = AgentWebView.c;
        AgentWebView agentWebView = this.webView;
        agentWebView.getClass();
        agentWebView.getClass();
        // Reset per page so a title received for the previous page does not suppress the fallback
        // for this one.
        agentWebView.a.titleReceived = false;
        agentWebView.getClass();
    }

    @Override // android.webkit.WebViewClient
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        ResourceHolder resourceHolder = this.webView.a;
        // No title arrived for this page: report the current history entry's title instead.
        if (!resourceHolder.titleReceived && ((WebChromeClient) resourceHolder.holder) != null) {
            WebBackForwardList webBackForwardList = null;
            try {
                webBackForwardList = webView.copyBackForwardList();
            } catch (NullPointerException e) {
                String tag = LogTags.TAG;
            }
            // Guards against empty history, a current index of -1 and a missing entry; with size 3
            // and index 2, the third entry's title is sent.
            if (webBackForwardList != null && webBackForwardList.getSize() > 0 && webBackForwardList.getCurrentIndex() >= 0 && webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()) != null) {
                String title = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()).getTitle();
                ((WebChromeClient) resourceHolder.holder).onReceivedTitle(webView, title);
            }
        }
        String tag = LogTags.TAG;
    }
}
