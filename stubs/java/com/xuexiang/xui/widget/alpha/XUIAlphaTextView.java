// Stand-in for XUI's XUIAlphaTextView (com.xuexiang:xui, not served): a AppCompatTextView that turns half transparent
// while pressed and when disabled.
package com.xuexiang.xui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

public class XUIAlphaTextView extends androidx.appcompat.widget.AppCompatTextView {
    public XUIAlphaTextView(Context context) {
        this(context, null);
    }

    public XUIAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        XUIAlphaViewHelper.updateAlpha(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        XUIAlphaViewHelper.updateAlpha(this);
    }
}
