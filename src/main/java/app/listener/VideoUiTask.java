/*
 * A VideoActivity runnable whose work is picked by kind. Kind 0 passes twenty silent buffers
 * through the shared AudioEffectProcessor. Kinds 1 and 3 choose the overlay icon from the player's
 * waiting flags. Kind 2 shows the controls and restarts a 3000 ms timer that fires
 * PlaybackTimerTask kind 3.
 */
package app.listener;

import app.audio.dsp.AudioEffectProcessor;
import app.player.MediaPlayer;

import com.dranenex.app.R;
import com.dranenex.app.activity.VideoActivity;

import java.util.Arrays;
import java.util.Timer;

public final class VideoUiTask implements Runnable {
    public final int kind;
    public final VideoActivity activity;

    public VideoUiTask(VideoActivity videoActivity, int i) {
        this.kind = i;
        this.activity = videoActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        VideoActivity videoActivity = this.activity;
        switch (i) {
            case 0:
                // Twenty passes of 44100 zero samples, 882,000 in total, run through process on
                // the calling thread, with a new array each pass.
                for (int n = 0; n < 20; n++) {
                    float[] fArr = new float[44100];
                    Arrays.fill(fArr, 0.0f);
                    AudioEffectProcessor.getInstance().process(fArr);
                }
                return;
            case 1:
                MediaPlayer mediaPlayer = videoActivity.audioPlayer;
                // Kinds 1 and 3 map the same flags to opposite icons. Here, no player or neither
                // flag gives ic_pause, and either flag gives ic_play; kind 3 does the reverse.
                if (mediaPlayer == null || (!mediaPlayer.audioWaiting && !mediaPlayer.videoWaiting)) {
                    videoActivity.overlayImage.setImageResource(R.mipmap.ic_pause);
                    return;
                } else {
                    videoActivity.overlayImage.setImageResource(R.mipmap.ic_play);
                    return;
                }
            case 2:
                // Any existing timer is cancelled and purged first, so each call restarts the full
                // 3000 ms wait with only one kind-3 task pending.
                Timer timer = videoActivity.uiTimer;
                if (timer != null) {
                    timer.cancel();
                    videoActivity.uiTimer.purge();
                }
                videoActivity.uiTimer = new Timer();
                videoActivity.uiTimer.schedule(new PlaybackTimerTask(this, 3), 3000L);
                // The controls become visible right away, before the delayed task fires.
                VideoActivity.setControlsVisible(videoActivity, true);
                return;
            default:
                MediaPlayer player = videoActivity.audioPlayer;
                if (player != null && (player.audioWaiting || player.videoWaiting)) {
                    videoActivity.overlayImage.setImageResource(R.mipmap.ic_play);
                    return;
                } else {
                    videoActivity.overlayImage.setImageResource(R.mipmap.ic_pause);
                    return;
                }
        }
    }
}
