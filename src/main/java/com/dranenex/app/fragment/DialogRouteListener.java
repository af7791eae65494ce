/*
 * Routes a dialog button press to one of three handlers by kind. It passes along a stored
 * View.OnClickListener that also serves as the receiving object.
 */
package com.dranenex.app.fragment;

import android.content.DialogInterface;
import android.view.View;

public final class DialogRouteListener implements DialogInterface.OnClickListener {
    public final int kind;
    /**
     * Despite its declared type, this must be a LicenseFragment$3 for kind 0, a SettingsFragment
     * for kind 1 and a ToolFragment for any other kind, because onClick casts it to that class.
     */
    public final View.OnClickListener listener;

    public DialogRouteListener(int kind, View.OnClickListener listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        View.OnClickListener listener = this.listener;
        switch (kind) {
            case 0:
                LicenseFragment$3.onActivationConfirmed((LicenseFragment$3) listener, dialog, which);
                return;
            case 1:
                SettingsFragment.applyThemeColor((SettingsFragment) listener, dialog, which);
                return;
            default:
                ToolFragment.onSplitCancel((ToolFragment) listener, dialog, which);
                return;
        }
    }
}
