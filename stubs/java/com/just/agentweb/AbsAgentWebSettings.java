// Stand-in for AgentWeb's com.just.agentweb.AbsAgentWebSettings (not served): the WebView settings
// AgentWeb applies (JavaScript, DOM storage, zoom, file access, mixed content, cache) and the hook
// that installs the download listener; an app subclass may change the downloader.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class AbsAgentWebSettings {
    protected AgentWeb agentWeb;
    private WebSettings webSettings;

    /** Called with the AgentWeb before the settings are applied. */
    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    final void bind(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
        bindAgentWebSupport(agentWeb);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public AbsAgentWebSettings toSetting(WebView webView) {
        WebSettings settings = webView.getSettings();
        this.webSettings = settings;
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setTextZoom(100);
        settings.setDatabaseEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(false);
        settings.setDomStorageEnabled(true);
        settings.setNeedInitialFocus(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDefaultFontSize(16);
        settings.setMinimumFontSize(12);
        settings.setGeolocationEnabled(true);
        return this;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }

    /** Installs the download listener; the default hands files to the system downloader. */
    public AbsAgentWebSettings setDownloader(WebView webView, android.webkit.DownloadListener downloadListener) {
        webView.setDownloadListener(downloadListener);
        return this;
    }
}
