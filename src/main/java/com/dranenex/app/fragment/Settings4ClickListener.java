/*
 * Forwards a dialog button click to SettingsFloatWindowCallback. Kind 0 goes to
 * onFloatConfirmClicked and any other kind goes to onFloatCancelClicked, each receiving the stored
 * callback, the dialog and the index i.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;

public final class Settings4ClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsFloatWindowCallback callback;

    public Settings4ClickListener(SettingsFloatWindowCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                SettingsFloatWindowCallback.onFloatConfirmClicked(this.callback, dialogInterface, i);
                return;
            default:
                SettingsFloatWindowCallback.onFloatCancelClicked(this.callback, dialogInterface, i);
                return;
        }
    }
}
