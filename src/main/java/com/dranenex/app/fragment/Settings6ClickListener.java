/*
 * Forwards a dialog button click to SettingsVisualizerCallback. Kind 0 calls
 * onVisualizerConfirmClicked and any other kind calls onVisualizerCancelClicked, each receiving
 * the stored callback, the dialog and the index i.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;

public final class Settings6ClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsVisualizerCallback callback;

    public Settings6ClickListener(SettingsVisualizerCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                SettingsVisualizerCallback.onVisualizerConfirmClicked(this.callback, dialogInterface, i);
                return;
            default:
                SettingsVisualizerCallback.onVisualizerCancelClicked(this.callback, dialogInterface, i);
                return;
        }
    }
}
