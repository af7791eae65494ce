/*
 * Maps a dialog dismissal to a static handler on one of six classes (three settings callbacks,
 * ScanFragment, StorageFragment and ToolFragment), chosen by kind code. It holds no target object,
 * so each handler receives only the dismissed DialogInterface.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;

public final class MultiDismissListener implements DialogInterface.OnDismissListener {
    /**
     * The only state. It is fixed at construction and picks the handler for every dismissal.
     */
    public final int kind;

    public MultiDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                SettingsFloatWindowCallback.onFloatDialogDismissed(dialogInterface);
                return;
            case 1:
                SettingsFloatLyricsCallback.onFloatLyricsDialogDismissed(dialogInterface);
                return;
            case 2:
                SettingsVisualizerCallback.onVisualizerDialogDismissed(dialogInterface);
                return;
            case 3:
                ScanFragment.onCustomFolderPermissionDialogDismissed(dialogInterface);
                return;
            case 4:
                ScanFragment.onStandardPermissionDialogDismissed(dialogInterface);
                return;
            case 5:
                StorageFragment.onEmptyStoragePermissionDialogDismissed(dialogInterface);
                return;
            // Kind 6 and any value outside 0 to 5 reach the audio-cut permission handler.
            default:
                ToolFragment.onAudioCutPermissionDialogDismissed(dialogInterface);
                return;
        }
    }
}
