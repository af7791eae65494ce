/*
 * Maps a dialog button press to one of thirteen static handlers by its kind code. No handler
 * receives a fragment, only the dialog and the pressed button index, so one instance can serve any
 * dialog whose handler needs no outside state.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Codes 0 to 11 each select one handler. The field is final, so a given instance always routes
     * to the same handler.
     */
    public final int kind;

    public DialogActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                LicenseFragment$3.onActivationCancelled(dialog, which);
                return;
            case 1:
                ScanFragment.onCustomPermCancelled(dialog, which);
                return;
            case 2:
                ScanFragment.onPermCancelled(dialog, which);
                return;
            case 3:
                ServerFragment.cancelSheetDialog(dialog, which);
                return;
            case 4:
                ServerFragment.dismissSheetDialog(dialog, which);
                return;
            case 5:
                SettingsFragment.dismissLanguageDialog(dialog, which);
                return;
            case 6:
                SettingsFragment.dismissThemeColorDialog(dialog, which);
                return;
            case 7:
                SettingsFragment.dismissThemeDialog(dialog, which);
                return;
            case 8:
                SheetFragment.dismissDialog(dialog, which);
                return;
            case 9:
                SongFragment.dismissDialog(dialog, which);
                return;
            case 10:
                StorageFragment.dismissDialog(dialog, which);
                return;
            case 11:
                ToolFragment.onTranscodeCancel(dialog, which);
                return;
            // Every code outside 0 to 11, for example 12 or -1, lands here on
            // ToolFragment.dismissDialog.
            default:
                ToolFragment.dismissDialog(dialog, which);
                return;
        }
    }
}
