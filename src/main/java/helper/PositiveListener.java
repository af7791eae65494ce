/*
 * MaterialDialog button callback: a press dismisses the dialog it is given and starts nothing
 * else.
 */
package helper;

import android.app.Activity;

import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/** "Yes" of the older MainActivity's first-start tip: closes the tip. */
public final class PositiveListener implements MaterialDialog.SingleButtonCallback {
    public final Activity activity;

    public PositiveListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * which is not checked, so any button this is set on simply closes the dialog.
     */
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
