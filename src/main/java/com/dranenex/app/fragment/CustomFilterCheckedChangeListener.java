/*
 * Forwards each checked change to a static handler chosen by kind. The switch has only a default
 * branch, so every kind, 0 included, reaches FolderFragment's select-all handler.
 */
package com.dranenex.app.fragment;

import android.widget.CompoundButton;

/**
 * Checked-change listener shared by pages, chosen by kind. Kind 0 is FolderFragment's
 * select-all box (FolderFragment.onSelectAllChanged).
 */
public final class CustomFilterCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int kind;

    public CustomFilterCheckedChangeListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            default:
                // owner must be a FolderFragment here; any other owner makes this cast throw
                // ClassCastException.
                FolderFragment.onSelectAllChanged((FolderFragment) owner, button, checked);
                return;
        }
    }
}
