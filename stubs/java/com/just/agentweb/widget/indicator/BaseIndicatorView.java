// Stand-in for AgentWeb (io.github.justson:agentweb-core, not served): the base view of a page-load indicator.
package com.just.agentweb.widget.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseIndicatorView extends FrameLayout implements BaseIndicatorSpec {
    public BaseIndicatorView(Context context) {
        super(context);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void reset() {
    }

    @Override
    public void setProgress(int newProgress) {
    }
}
