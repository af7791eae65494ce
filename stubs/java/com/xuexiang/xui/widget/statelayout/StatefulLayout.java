// Stand-in for XUI's StatefulLayout (com.xuexiang:xui, not served): a layout that shows either its
// content (the children from the layout file) or a state view: loading, empty, error or custom
// (message, optional image and button).
package com.xuexiang.xui.widget.statelayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatefulLayout extends LinearLayout {
    private LinearLayout stateView;
    private ProgressBar progressView;
    private ImageView imageView;
    private TextView messageView;
    private Button button;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            setOrientation(VERTICAL);
        }
    }

    private void ensureStateView() {
        if (stateView != null) {
            return;
        }
        Context context = getContext();
        stateView = new LinearLayout(context);
        stateView.setOrientation(VERTICAL);
        stateView.setGravity(Gravity.CENTER);
        progressView = new ProgressBar(context);
        imageView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setTextColor(Color.GRAY);
        messageView.setGravity(Gravity.CENTER);
        button = new Button(context);
        stateView.addView(progressView);
        stateView.addView(imageView);
        stateView.addView(messageView);
        stateView.addView(button);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Switches between content and the state view at once, with no fade; XUI's StatefulLayout
     * animates this change when its animation is enabled.
     */
    private void setContentVisible(boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
        if (stateView != null) {
            stateView.setVisibility(visible ? GONE : VISIBLE);
        }
    }

    public void showContent() {
        setContentVisible(true);
    }

    public boolean isContentShowing() {
        return stateView == null || stateView.getVisibility() != VISIBLE;
    }

    public void showCustom(CustomStateOptions options) {
        ensureStateView();
        progressView.setVisibility(options.loading ? VISIBLE : GONE);
        imageView.setVisibility(options.imageRes != 0 ? VISIBLE : GONE);
        if (options.imageRes != 0) {
            imageView.setImageResource(options.imageRes);
        }
        messageView.setText(options.message);
        messageView.setVisibility(options.message != null ? VISIBLE : GONE);
        button.setText(options.buttonText);
        button.setOnClickListener(options.buttonClickListener);
        button.setVisibility(options.buttonClickListener != null ? VISIBLE : GONE);
        setContentVisible(false);
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String message) {
        showCustom(new CustomStateOptions().loading().message(message));
    }

    public void showEmpty() {
        showEmpty((String) null);
    }

    public void showEmpty(int messageRes) {
        showEmpty(getContext().getString(messageRes));
    }

    public void showEmpty(String message) {
        showCustom(new CustomStateOptions().image(android.R.drawable.ic_menu_info_details).message(message));
    }

    public void showError(String message, OnClickListener retry) {
        showCustom(new CustomStateOptions().image(android.R.drawable.ic_dialog_alert).message(message)
                .buttonText(retry != null ? "Retry" : null).buttonClickListener(retry));
    }
}
