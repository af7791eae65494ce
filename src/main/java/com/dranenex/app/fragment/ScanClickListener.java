/*
 * Routes clicks on the scan screen to one of three static ScanFragment handlers, passing the
 * stored owner and the view.
 */
package com.dranenex.app.fragment;

import android.view.View;

public final class ScanClickListener implements View.OnClickListener {
    public final int kind;
    public final ScanFragment owner;

    public ScanClickListener(ScanFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ScanFragment owner = this.owner;
        // Kind 0 is navigation and kind 1 is the scan button. Kind 2 and any other value go to the
        // custom button handler.
        switch (kind) {
            case 0:
                ScanFragment.onNavigationClick(owner, view);
                return;
            case 1:
                ScanFragment.onScanButtonClick(owner, view);
                return;
            default:
                ScanFragment.onCustomButtonClick(owner, view);
                return;
        }
    }
}
