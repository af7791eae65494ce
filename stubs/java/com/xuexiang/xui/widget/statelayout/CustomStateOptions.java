// Stand-in for XUI's CustomStateOptions (com.xuexiang:xui, not served): what a StatefulLayout shows in
// a custom state (image, message, button).
package com.xuexiang.xui.widget.statelayout;

import android.view.View;

public class CustomStateOptions {
    int imageRes;
    String message;
    String buttonText;
    View.OnClickListener buttonClickListener;
    boolean loading;

    public CustomStateOptions image(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public CustomStateOptions message(String message) {
        this.message = message;
        return this;
    }

    public CustomStateOptions buttonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public CustomStateOptions buttonClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
        return this;
    }

    public CustomStateOptions loading() {
        this.loading = true;
        return this;
    }
}
