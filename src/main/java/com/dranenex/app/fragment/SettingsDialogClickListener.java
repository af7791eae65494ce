/*
 * Forwards a dialog choice to SettingsFragment. Kind 0 calls applyLanguage and any other kind
 * calls applyTheme, passing the stored fragment and values array along with the dialog and the
 * clicked index i.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;
    public final int[] values;

    public SettingsDialogClickListener(SettingsFragment fragment, int[] values, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                SettingsFragment.applyLanguage(this.fragment, this.values, dialogInterface, i);
                return;
            default:
                SettingsFragment.applyTheme(this.fragment, this.values, dialogInterface, i);
                return;
        }
    }
}
