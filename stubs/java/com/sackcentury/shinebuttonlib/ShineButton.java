// Stand-in for ShineButton's com.sackcentury.shinebuttonlib.ShineButton (com.sackcentury:shinebutton
// needs com.daasuu:EasingInterpolator, which is not served). A checkable image button: clicking it
// toggles the checked colour and, when checked, shows the shine over the activity. The animation
// itself is the project's shine package (shine.ShineClickListener builds it, shine.ShineConfig
// holds its settings); this class keeps the state they work on, under the field names they use
// (t checked, A activity, G dialog, F config, D shine view, E click animator, x normal colour,
// y checked colour), and installs the click listener.
package com.sackcentury.shinebuttonlib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import shine.ShineClickListener;
import shine.ShineConfig;

public class ShineButton extends AppCompatImageView {
    public boolean t;
    public Activity A;
    public Dialog G;
    public ShineConfig F = new ShineConfig();
    public ShineView D;
    public ValueAnimator E;
    public int x = Color.GRAY;
    public int y = Color.RED;
    private final ShineClickListener clickListener;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            A = (Activity) c;
        }
        clickListener = new ShineClickListener(this);
        super.setOnClickListener(clickListener);
        setSrcColor(x);
    }

    /** The activity whose window shows the shine. */
    public void init(Activity activity) {
        this.A = activity;
    }

    /** Shows the shine inside this dialog's window instead of the activity's. */
    public void setFixDialog(Dialog dialog) {
        this.G = dialog;
    }

    /** Other click listeners run after the button has toggled. */
    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l instanceof ShineClickListener) {
            super.setOnClickListener(l);
        } else {
            clickListener.delegate = l;
        }
    }

    public boolean isChecked() {
        return t;
    }

    public void setChecked(boolean checked) {
        this.t = checked;
        setSrcColor(checked ? y : x);
    }

    public void setBtnColor(int color) {
        x = color;
        setSrcColor(t ? y : x);
    }

    public void setBtnFillColor(int color) {
        y = color;
        setSrcColor(t ? y : x);
    }

    /** The colour of the checked state, which the big shine takes by default. */
    public int getColor() {
        return y;
    }

    /** Tints the button's image. */
    public void setSrcColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
