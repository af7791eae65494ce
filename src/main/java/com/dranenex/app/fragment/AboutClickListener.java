/*
 * Routes clicks on the about screen to one of five static AboutFragment handlers. The kind code
 * given at construction picks the handler, and the stored fragment is passed back so the handler
 * acts on that instance.
 */
package com.dranenex.app.fragment;

import android.view.View;

public final class AboutClickListener implements View.OnClickListener {
    public final int kind;
    public final AboutFragment fragment;

    public AboutClickListener(AboutFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AboutFragment.onBackClick(this.fragment, view);
                return;
            case 1:
                AboutFragment.onWebsiteClick(this.fragment, view);
                return;
            case 2:
                AboutFragment.onLicenseClick(this.fragment, view);
                return;
            case 3:
                AboutFragment.onPrivacyClick(this.fragment, view);
                return;
            // Any kind outside 0 to 3 reaches the open-source handler, so a new kind needs its own
            // case above this default.
            default:
                AboutFragment.onOpenSourceClick(this.fragment, view);
                return;
        }
    }
}
