/*
 * Sends a reset-button click to the page that which names, casting target to that page's class and
 * passing it along with the clicked view.
 */
package listeners;

import android.view.View;

import com.dranenex.app.fragment.dsp.DiffFragment;
import com.dranenex.app.fragment.dsp.HaasSurroundFragment;
import com.dranenex.app.fragment.dsp.HighLowFragment;
import com.dranenex.app.fragment.dsp.OverDriveFragment;
import com.dranenex.app.fragment.dsp.PanFragment;

/**
 * The reset buttons of the older effect pages; which names the page, target is that page.
 */
public final class ClickListenerWrapper implements View.OnClickListener {
    public final int which;
    public final Object target;

    public ClickListenerWrapper(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Cases are 7, 10, 11 and 12; every other value goes to PanFragment. which and target must
        // agree: which 10 with a DiffFragment target throws ClassCastException only once the
        // button is clicked.
        switch (this.which) {
            case 7:
                DiffFragment.onResetClick((DiffFragment) this.target, view);
                return;
            case 10:
                HaasSurroundFragment.showHaasSurroundResetDialog((HaasSurroundFragment) this.target, view);
                return;
            case 11:
                HighLowFragment.showHighLowResetDialog((HighLowFragment) this.target, view);
                return;
            case 12:
                OverDriveFragment.onOverDriveResetClick((OverDriveFragment) this.target, view);
                return;
            default:
                // Here target must be a PanFragment, for example with which 8.
                PanFragment.onPanResetClick((PanFragment) this.target, view);
        }
    }
}
