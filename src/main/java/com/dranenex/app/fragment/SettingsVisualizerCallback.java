package com.dranenex.app.fragment;

import android.content.DialogInterface;

/**
 * The visualizer switch's overlay-permission dialog of SettingsFragment, under the name its shared
 * listeners (Settings6ClickListener, MultiDismissListener) call: confirm asks for the overlay
 * permission (what = 2), cancel turns the switch off again, dismiss does nothing.
 */
public final class SettingsVisualizerCallback {
    final SettingsFragment fragment;

    public SettingsVisualizerCallback(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public static void onVisualizerConfirmClicked(SettingsVisualizerCallback callback, DialogInterface dialogInterface, int i) {
        SettingsFragment.requestPermission(callback.fragment, 2);
    }

    public static void onVisualizerCancelClicked(SettingsVisualizerCallback callback, DialogInterface dialog, int which) {
        SettingsFragment.setAgreeShowTop(callback.fragment, false);
        callback.fragment.binding.floatVisualizerSwitch.setChecked(false);
        dialog.dismiss();
    }

    public static void onVisualizerDialogDismissed(DialogInterface dialogInterface) {
    }
}
