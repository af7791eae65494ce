/*
 * Declares one bind step for a WebView that returns a binder, so calls can chain.
 */
package app.pay;

import android.webkit.WebView;

public interface WebViewBinder {
    WebViewBinder bind(WebView webView);
}
