/*
 * Forwards a checkbox or switch change to one of five static handlers. The handlers take only the
 * button and its new state, so no fragment reference is kept.
 */
package com.dranenex.app.fragment;

import android.widget.CompoundButton;

public final class ScanCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;

    public ScanCheckedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        // Kinds 0 to 3 go to the scan filter handlers. Every other kind reaches
        // SettingsFragment.onAudioFocusChanged, so this class also serves the settings screen.
        switch (kind) {
            case 0:
                ScanFragment.onAudioFilterChanged(button, checked);
                return;
            case 1:
                ScanFragment.onDurationFilterChanged(button, checked);
                return;
            case 2:
                ScanFragment.onFileSizeFilterChanged(button, checked);
                return;
            case 3:
                ScanFragment.onVideoFilterChanged(button, checked);
                return;
            default:
                SettingsFragment.onAudioFocusChanged(button, checked);
                return;
        }
    }
}
