/*
 * Forwards every check change to DelayReverbFragment.onEnabledChanged, whatever which holds.
 */
package listeners;

import android.widget.CompoundButton;

import com.dranenex.app.fragment.dsp.DelayReverbFragment;

/**
 * The delay-reverb page's enable switch (which 3).
 */
public final class DelayReverbToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int which;

    public DelayReverbToggleListener(int which) {
        this.which = which;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // No page reference is held; only the button and its checked state are passed on.
        DelayReverbFragment.onEnabledChanged(buttonView, isChecked);
    }
}
