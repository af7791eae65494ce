// Stand-in for XUI's SwitchIconView (com.xuexiang:xui, not served): an icon that is on (full colour) or
// off (faded) and flips when switched.
package com.xuexiang.xui.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SwitchIconView extends AppCompatImageView {
    private boolean iconEnabled = true;

    public SwitchIconView(Context context) {
        this(context, null);
    }

    public SwitchIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isIconEnabled() {
        return iconEnabled;
    }

    public void setIconEnabled(boolean enabled) {
        iconEnabled = enabled;
        setAlpha(enabled ? 1f : 0.3f);
    }

    public void switchState() {
        setIconEnabled(!iconEnabled);
    }
}
