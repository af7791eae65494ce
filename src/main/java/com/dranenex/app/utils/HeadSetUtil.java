package com.dranenex.app.utils;

/**
 * Holds the listener that MediaButtonReceiver reports headset-button clicks to (one, two or three
 * presses in a window).
 */
public class HeadSetUtil {
    private static final HeadSetUtil instance = new HeadSetUtil();
    private OnHeadSetListener onHeadSetListener;

    public static HeadSetUtil getInstance() {
        return instance;
    }

    public OnHeadSetListener getOnHeadSetListener() {
        return onHeadSetListener;
    }

    public void setOnHeadSetListener(OnHeadSetListener onHeadSetListener) {
        this.onHeadSetListener = onHeadSetListener;
    }

    public interface OnHeadSetListener {
        void onClick();

        void onDoubleClick();

        void onThreeClick();
    }
}
