// Stand-in for XPage's TitleBar (com.xuexiang:xpage, not served): the page title bar; the same widget
// as the XUI TitleBar stand-in, with the setters its callers chain answering this type.
package com.xuexiang.xpage.utils;

import android.content.Context;
import android.util.AttributeSet;

public class TitleBar extends com.xuexiang.xui.widget.actionbar.TitleBar {
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TitleBar setLeftVisible(boolean visible) {
        super.setLeftVisible(visible);
        return this;
    }

    @Override
    public TitleBar setLeftImageResource(int resId) {
        super.setLeftImageResource(resId);
        return this;
    }

    @Override
    public TitleBar setLeftClickListener(OnClickListener listener) {
        super.setLeftClickListener(listener);
        return this;
    }
}
