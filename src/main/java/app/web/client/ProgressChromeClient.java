/*
 * Chrome client that copies the page title into the fragment's title view and logs loading
 * progress.
 */
package app.web.client;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressChromeClient extends WebChromeClient {

    public final WebFragment fragment;

    public ProgressChromeClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (fragment.titleView != null && !TextUtils.isEmpty(title)) {
            // Titles longer than ten characters are cut to ten plus an ellipsis, so a 14-character
            // title shows its first 10 characters followed by three dots.
            if (title.length() > 10) {
                title = title.substring(0, 10) + "...";
            }
            fragment.titleView.setText(title);
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        int flag = WebFragment.DEBUG_LOG_ENABLED;
        Log.i("e", "onProgressChanged:" + newProgress + "  view:" + view);
    }

}
