/*
 * Implements H5PayCallback and only keeps the WebView passed at construction.
 */
package app.pay;

import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;

public final class WebViewPayCallback implements H5PayCallback {

    public final WebView webView;

    public WebViewPayCallback(WebView webView) {
        this.webView = webView;
    }
}
