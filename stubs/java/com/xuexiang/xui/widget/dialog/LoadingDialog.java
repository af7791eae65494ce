// Stand-in for XUI's LoadingDialog (com.xuexiang:xui, not served): a small dialog with a spinner and a
// message.
package com.xuexiang.xui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xuexiang.xui.widget.progress.loading.IMessageLoader;

public class LoadingDialog extends Dialog implements IMessageLoader {
    private final ProgressBar progressBar;
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(context);
        root.addView(progressBar);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        root.addView(messageView);
        setContentView(root);
    }

    public LoadingDialog(Context context, String message) {
        this(context);
        updateMessage(message);
    }

    public LoadingDialog setIconScale(float scale) {
        progressBar.setScaleX(scale * 2);
        progressBar.setScaleY(scale * 2);
        return this;
    }

    /** The spinner's speed; the platform spinner keeps its own pace. */
    public LoadingDialog setLoadingSpeed(int speed) {
        return this;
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
    public boolean isLoading() {
        return isShowing();
    }
}
