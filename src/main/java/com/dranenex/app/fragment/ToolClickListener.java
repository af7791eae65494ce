/*
 * Sends a click to one of three ToolFragment instance methods chosen by kind: split, transcode or
 * navigation.
 */
package com.dranenex.app.fragment;

import android.view.View;

public final class ToolClickListener implements View.OnClickListener {
    public final int kind;
    public final ToolFragment owner;

    public ToolClickListener(ToolFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ToolFragment owner = this.owner;
        // Only kinds 0 and 1 are matched; any other value, such as 2 or 9, runs onNavigationClick.
        switch (kind) {
            case 0:
                owner.onSplitClick(view);
                return;
            case 1:
                owner.onTranscodeClick(view);
                return;
            default:
                owner.onNavigationClick(view);
                return;
        }
    }
}
