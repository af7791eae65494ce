/*
 * Routes a click to one of two static LicenseFragment handlers, passing the stored owner and the
 * view.
 */
package com.dranenex.app.fragment;

import android.view.View;

public final class LicenseClickListener implements View.OnClickListener {
    public final int kind;
    public final LicenseFragment owner;

    public LicenseClickListener(LicenseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        LicenseFragment owner = this.owner;
        // Only kind 0 navigates back; every other kind, not just 1, resets the activation view.
        switch (kind) {
            case 0:
                LicenseFragment.handleNavigationBack(owner, view);
                return;
            default:
                LicenseFragment.resetActivationView(owner, view);
                return;
        }
    }
}
