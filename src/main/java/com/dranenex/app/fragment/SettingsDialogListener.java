/*
 * Carries an int array into a dialog choice handler chosen by kind, covering language, theme or
 * tool format selection.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Handed to the handler together with the dialog and the chosen index; what the array means
     * depends on which handler the kind selects.
     */
    public final int[] values;

    public SettingsDialogListener(int[] values, int kind) {
        this.kind = kind;
        this.values = values;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        int[] values = this.values;
        // Kind 0 is language and kind 1 is theme; any other kind goes to
        // ToolFragment.onFormatSelected.
        switch (kind) {
            case 0:
                SettingsFragment.setLanguageSelection(values, dialog, which);
                return;
            case 1:
                SettingsFragment.setThemeSelection(values, dialog, which);
                return;
            default:
                ToolFragment.onFormatSelected(values, dialog, which);
                return;
        }
    }
}
