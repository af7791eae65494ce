package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.dranenex.app.utils.ToastUtil;

/**
 * App code kept under the shrinker's name: the UI-thread task the playback service posts when a
 * play, pause or prepare finds no current song. Kind 2 is play/pause, 3 prepare, 4 the AirDSP
 * toggle; each tells the user the queue is empty.
 */
public final class a_2 implements Runnable {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ToastUtil.toast("No song to load: the play queue is empty");
                return;
            default:
                ToastUtil.toast("No song to play: the play queue is empty");
                return;
        }
    }
}
