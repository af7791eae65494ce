/*
 * Forwards a view click to PageTwoFragment's static handlers by the action code wired in its
 * initViews. Code 0 is the loader click and opens ScanFragment. Code 1 is the right button and
 * starts deleting the selection. Code 2 is the left button and adds the selection to a sheet. Code
 * 3, like any other value, toggles manage mode.
 */
package com.dranenex.app.fragment.tabs;

import android.view.View;

public final class PageTwoClickListener implements View.OnClickListener {
    public final int action;
    public final PageTwoFragment fragment;

    public PageTwoClickListener(PageTwoFragment pageTwoFragment, int i) {
        this.action = i;
        this.fragment = pageTwoFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        PageTwoFragment pageTwoFragment = this.fragment;
        switch (i) {
            case 0:
                PageTwoFragment.onScanClick(pageTwoFragment, view);
                return;
            case 1:
                PageTwoFragment.onMultiDeleteClick(pageTwoFragment, view);
                return;
            case 2:
                PageTwoFragment.onMultiAddClick(pageTwoFragment, view);
                return;
            default:
                PageTwoFragment.onManageModeClick(pageTwoFragment, view);
                return;
        }
    }
}
