/*
 * Handles a press on the dialog's button by passing the dialog and action to
 * DelayReverbFragment.onResetConfirmed. The which field is stored but never read here.
 */
package callbacks;

import com.dranenex.app.fragment.dsp.DelayReverbFragment;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * The positive action of the delay-reverb page's reset dialog (which 6); target is the page.
 */
public final class DialogActionListener implements MaterialDialog.SingleButtonCallback {
    public final int which;
    public final Object target;

    public DialogActionListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        // A target that is not a DelayReverbFragment throws ClassCastException at the first press,
        // not at construction.
        DelayReverbFragment.onResetConfirmed((DelayReverbFragment) this.target, dialog, action);
    }
}
