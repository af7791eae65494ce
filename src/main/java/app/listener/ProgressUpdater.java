/*
 * Runnable queued on the UI thread by the seek gesture listener. It writes the precomputed
 * progress into the activity's progress bar and shows the same value, passed through
 * SongUtil.formatTime, in the current-time label. Both mode values take these same two steps.
 */
package app.listener;

import com.dranenex.app.utils.SongUtil;

public final class ProgressUpdater implements Runnable {
    public final int mode;
    public final SeekGestureListener owner;
    public final int progress;

    public ProgressUpdater(SeekGestureListener owner, int progress,int mode) {
        this.mode=mode;
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                this.owner.activity.progressBar.setProgress(progress);
                this.owner.activity.currentTimeView.setText(SongUtil.formatTime(progress));
                break;
            default:
                this.owner.activity.progressBar.setProgress(progress);
                this.owner.activity.currentTimeView.setText(SongUtil.formatTime(progress));
                break;
        }

    }
}
