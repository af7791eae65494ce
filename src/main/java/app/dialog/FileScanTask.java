/*
 * Fills a SheetHolder's config list, meant to run as a Runnable. Mode 0 loads configs through
 * c_2.getConfigs, sets the loader status to 4 when the list is empty or 2 otherwise, then hands
 * the list to the adapter; any other mode only sets status 1. holder.target must be a SheetHolder.
 */
package app.dialog;

import java.util.ArrayList;

import app.listener.PlaybackEventListener;

public final class FileScanTask implements Runnable {
    public final int mode;
    public final PlaybackEventListener holder;

    public FileScanTask(PlaybackEventListener playbackEventListener, int scanType) {
        this.mode = scanType;
        this.holder = playbackEventListener;
    }

    @Override
    public final void run() {
        int i = this.mode;
        PlaybackEventListener playbackEventListener = this.holder;
        switch (i) {
            case 0:
                ArrayList list = com.bumptech.glide.c_2.getConfigs();
                if (list.isEmpty()) {
                    ((SheetHolder) playbackEventListener.target).loader.setStatus(4);
                } else {
                    ((SheetHolder) playbackEventListener.target).loader.setStatus(2);
                }
                ((SheetHolder) playbackEventListener.target).adapter.setItems(list);
                return;
            default:
                ((SheetHolder) playbackEventListener.target).loader.setStatus(1);
                return;
        }
    }
}
