/*
 * Routes a dialog button click by an action code fixed at construction: code 0 goes to
 * PageOneFragment.dismissDialog, and any other code goes to PageTwoFragment.onDeleteDialogCancel,
 * which dismisses the dialog.
 */
package com.dranenex.app.fragment.tabs;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public DialogClickListener(int i) {
        this.action = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                PageOneFragment.dismissDialog(dialogInterface, i);
                return;
            default:
                PageTwoFragment.onDeleteDialogCancel(dialogInterface, i);
                return;
        }
    }
}
