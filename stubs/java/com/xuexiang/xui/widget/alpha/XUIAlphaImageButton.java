// Stand-in for XUI's XUIAlphaImageButton (com.xuexiang:xui, not served): a AppCompatImageButton that turns half transparent
// while pressed and when disabled.
package com.xuexiang.xui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

public class XUIAlphaImageButton extends androidx.appcompat.widget.AppCompatImageButton {
    public XUIAlphaImageButton(Context context) {
        this(context, null);
    }

    public XUIAlphaImageButton(Context context, AttributeSet attrs) {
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
