/*
 * Routes the confirm button of a reset dialog to the static reset handler of one of several effect
 * pages, chosen by an int code fixed at construction. The dialog and action from MaterialDialog
 * are passed straight through together with the page object.
 */
package com.dranenex.app.fragment.dsp;

import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

/**
 * The positive action of the older effect pages' reset dialogs; which names the page, fragment is
 * that page.
 */
public final class DiffResetDialogListener implements MaterialDialog.SingleButtonCallback {
    /**
     * Typed as Object so one class serves every page; onClick casts it to the page type that which
     * selects, so a mismatched pair throws ClassCastException on click.
     */
    public final Object fragment;
    public final int which;

    public DiffResetDialogListener(Object fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction action) {
        // Codes 0, 3, 4 and 5 pick the Diff, HaasSurround, HighLow and OverDrive handlers; any
        // other value, 1, 2 or 6 included, falls to the Pan handler.
        switch (this.which) {
            case 0:
                DiffFragment.onResetConfirmed((DiffFragment) this.fragment, dialog, action);
                return;
            case 3:
                HaasSurroundFragment.resetHaasSurroundDefaults((HaasSurroundFragment) this.fragment, dialog, action);
                return;
            case 4:
                HighLowFragment.resetHighLowDefaults((HighLowFragment) this.fragment, dialog, action);
                return;
            case 5:
                OverDriveFragment.onOverDriveResetConfirmed((OverDriveFragment) this.fragment, dialog, action);
                return;
            default:
                PanFragment.onPanResetConfirmed((PanFragment) this.fragment, dialog, action);
        }
    }
}
