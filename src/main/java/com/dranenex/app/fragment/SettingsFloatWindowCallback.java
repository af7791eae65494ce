package com.dranenex.app.fragment;

import android.content.DialogInterface;

/**
 * The float-window switch's overlay-permission dialog of SettingsFragment, under the name its shared
 * listeners (Settings4ClickListener, MultiDismissListener) call: confirm asks for the overlay
 * permission (what = 0), cancel turns the switch off again, dismiss does nothing.
 */
public final class SettingsFloatWindowCallback {
    final SettingsFragment fragment;

    public SettingsFloatWindowCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static void onFloatConfirmClicked(SettingsFloatWindowCallback callback, DialogInterface dialogInterface, int i) {
        SettingsFragment.requestPermission(callback.fragment, 0);
    }

    public static void onFloatCancelClicked(SettingsFloatWindowCallback callback, DialogInterface dialog, int which) {
        SettingsFragment.setAgreeShowTop(callback.fragment, false);
        callback.fragment.binding.floatSwitch.setChecked(false);
        dialog.dismiss();
    }

    public static void onFloatDialogDismissed(DialogInterface dialogInterface) {
    }
}
