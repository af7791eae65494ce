// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): the WebView's pause, resume and destroy.
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
