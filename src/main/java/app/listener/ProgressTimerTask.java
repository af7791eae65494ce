package app.listener;

import com.dranenex.app.activity.VideoActivity;
import com.dranenex.app.utils.SongUtil;

import java.util.TimerTask;

/**
 * Mode 0 turns playedSamples into a time by dividing by 88.2 and rounding (8820 gives 100) and
 * posts it to the label. Any other mode resumes at savedPosition and restarts ticking.
 */
public final class ProgressTimerTask extends TimerTask {
    public final int mode;
    public final VideoActivity activity;

    public ProgressTimerTask(VideoActivity activity,int mode) {
        this.mode=mode;
        this.activity = activity;
    }
    @Override
    public final void run() {
        switch (mode){
            case 0:
                final int level = Math.round(activity.audioPlayer.playedSamples / 88.2F);
                final String timeText = SongUtil.formatTime(level);
                activity.currentTimeView.post(new androidx.activity.g_2(this, timeText, level, 9));
                break;
            default:
                activity.audioPlayer.seekTo(activity.savedPosition);
                activity.audioPlayer.start2();
                break;
        }
    }
}
