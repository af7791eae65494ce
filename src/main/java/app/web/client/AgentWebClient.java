/*
 * Middleware web client that consumes any URL starting with agentweb and logs it, and otherwise
 * hands the decision on to the wrapped client chain.
 */
package app.web.client;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.just.agentweb.MiddlewareWebClientBase;

public final class AgentWebClient extends MiddlewareWebClientBase {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("agentweb")) {
            int flag = WebFragment.DEBUG_LOG_ENABLED;
            Log.i("e", "agentweb scheme ~");
            return true;
        }
        // Every other URL defers to the parent middleware, and its answer is passed back
        // unchanged.
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return false;
    }

    /**
     * The request overload applies the same prefix check above before passing to the parent.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (request.getUrl().toString().startsWith("agentweb")) {
            Log.i("e", "agentweb scheme ~");
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }

    public AgentWebClient(WebViewClient webViewClient) {
        super(webViewClient);
    }
}
