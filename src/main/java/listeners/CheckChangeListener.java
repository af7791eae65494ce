/*
 * Forwards every check change to LimiterFragment.onLimiterSwitchChanged, whatever which holds.
 */
package listeners;

import android.widget.CompoundButton;

import com.dranenex.app.fragment.dsp.LimiterFragment;

/**
 * The limiter page's enable switch (which 6).
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int which;

    public CheckChangeListener(int which) {
        this.which = which;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // No page reference is held; only the button and its checked state pass on.
        LimiterFragment.onLimiterSwitchChanged(buttonView, isChecked);
    }
}
