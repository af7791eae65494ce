/*
 * Routes WebView chrome events to the delegating base class, picking one of two behaviours per
 * callback by the mode its constructor sets. In mode 0 the owner is an AgentWebView and prompts
 * are logged. A received title then marks the view's ResourceHolder, so AgentWebViewClient skips
 * its history-based title fallback. In mode 1 the owner is a web fragment host, alerts and
 * progress are logged under "Info", and the owner is never touched.
 */
package app.web;

import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import app.audio.dsp.ResourceHolder;
import app.pay.DelegatingWebChromeClient;
import app.web.client.WebFragmentHost;

import com.just.agentweb.widget.AgentWebView;

// Mode 0 serves an AgentWebView; mode 1 serves a web fragment host and logs its callbacks.
public final class WebChromeHandler extends DelegatingWebChromeClient {
    /**
     * Must stay consistent with owner's type: mode 0 casts owner to AgentWebView, so a
     * WebFragmentHost owner in mode 0 would throw ClassCastException.
     */
    public int mode;
    public final Object owner;

    /**
     * Logs before delegating and returns the delegate's answer unchanged.
     */
    public final boolean onJsAlertLogged(WebView webView, String url, String message, JsResult result) {
        Log.i("Info", "onJsAlert:" + url);
        return jsAlert(webView, url, message, result);
    }

    public final void onProgressChangedLogged(WebView webView, int newProgress) {
        progressChanged(webView, newProgress);
        Log.i("Info", "onProgressChanged:");
    }

    public WebChromeHandler(AgentWebView agentWebView) {
        this.mode = 0;
        this.owner = agentWebView;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int newProgress) {
        // Any mode other than 0, not just 1, takes the logging path here.
        switch (mode) {
            case 0: {
                AgentWebView agentWebView = (AgentWebView) owner;
                int flags = AgentWebView.c;
                agentWebView.getClass();
                ((AgentWebView) owner).getClass();
                progressChanged(webView, newProgress);
                return;
            }
            default:
                onProgressChangedLogged(webView, newProgress);
                return;
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // Here only mode 1 logs; every other mode, including 0, delegates directly.
        switch (mode) {
            case 1:
                return onJsAlertLogged(webView, url, message, result);
            default:
                return jsAlert(webView, url, message, result);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        // Mode 0 logs the URL, message and default value before delegating; all other modes
        // delegate silently.
        switch (mode) {
            case 0: {
                int flags = AgentWebView.c;
                Log.i("AgentWebView", "onJsPrompt:" + url + "  message:" + message + "  d:" + defaultValue + "  ");
                ((AgentWebView) owner).getClass();
                return jsPrompt(webView, url, message, defaultValue, result);
            }
            default:
                return jsPrompt(webView, url, message, defaultValue, result);
        }
    }

    @Override // android.webkit.WebChromeClient
    public final void onReceivedTitle(WebView webView, String title) {
        switch (mode) {
            case 0:
                ResourceHolder resourceHolder = ((AgentWebView) owner).a;
                // Set before delegating, and it stays set for this page until
                // AgentWebViewClient.onPageStarted clears it.
                resourceHolder.titleReceived = true;
                receivedTitle(webView, title);
                return;
            default:
                receivedTitle(webView, title);
                return;
        }
    }

    /**
     * The kind argument is ignored; this always builds a mode 0 handler.
     */
    public WebChromeHandler(AgentWebView agentWebView, int kind) {
        this(agentWebView);
    }

    /**
     * The only constructor that selects mode 1.
     */
    public WebChromeHandler(WebFragmentHost host) {
        this.mode = 1;
        this.owner = host;
    }
}
