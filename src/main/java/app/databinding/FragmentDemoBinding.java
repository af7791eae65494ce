/*
 * Keeps four caller-supplied views, three knob controls of different types and a toolbar,
 * alongside the root layout that getRoot returns; nothing is looked up or inflated here.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.dranenex.app.components.Knob;
import com.dranenex.app.components.RocoKnobLinear;
import com.google.android.material.appbar.MaterialToolbar;
import pro.usura.usuraknob.KnobView;

/**
 * Views the caller looks up itself; the constructor takes them in the order it passes them.
 */
public final class FragmentDemoBinding implements z1.a_2 {
    public final KnobView knobView;
    public final Knob knob;
    public final RocoKnobLinear linearKnob;
    public final MaterialToolbar toolbar;
    public final LinearLayout root;

    /**
     * Each parameter has its own type, so a misordered call fails to compile; no argument is
     * checked for null.
     */
    public FragmentDemoBinding(LinearLayout rootView, KnobView knobView, Knob knob,
                               RocoKnobLinear linearKnob, MaterialToolbar toolbar) {
        this.root = rootView;
        this.knobView = knobView;
        this.knob = knob;
        this.linearKnob = linearKnob;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() { return root; }
}
