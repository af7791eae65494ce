/*
 * Lets thirteen fragment classes share one View.OnClickListener type. The kind code set at
 * construction selects which class's static handler receives the click, and the stored
 * BaseFragment is cast to that class first.
 */
package com.dranenex.app.fragment;

import android.view.View;

import com.dranenex.app.core.BaseFragment;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Held as BaseFragment so one field serves every case. The cast in onClick must agree with the
     * kind, or a ClassCastException is thrown.
     */
    public final BaseFragment fragment;

    public MultiClickListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns right after its handler, so exactly one handler runs per click.
        switch (this.kind) {
            case 0:
                AlbumFragment.onViewClick((AlbumFragment) this.fragment, view);
                return;
            case 1:
                ArtistFragment.onViewClick((ArtistFragment) this.fragment, view);
                return;
            case 2:
                CustomFolderFragment.onViewClick((CustomFolderFragment) this.fragment, view);
                return;
            case 3:
                CustomFolderFragment2.onViewClick((CustomFolderFragment2) this.fragment, view);
                return;
            case 4:
                DemoFragment.onViewClick((DemoFragment) this.fragment, view);
                return;
            case 5:
                FeatureFragment.onViewClick((FeatureFragment) this.fragment, view);
                return;
            case 6:
                FolderFragmentV2.onViewClick((FolderFragmentV2) this.fragment, view);
                return;
            case 7:
                OpenSourceFragment.onViewClick((OpenSourceFragment) this.fragment, view);
                return;
            case 8:
                PlayingQueueFragment.onViewClick((PlayingQueueFragment) this.fragment, view);
                return;
            case 9:
                ServerWebDavFragment.onViewClick((ServerWebDavFragment) this.fragment, view);
                return;
            case 10:
                SettingsFragment.onViewClick((SettingsFragment) this.fragment, view);
                return;
            case 11:
                StorageFragment.onViewClick((StorageFragment) this.fragment, view);
                return;
            // Kind 12 and any unlisted value go to SubFragment's navigation handler.
            // SubFragment.initTitle passes 12 for its toolbar back button.
            default:
                SubFragment.onNavigationClick((SubFragment) this.fragment, view);
                return;
        }
    }
}
