/*
 * Forwards a view click to one of PageOneFragment's static click handlers, chosen by the action
 * code given at construction along with the target fragment. Codes 0, 1 and 2 select onScanClick,
 * onMultiDeleteClick and onMultiAddClick. Any other value falls through to onManageModeClick. The
 * handlers are static, so the fragment is passed in explicitly.
 */
package com.dranenex.app.fragment.tabs;

import android.view.View;

public final class PageOneClickListener implements View.OnClickListener {
    public final int action;
    public final PageOneFragment fragment;

    public PageOneClickListener(PageOneFragment pageOneFragment, int i) {
        this.action = i;
        this.fragment = pageOneFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        PageOneFragment pageOneFragment = this.fragment;
        switch (i) {
            case 0:
                PageOneFragment.onScanClick(pageOneFragment, view);
                return;
            case 1:
                PageOneFragment.onMultiDeleteClick(pageOneFragment, view);
                return;
            case 2:
                PageOneFragment.onMultiAddClick(pageOneFragment, view);
                return;
            default:
                PageOneFragment.onManageModeClick(pageOneFragment, view);
                return;
        }
    }
}
