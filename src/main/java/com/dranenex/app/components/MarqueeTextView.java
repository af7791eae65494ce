/*
 * TextView that always reports itself as focused. TextView runs marquee scrolling only for focused
 * or selected views, so marquee text here can scroll without real focus. The three constructors
 * just forward to AppCompatTextView.
 */
package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    /**
     * 重写isFocused方法改为true,该TextView就能一直获取焦点,
     * 默认情况下TextView是没有焦点的
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context) {
        super(context);
    }

}
