/*
 * Feeds a rebound spring's current value into one of three knob views so they animate. kind picks
 * the view class: 0 Knob and 1 KnobBak receive springValue, any other kind the library knob's t0,
 * and each update then calls postInvalidate so the view redraws. The view must match the kind or
 * the cast fails.
 */
package app.dialog;

import android.view.View;

import com.dranenex.app.components.Knob;
import com.dranenex.app.components.KnobBak;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

public final class KnobValueListener extends SimpleSpringListener {

    public final int kind;
    public final View view;

    public KnobValueListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onSpringUpdate(Spring spring) {
        int i = this.kind;
        View view = this.view;
        switch (i) {
            case 0:
                Knob knob = (Knob) view;
                knob.springValue = spring.getCurrentValue();
                knob.postInvalidate();
                return;
            case 1:
                KnobBak knob2 = (KnobBak) view;
                knob2.springValue = spring.getCurrentValue();
                knob2.postInvalidate();
                return;
            default:
                it.beppi.knoblibrary.Knob knob3 = (it.beppi.knoblibrary.Knob) view;
                knob3.t0 = spring.getCurrentValue();
                knob3.postInvalidate();
                return;
        }
    }
}
