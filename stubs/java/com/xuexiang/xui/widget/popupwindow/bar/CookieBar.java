// Stand-in for XUI's CookieBar (com.xuexiang:xui, not served): a coloured bar with a title and a
// message laid over the top of an activity, shown until dismissed or for a set time.
package com.xuexiang.xui.widget.popupwindow.bar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class CookieBar {
    private final Builder builder;
    private LinearLayout view;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private CookieBar(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder(Activity activity) {
        return new Builder(activity);
    }

    public void show() {
        Activity activity = builder.activity;
        if (activity == null || view != null) {
            return;
        }
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad * 2, pad, pad);
        view.setBackgroundColor(color(builder.backgroundColor, 0xFF299EE3));
        if (builder.title != null) {
            TextView title = new TextView(activity);
            title.setText(builder.title);
            title.setTextColor(color(builder.titleColor, Color.WHITE));
            title.setTextSize(16);
            view.addView(title);
        }
        if (builder.message != null) {
            TextView message = new TextView(activity);
            message.setText(builder.message);
            message.setTextColor(color(builder.messageColor != 0 ? builder.messageColor : builder.titleColor, Color.WHITE));
            view.addView(message);
        }
        if (builder.action != null) {
            TextView action = new TextView(activity);
            action.setText(builder.action);
            action.setTextColor(color(builder.actionColor, Color.WHITE));
            action.setGravity(Gravity.END);
            action.setOnClickListener(v -> {
                if (builder.actionListener != null) {
                    builder.actionListener.onClick(v);
                }
                dismiss();
            });
            view.addView(action);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, builder.gravity));
        if (builder.duration > 0) {
            handler.postDelayed(this::dismiss, builder.duration);
        }
    }

    private int color(int res, int fallback) {
        if (res == 0) {
            return fallback;
        }
        try {
            // A value that is not a colour resource falls through to the catch and is used as a
            // raw colour here, unlike the library, which treats it only as a resource id.
            return ContextCompat.getColor(builder.activity, res);
        } catch (RuntimeException e) {
            return res;
        }
    }

    public boolean isShowing() {
        return view != null;
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    /** Builds a CookieBar. Colours are colour resource ids. */
    public static class Builder {
        final Activity activity;
        CharSequence title;
        CharSequence message;
        CharSequence action;
        android.view.View.OnClickListener actionListener;
        long duration = 2000;
        int backgroundColor;
        int titleColor;
        int messageColor;
        int actionColor;
        int gravity = Gravity.TOP;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            return setTitle(activity.getText(resId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(activity.getText(resId));
        }

        /** How long it stays, in ms; -1 until dismissed. */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setBackgroundColor(int colorRes) {
            this.backgroundColor = colorRes;
            return this;
        }

        public Builder setTitleColor(int colorRes) {
            this.titleColor = colorRes;
            return this;
        }

        public Builder setMessageColor(int colorRes) {
            this.messageColor = colorRes;
            return this;
        }

        public Builder setActionColor(int colorRes) {
            this.actionColor = colorRes;
            return this;
        }

        public Builder setAction(CharSequence action, android.view.View.OnClickListener listener) {
            this.action = action;
            this.actionListener = listener;
            return this;
        }

        public Builder setLayoutGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CookieBar create() {
            return new CookieBar(this);
        }

        public CookieBar show() {
            CookieBar bar = create();
            bar.show();
            return bar;
        }
    }
}
