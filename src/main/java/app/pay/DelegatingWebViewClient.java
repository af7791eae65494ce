/*
 * An abstract base that passes a WebViewClient to its superclass constructor.
 */
package app.pay;

import android.webkit.WebViewClient;

public abstract class DelegatingWebViewClient extends DelegatingWebViewClient2 {
    public DelegatingWebViewClient(WebViewClient webViewClient) {
        super(webViewClient);
    }
}
