// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): loads URLs into the WebView.
package com.just.agentweb;

import java.util.Map;

public interface IUrlLoader {
    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> headers);

    void reload();

    void stopLoading();
}
