package com.dranenex.app.fragment;

import android.content.DialogInterface;

/**
 * The float-lyrics switch's overlay-permission dialog of SettingsFragment, under the name its shared
 * listeners (Settings5ClickListener, MultiDismissListener) call: confirm asks for the overlay
 * permission (what = 1), cancel turns the switch off again, dismiss does nothing.
 */
public final class SettingsFloatLyricsCallback {
    final SettingsFragment fragment;

    public SettingsFloatLyricsCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static void onFloatLyricsConfirmClicked(SettingsFloatLyricsCallback callback, DialogInterface dialogInterface, int i) {
        SettingsFragment.requestPermission(callback.fragment, 1);
    }

    public static void onFloatLyricsCancelClicked(SettingsFloatLyricsCallback callback, DialogInterface dialog, int which) {
        SettingsFragment.setAgreeShowTop(callback.fragment, false);
        callback.fragment.binding.floatLyricsSwitch.setChecked(false);
        dialog.dismiss();
    }

    public static void onFloatLyricsDialogDismissed(DialogInterface dialogInterface) {
    }
}
