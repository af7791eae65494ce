// Stand-in for XUI's LoadingViewLayout (com.xuexiang:xui, not served): a spinner with a message below
// it, shown and hidden in place.
package com.xuexiang.xui.widget.progress.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingViewLayout extends LinearLayout implements IMessageLoader {
    private final TextView messageView;

    public LoadingViewLayout(Context context) {
        this(context, null);
    }

    public LoadingViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView);
    }

    @Override
    public void updateMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void updateMessage(int resId) {
        messageView.setText(resId);
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void dismiss() {
        setVisibility(GONE);
    }

    @Override
    public boolean isLoading() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void setCancelable(boolean cancelable) {
    }
}
