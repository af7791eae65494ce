/*
 * Forwards a dialog button click to SettingsFloatLyricsCallback. Kind 0 calls
 * onFloatLyricsConfirmClicked and any other kind calls onFloatLyricsCancelClicked, each with the
 * stored callback, the dialog and the index i.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;

public final class Settings5ClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsFloatLyricsCallback callback;

    public Settings5ClickListener(SettingsFloatLyricsCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                SettingsFloatLyricsCallback.onFloatLyricsConfirmClicked(this.callback, dialogInterface, i);
                return;
            default:
                SettingsFloatLyricsCallback.onFloatLyricsCancelClicked(this.callback, dialogInterface, i);
                return;
        }
    }
}
