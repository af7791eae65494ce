package com.dranenex.app.widget.guidview;

import android.app.Activity;
import android.view.View;

/**
 * Options of one guide overlay. The callers set the options as fields (the texts under the names
 * title, text, content or tipText; the view to point at under targetView, target or focusView),
 * or through the few chained setters, then call build().
 */
public class GuideCaseBuilder {

    public final Activity activity;

    public String id;
    public String title;
    public String text;
    public String content;
    public String tipText;

    public View targetView;
    public View target;
    public View focusView;

    /** Text size in pixels (0: default); the *Unit fields are kept for the callers, sizes are px. */
    public int titleSize;
    public int titleTextSize;
    public int tipTextSize;
    public int textSize;
    public int titleSizeUnit;
    public int tipTextSizeUnit;

    public int style;
    public int titleStyle;
    public int textStyle;
    public int tipStyle;
    public int gravity;
    public int tipGravity;
    public int direction;
    public int arrowDirection;
    public int arrowPos;
    public int position;

    /** 0: circle around the target, 1: rounded rectangle. */
    public int shape;
    public int focusShape;
    public int highTargetGraphStyle;

    public int padding;
    public int offset;
    public int highTargetPadding;
    public int highTargetWidth;
    public int highTargetHeight;
    public int highTargetCorner;
    public int maxWidth;

    /** 0: the default translucent black. */
    public int backgroundColor;
    /** 0: white. */
    public int textColor;
    public long animationDuration = 400;
    public int dismissMode;

    public GuideListener listener;
    public GuideListener dismissListener;
    public View.OnClickListener clickListener;

    public GuideCaseBuilder(Activity activity) {
        this.activity = activity;
    }

    public GuideCaseBuilder text(String text) {
        this.text = text;
        return this;
    }

    public GuideCaseBuilder padding(int padding) {
        this.padding = padding;
        return this;
    }

    public GuideCaseBuilder position(int position) {
        this.position = position;
        return this;
    }

    public GuideCaseBuilder style(int style) {
        this.style = style;
        return this;
    }

    public GuideCaseBuilder gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public GuideCaseBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public GuideCaseBuilder setType(int type) {
        this.style = type;
        return this;
    }

    public GuideCaseBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    String message() {
        if (title != null) return title;
        if (text != null) return text;
        if (content != null) return content;
        return tipText != null ? tipText : "";
    }

    View anchor() {
        if (targetView != null) return targetView;
        return target != null ? target : focusView;
    }

    int messageSize() {
        if (titleSize > 0) return titleSize;
        if (titleTextSize > 0) return titleTextSize;
        if (tipTextSize > 0) return tipTextSize;
        return textSize;
    }

    public GuideCaseView build() {
        return new GuideCaseView(this);
    }
}
