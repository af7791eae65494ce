/*
 * Vertical gain control that maps a float range, -10 to 10 "db" by default, onto a KnobView's
 * angle span. setCurrentValue and setDefaultValue turn values into angles. getCurrentValue scales
 * the knob's normalized value back into the range and rounds it to scale decimal places. The range
 * setters re-read and re-apply the value so the knob follows new bounds. Knob changes and long
 * presses go to KnobListener objects that hold this view.
 */
package com.dranenex.app.components;

import com.dranenex.app.R;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;


import app.dialog.KnobListener;
import app.dialog.ValueListener;

import com.blankj.utilcode.util.SizeUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Timer;

import pro.usura.usuraknob.KnobView;

import action.NavigationClickListener;

public class RocoKnobLinear extends LinearLayout {
    public boolean enabled;
    public TextView gainText;
    public KnobView knobView;
    public ValueListener onChangeValueListener;
    public int scale;
    public Timer timer;
    public TextView valueView;
    public boolean flag = false;
    public float minValue = -10.0f;
    public float maxValue = 10.0f;
    public String valueUnit = "db";
    public boolean realChange = true;

    public RocoKnobLinear(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.enabled = true;
        this.scale = 2;
        init(context, attributeSet);
    }

    public final void init(Context context, AttributeSet attributeSet) {
        setOrientation(VERTICAL);
        // Gravity 17 is CENTER, so the three children are centered in the column.
        setGravity(17);
        int dp2px = SizeUtils.dp2px(5.0f);
        KnobView knobView = new KnobView(context, attributeSet);
        this.knobView = knobView;
        LayoutParams layoutParams = new LayoutParams(-2, -2);
        // Weight 1 lets the knob take any leftover height between the caption and the value text.
        layoutParams.weight = 1.0f;
        TextView textView = new TextView(context);
        this.valueView = textView;
        textView.setText("0 " + this.valueUnit);
        this.valueView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        this.valueView.setShadowLayer(10.0f, 6.0f, 6.0f, -7829368);
        LayoutParams layoutParams2 = new LayoutParams(-2, -2);
        layoutParams2.setMargins(dp2px, dp2px, dp2px, dp2px);
        TextView textView2 = new TextView(context);
        this.gainText = textView2;
        textView2.setText("Gain");
        this.gainText.setTextColor(context.getResources().getColor(R.color.colorWhite));
        this.gainText.setShadowLayer(10.0f, 6.0f, 6.0f, -7829368);
        LayoutParams layoutParams3 = new LayoutParams(-2, -2);
        layoutParams3.setMargins(dp2px, dp2px, dp2px, dp2px);
        // Children are added top to bottom: caption, knob, value text.
        addView(this.gainText, layoutParams3);
        addView(this.knobView, layoutParams);
        addView(this.valueView, layoutParams2);
        this.knobView.setListener(new KnobListener(this));
        this.knobView.setLongPressCommand(new KnobListener(this));
    }

    // Maps a value in [minValue, maxValue] to a knob angle, either now or posted to the view.
    public final void applyValue(float value, boolean immediate) {
        float min = this.minValue;
        // Only values strictly outside [minValue, maxValue] are rejected, and they change nothing.
        // Because the tests are negated, a NaN value passes both.
        if (!(value < min)) {
            float max = this.maxValue;
            if (!(value > max)) {
                float maxAngle = this.knobView.getMaxAngle() - this.knobView.getMinAngle();
                float offset = value - min;
                float range = max - min;
                // Here maxAngle holds the angle span. Example: with range -10..10 and value 5,
                // offset/range = 15/20 = 0.75; with knob angles 30 and 330, the angle is 30 + 300
                // × 0.75 = 255.
                float minAngle = this.knobView.getMinAngle() + (maxAngle * (offset / range));
                if (immediate) {
                    this.knobView.setAngle(minAngle);
                } else {
                    // Otherwise the angle goes to a NavigationClickListener posted to the knob's
                    // queue, so it runs later on the UI thread.
                    this.knobView.post(new NavigationClickListener(this, minAngle));
                }
            }
        }
    }

    public float getCurrentValue() {
        // Example: with range -10..10 and normalized value 0.33337, 20 × 0.33337 − 10 = −3.3326,
        // which rounds HALF_UP at scale 2 to −3.33.
        return BigDecimal.valueOf(((this.maxValue - this.minValue) * this.knobView.getNormalizedValue()) + this.minValue).setScale(this.scale, RoundingMode.HALF_UP).floatValue();
    }

    public void setCurrentValue(float value) {
        applyValue(value, true);
    }

    public void setDefaultValue(float value) {
        float min = this.minValue;
        if (!(value < min)) {
            float max = this.maxValue;
            if (!(value > max)) {
                // Uses the same mapping as applyValue, but sets the knob's starting angle instead
                // of its current angle.
                float angle = (this.knobView.getMaxAngle() - this.knobView.getMinAngle()) * ((value - min) / (max - min));
                this.knobView.setStartingAngle(this.knobView.getMinAngle() + angle);
            }
        }
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        this.knobView.setKnobEnabled(enabled);
        this.enabled = enabled;
    }

    public void setLabelText(String label) {
        this.gainText.setText(label);
    }

    /**
     * Shares the enabled field with setEnabled but does not switch the KnobView itself.
     */
    public void setLongPressEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Assumes the knob's animator is a KnobView.ValueKnobAnimator; any other type makes the cast
     * throw ClassCastException.
     */
    public void setMaxAnimateTime(int maxAnimateTime) {
        ((KnobView.ValueKnobAnimator) this.knobView.getKnobAnimator()).maxAnimateTime = maxAnimateTime;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        // The value is re-read under the new bound from the knob's normalized position, then
        // written back through applyValue. setMinValue works the same way.
        setCurrentValue(getCurrentValue());
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
        setCurrentValue(getCurrentValue());
    }

    public void setOnChangeValueListener(ValueListener valueListener) {
        this.onChangeValueListener = valueListener;
    }

    public void setRealChange(boolean realChange) {
        this.realChange = realChange;
    }

    public void setScale(int scale) {
        // Takes effect on the next getCurrentValue call; the displayed text is not refreshed here.
        this.scale = scale;
    }

    public void setValueUnit(String valueUnit) {
        this.valueUnit = valueUnit;
        // Rebuilds the value text from the current value, for example "5.0 db".
        this.valueView.setText(getCurrentValue() + " " + valueUnit);
    }

    public RocoKnobLinear(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.enabled = true;
        this.scale = 2;
        init(context, attributeSet);
    }
}
