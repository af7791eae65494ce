/*
 * Page-level WebView client for WebFragment. It blocks one kind of intent URL, times each page
 * load by URL, and shows or hides the fragment's back icon and title bar depending on whether the
 * page being loaded is the fragment's start URL. onPageStarted records a start time that
 * onPageFinished reads back to log the elapsed time. The error and request-interception overrides
 * defer to WebViewClient.
 */
package app.web.client;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;

public final class PageLoadClient extends WebViewClient {
    public final WebFragment fragment;
    /**
     * Maps a page URL to the System.currentTimeMillis() value taken when it started loading; this
     * class only adds entries or overwrites them on a reload of the same URL.
     */
    public final HashMap loadStartTimes = new HashMap<>();

    public PageLoadClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url.startsWith("intent://") && url.contains("com.youku.phone");
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Concatenating with an empty string turns the Uri into its string form, so the request
        // overload follows the same rule as the String overload.
        String url = "" + request.getUrl();
        return this.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        int flag = WebFragment.DEBUG_LOG_ENABLED;
        StringBuilder message = new StringBuilder("mUrl:").append(url).append(" onPageStarted  target:");
        Log.i("e", message.append(fragment.getUrl()).toString());
        this.loadStartTimes.put(url, System.currentTimeMillis());
        // The fragment's start URL hides both views; any other URL, such as a followed link, makes
        // them visible.
        if (url.equals(fragment.getUrl())) {
            fragment.backIcon.setVisibility(View.GONE);
            fragment.titleBar.setVisibility(View.GONE);
        } else {
            fragment.backIcon.setVisibility(View.VISIBLE);
            fragment.titleBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A finish with no recorded start is skipped rather than unboxed into a
        // NullPointerException; for example, a start at 1000 ms and a finish at 1450 ms log a used
        // time of 450.
        if (this.loadStartTimes.get(url) != null) {
            long usedTime = System.currentTimeMillis() - (Long) this.loadStartTimes.get(url);
            int flag = WebFragment.DEBUG_LOG_ENABLED;
            Log.i("e", new StringBuilder("  page mUrl:").append(url).append("  used time:").append(usedTime).toString());
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
    }
}
