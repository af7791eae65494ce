/*
 * Routes an enable-switch change to one of five static page handlers picked by which, passing the
 * button and its checked state on unchanged; no page instance is held.
 */
package listeners;

import android.widget.CompoundButton;

import com.dranenex.app.fragment.dsp.DiffFragment;
import com.dranenex.app.fragment.dsp.HaasSurroundFragment;
import com.dranenex.app.fragment.dsp.HighLowFragment;
import com.dranenex.app.fragment.dsp.OverDriveFragment;
import com.dranenex.app.fragment.dsp.PanFragment;

/**
 * The enable switches of the older effect pages; which names the page whose static handler runs.
 */
public final class CheckedChangeListenerWrapper implements CompoundButton.OnCheckedChangeListener {
    public final int which;

    public CheckedChangeListenerWrapper(int which) {
        this.which = which;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only 2, 5, 6 and 7 have their own case; any other value, for example 3, runs the Pan
        // handler, so a new page needs its own case above default.
        switch (this.which) {
            case 2:
                DiffFragment.onEnabledChanged(buttonView, isChecked);
                // Each return keeps the following case from running as well.
                return;
            case 5:
                HaasSurroundFragment.onHaasSurroundSwitchChanged(buttonView, isChecked);
                return;
            case 6:
                HighLowFragment.onHighLowSwitchChanged(buttonView, isChecked);
                return;
            case 7:
                OverDriveFragment.onOverDriveSwitchChanged(buttonView, isChecked);
                return;
            default:
                // Reached for every unlisted which, not just a dedicated Pan value.
                PanFragment.onPanSwitchChanged(buttonView, isChecked);
        }
    }
}
