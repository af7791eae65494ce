/*
 * Sends a click on the server screen to one of two static ServerFragment handlers, along with the
 * stored owner.
 */
package com.dranenex.app.fragment;

import android.view.View;

public final class ServerClickListener implements View.OnClickListener {
    public final int kind;
    public final ServerFragment owner;

    public ServerClickListener(ServerFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ServerFragment owner = this.owner;
        // Kind 0 opens the scan page; every other kind, for example 1, is treated as navigation.
        switch (kind) {
            case 0:
                ServerFragment.openScanPage(owner, view);
                return;
            default:
                ServerFragment.onNavigationClick(owner, view);
                return;
        }
    }
}
