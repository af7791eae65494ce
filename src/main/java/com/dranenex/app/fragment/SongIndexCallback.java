/*
 * Rewrites the song screen's title with a count each time the position callback fires.
 */
package com.dranenex.app.fragment;

import app.ui.list.PositionCallback;

import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.R;

import com.dranenex.app.core.BaseFragment;

public final class SongIndexCallback implements PositionCallback {
    public final BaseFragment host;

    public SongIndexCallback(BaseFragment host) {
        this.host = host;
    }

    @Override
    public final void onPositionChanged(int position) {
        // the body of SongFragment's selected-count listener
        SongFragment fragment = (SongFragment) host;
        // The host is stored as a BaseFragment, so anything other than a SongFragment throws
        // ClassCastException above. The incoming int fills the selected_count string through
        // StringUtils.format; for example, 3 puts 3 in the placeholder.
        fragment.binding.titleText.setText(StringUtils.format(fragment.getString(R.string.selected_count), position));
    }
}
