/*
 * Dispatches a dialog button press to one of two confirm handlers. It passes the stored owner plus
 * an extra target object whose expected type depends on the kind.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;

import androidx.appcompat.widget.AppCompatEditText;

import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.Storage;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final BaseFragment owner;
    /**
     * Typed as Object so one class can carry either an AppCompatEditText (kind 0) or a Storage
     * (any other kind); the cast happens only in onClick.
     */
    public final Object target;

    public DialogClickHandler(BaseFragment owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object target = this.target;
        BaseFragment owner = this.owner;
        switch (kind) {
            case 0:
                SheetFragment.confirmNewSheet((SheetFragment) owner, (AppCompatEditText) target, dialog, which);
                return;
            // Any non-zero kind casts the owner to StorageFragment and the target to Storage. A
            // wrong pairing fails with ClassCastException at click time, not when the handler is
            // built.
            default:
                StorageFragment.confirmStoragePermission((StorageFragment) owner, (Storage) target, dialog, which);
                return;
        }
    }
}
