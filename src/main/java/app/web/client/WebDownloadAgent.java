package app.web.client;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import agent.PermissionInterceptor;
import agent.WebAgent;

import app.pay.WebViewBinder;

import download.DownloadConfig;
import download.DownloadHandler;
import download.FileLoader;

import webbase.DownloadSettingsBase;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Installs a file downloader on a WebView using the fragment's download handler.
 */
public final class WebDownloadAgent extends DownloadSettingsBase {
    public WebAgent webConfig;
    public final WebFragment fragment;

    public WebDownloadAgent(WebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * bindAgent must run first; webConfig is read here without a null check.
     */
    @Override
    public final WebViewBinder setDownloader(WebView webView) {
        FragmentActivity activity = fragment.getActivity();
        DownloadHandler listener = fragment.downloadListener;
        // The same fragment handler serves as both handler and callback.
        PermissionInterceptor interceptor = webConfig.permissionInterceptor;
        AtomicInteger counter = FileLoader.counter;
        DownloadConfig config = new DownloadConfig();
        config.deferred = false;
        config.activity = activity;
        config.webView = webView;
        config.handler = listener;
        config.permissionInterceptor = interceptor;
        config.callback = listener;
        FileLoader loader = new FileLoader();
        loader.activityRef = null;
        loader.permissionInterceptor = null;
        loader.pendingConfig = null;
        // The first .* is greedy, so the capture is whatever follows the last "filename=":
        // "attachment; filename=a.mp3" gives "a.mp3", and quotes are kept, so filename="a.mp3"
        // gives "\"a.mp3\"".
        loader.fileNamePattern = Pattern.compile(".*filename=(.*)");
        loader.internalHandler = new DownloadHandler(loader, 0);
        // deferred is set false a few lines above, so the loader is always configured here and
        // pendingConfig stays null.
        if (!config.deferred) {
            // Weak references keep the loader from holding the activity and UI controller alive.
            loader.activityRef = new WeakReference<>(config.activity);
            loader.appContext = config.activity.getApplicationContext();
            loader.handler = config.handler;
            loader.callback = config.callback;
            loader.permissionInterceptor = config.permissionInterceptor;
            loader.uiControllerRef = new WeakReference<>(com.bumptech.glide.e_2.w(config.webView));
            loader.config = config;
        } else {
            loader.pendingConfig = config;
        }
        // Replaces any download listener already set on the WebView.
        webView.setDownloadListener(loader);
        return this;
    }

    @Override
    public final void bindAgent(WebAgent agent) {
        webConfig = agent;
    }
}
