/*
 * Receives an activity result and hands it to ToolFragment's split or transcode result method,
 * chosen by kind.
 */
package com.dranenex.app.fragment;

import androidx.activity.result.ActivityResult;

public final class ToolResultCallback implements androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final ToolFragment owner;

    public ToolResultCallback(ToolFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object o) {
        int kind = this.kind;
        ToolFragment owner = this.owner;
        // The cast runs before the switch, so a payload that is not an ActivityResult fails before
        // any handler runs. Kind 0 is split; every other kind is transcode.
        ActivityResult result = (ActivityResult) o;
        switch (kind) {
            case 0:
                owner.onSplitResult(result);
                return;
            default:
                owner.onTranscodeResult(result);
                return;
        }
    }
}
