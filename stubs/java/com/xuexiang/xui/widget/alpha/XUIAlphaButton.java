// Stand-in for XUI's XUIAlphaButton (com.xuexiang:xui, not served): a AppCompatButton that turns half transparent
// while pressed and when disabled.
package com.xuexiang.xui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

public class XUIAlphaButton extends androidx.appcompat.widget.AppCompatButton {
    public XUIAlphaButton(Context context) {
        this(context, null);
    }

    public XUIAlphaButton(Context context, AttributeSet attrs) {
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
