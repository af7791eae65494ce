/*
 * Forwards a view click to one of ManageModeFragment's static click handlers, chosen by the action
 * code given at construction along with the target fragment. Codes 0, 1 and 2 select
 * openScanClick, multiDeleteClick and multiAddClick. Any other value, not just 3, falls through to
 * popBackClick. The fragment is passed in explicitly because the handlers are static.
 */
package com.dranenex.app.fragment.tabs;

import android.view.View;

public final class ManageModeClickListener implements View.OnClickListener {
    public final int action;
    public final ManageModeFragment fragment;

    public ManageModeClickListener(ManageModeFragment manageModeFragment, int i) {
        this.action = i;
        this.fragment = manageModeFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ManageModeFragment manageModeFragment = this.fragment;
        switch (i) {
            case 0:
                ManageModeFragment.openScanClick(manageModeFragment, view);
                return;
            case 1:
                ManageModeFragment.multiDeleteClick(manageModeFragment, view);
                return;
            case 2:
                ManageModeFragment.multiAddClick(manageModeFragment, view);
                return;
            default:
                ManageModeFragment.popBackClick(manageModeFragment, view);
                return;
        }
    }
}
