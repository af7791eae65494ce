/*
 * Forwards a checked-state change to a static handler on the owning fragment, chosen by the kind
 * code. The owner is stored as a BaseFragment and cast in each case, so its concrete class must
 * match the kind.
 */
package com.dranenex.app.fragment;

import android.widget.CompoundButton;

import com.dranenex.app.core.BaseFragment;

public final class CheckedChangeRouter implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final BaseFragment owner;

    public CheckedChangeRouter(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        int kind = this.kind;
        BaseFragment owner = this.owner;
        // Kind 0 needs a FolderFragment and kind 1 a ScanFragment. Every other kind casts to
        // SongFragment, so a mismatched owner throws ClassCastException on the first toggle rather
        // than at construction.
        switch (kind) {
            case 0:
                FolderFragment.onSelectAllChanged((FolderFragment) owner, button, checked);
                return;
            case 1:
                ScanFragment.onCustomFilterChanged((ScanFragment) owner, button, checked);
                return;
            default:
                SongFragment.onSelectAllChanged((SongFragment) owner, button, checked);
                return;
        }
    }
}
