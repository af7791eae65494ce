/*
 * Handles clicks in VideoActivity with three behaviours picked by kind. Kind 0 posts VideoUiTask
 * kind 2 to show the controls, and kind 1 calls popToBack. Any other kind toggles the activity's
 * player and updates the overlay icon.
 */
package app.listener;

import android.view.View;

import app.player.MediaPlayer;

import com.dranenex.app.R;
import com.dranenex.app.activity.VideoActivity;

public final class VideoClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoActivity activity;

    public VideoClickListener(VideoActivity videoActivity, int i) {
        this.kind = i;
        this.activity = videoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        VideoActivity videoActivity = this.activity;
        switch (i) {
            case 0:
                int state = VideoActivity.DEFAULT_STATE;
                videoActivity.videoSurface.post(new VideoUiTask(videoActivity, 2));
                return;
            case 1:
                int popState = VideoActivity.DEFAULT_STATE;
                videoActivity.popToBack();
                return;
            default:
                MediaPlayer mediaPlayer = videoActivity.audioPlayer;
                // When either waiting flag is set, this sets seeking, pauses the audio track and
                // shows ic_pause. Otherwise start2 runs and ic_play shows. VideoUiTask kinds 1 and
                // 3 read the same flags to choose icons.
                if (mediaPlayer != null && (mediaPlayer.audioWaiting || mediaPlayer.videoWaiting)) {
                    mediaPlayer.seeking = true;
                    mediaPlayer.audioTrack.pause();
                    videoActivity.overlayImage.setImageResource(R.mipmap.ic_pause);
                } else if (mediaPlayer != null) {
                    mediaPlayer.start2();
                    videoActivity.overlayImage.setImageResource(R.mipmap.ic_play);
                }
                // The overlay alpha is set to 80 out of 255 even when there is no player.
                videoActivity.overlayImage.setImageAlpha(80);
                return;
        }
    }
}
