// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): what a page-load indicator does.
package com.just.agentweb.widget.indicator;

public interface BaseIndicatorSpec {
    void show();

    void hide();

    void reset();

    void setProgress(int newProgress);
}
