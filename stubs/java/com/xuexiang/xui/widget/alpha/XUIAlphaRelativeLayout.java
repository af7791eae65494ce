// Stand-in for XUI's XUIAlphaRelativeLayout (com.xuexiang:xui, not served): a RelativeLayout that turns half transparent
// while pressed and when disabled.
package com.xuexiang.xui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

public class XUIAlphaRelativeLayout extends android.widget.RelativeLayout {
    public XUIAlphaRelativeLayout(Context context) {
        this(context, null);
    }

    public XUIAlphaRelativeLayout(Context context, AttributeSet attrs) {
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
