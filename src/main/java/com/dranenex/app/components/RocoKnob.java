/*
 * Composite knob control. It holds a KnobView built from the same XML attributes, a label centered
 * over the knob, and a fixed "min" caption below it, all on a gray background. Both constructors
 * run init, which must finish before setLabelText, since that method writes to the label init
 * creates.
 */
package com.dranenex.app.components;

import com.dranenex.app.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pro.usura.usuraknob.KnobView;

public class RocoKnob extends RelativeLayout {
    public KnobView knobView;
    public TextView labelView;

    public RocoKnob(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public final void init(Context context, AttributeSet attributeSet) {
        KnobView knobView = new KnobView(context, attributeSet);
        this.knobView = knobView;
        // The generated id lets the caption be placed relative to the knob.
        knobView.setId(View.generateViewId());
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        // Rule 13 is CENTER_IN_PARENT. The label uses the same rule and is added later, so it
        // draws on top of the knob.
        layoutParams.addRule(13);
        addView(this.knobView, layoutParams);
        TextView textView = new TextView(context);
        this.labelView = textView;
        textView.setText("2:1");
        this.labelView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        LayoutParams layoutParams2 = new LayoutParams(-2, -2);
        layoutParams2.addRule(13);
        addView(this.labelView, layoutParams2);
        TextView textView2 = new TextView(context);
        textView2.setText("min");
        textView2.setTextColor(context.getResources().getColor(R.color.colorWhite));
        LayoutParams layoutParams3 = new LayoutParams(-2, -2);
        // Rules 3 and 14 are BELOW the knob and CENTER_HORIZONTAL.
        layoutParams3.addRule(3, this.knobView.getId());
        layoutParams3.addRule(14);
        addView(textView2, layoutParams3);
        // -7829368 is opaque 0xFF888888, a mid gray.
        setBackgroundColor(-7829368);
    }

    public void setKnobValue(int value) {
    }

    public void setLabelText(String text) {
        this.labelView.setText(text);
    }

    public RocoKnob(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }
}
