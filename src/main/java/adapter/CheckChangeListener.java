/*
 * Forwards every change of the switch, with the button and its new state, to
 * GraphicEQFragment.dispatchEqSwitch, which does the work.
 */
package adapter;

import android.widget.CompoundButton;

import com.dranenex.app.fragment.dsp.GraphicEQFragment;

/**
 * The graphic EQ page's enable switch (which 5).
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int which;

    public CheckChangeListener(int which) {
        this.which = which;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GraphicEQFragment.dispatchEqSwitch(buttonView, isChecked);
    }
}
