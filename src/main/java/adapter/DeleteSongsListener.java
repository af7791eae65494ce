package adapter;

import com.dranenex.app.fragment.dsp.GraphicEQFragment;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * The positive action of the graphic EQ page's reset dialog (which 8); target is the page.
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
        GraphicEQFragment.dispatchResetEqBands((GraphicEQFragment) this.target, dialog, action);
    }
}
