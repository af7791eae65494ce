// Stand-in for XUI's XUIAlphaImageView (com.xuexiang:xui, not served): a AppCompatImageView that turns half transparent
// while pressed and when disabled.
package com.xuexiang.xui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

public class XUIAlphaImageView extends androidx.appcompat.widget.AppCompatImageView {
    public XUIAlphaImageView(Context context) {
        this(context, null);
    }

    public XUIAlphaImageView(Context context, AttributeSet attrs) {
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
