package listeners;

import com.dranenex.app.fragment.dsp.LimiterFragment;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * The positive action of the limiter page's reset dialog (which 9); target is the page.
 */
public final class DeleteSongsListener implements MaterialDialog.SingleButtonCallback {
    public final int which;
    public final Object target;

    public DeleteSongsListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        LimiterFragment.onLimiterResetConfirmed((LimiterFragment) this.target, dialog, action);
    }
}
