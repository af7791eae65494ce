/*
 * Passes a dialog confirm press, together with the stored ScanFragment, to either the custom or
 * the general permission confirm handler.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;

public final class ScanDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ScanFragment owner;

    public ScanDialogListener(ScanFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        ScanFragment owner = this.owner;
        // Only kind 0 takes the custom path; any other value confirms the general permission. The
        // matching cancel presses go through DialogActionListener kinds 1 and 2.
        switch (kind) {
            case 0:
                ScanFragment.onCustomPermConfirmed(owner, dialog, which);
                return;
            default:
                ScanFragment.onPermConfirmed(owner, dialog, which);
                return;
        }
    }
}
