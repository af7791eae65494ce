// Stand-in for XUI's XUIAlphaViewHelper (com.xuexiang:xui, not served): the one rule the XUIAlpha* views share,
// half transparent while pressed and when disabled.
package com.xuexiang.xui.widget.alpha;

import android.view.View;

public final class XUIAlphaViewHelper {
    private XUIAlphaViewHelper() {
    }

    /** Sets the view's alpha from its pressed and enabled state. */
    public static void updateAlpha(View view) {
        view.setAlpha(!view.isEnabled() ? 0.5f : view.isPressed() ? 0.5f : 1f);
    }
}
