/*
 * Forwards a view click to one of three static AirDspFragment handlers, chosen by the kind code,
 * passing the stored fragment and the clicked view.
 */
package com.dranenex.app.fragment;

import android.view.View;

public final class AirDspClickListener implements View.OnClickListener {
    public final int kind;
    public final AirDspFragment fragment;

    public AirDspClickListener(AirDspFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AirDspFragment.onBackButtonClick(this.fragment, view);
                return;
            case 1:
                AirDspFragment.onNavigationClick(this.fragment, view);
                return;
            // Kind 2 and every value other than 0 or 1 fall through to onToggleAirDspClick.
            default:
                AirDspFragment.onToggleAirDspClick(this.fragment, view);
                return;
        }
    }
}
