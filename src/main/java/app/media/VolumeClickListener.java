/*
 * Steps the music stream volume down by one step for direction 0, or up for any other value. It
 * then toasts the new level as current/max, such as vol: 7/15.
 */
package app.media;

import android.view.View;

import com.dranenex.app.utils.ToastUtil;

public final class VolumeClickListener implements View.OnClickListener {
    public final int direction;
    public final PlaybackUi ui;

    public VolumeClickListener(PlaybackUi playbackUi, int i) {
        this.direction = i;
        this.ui = playbackUi;
    }

    @Override
    public final void onClick(View view) {
        int i = this.direction;
        PlaybackUi ui = this.ui;
        switch (i) {
            case 0:
                // Stream 3 is STREAM_MUSIC and flag 8 is FLAG_REMOVE_SOUND_AND_VIBRATE;
                // FLAG_SHOW_UI is not set, so no system volume panel appears and the toast reports
                // the level instead.
                ui.audioManager.adjustStreamVolume(3, -1, 8);
                ToastUtil.toast("vol: " + ui.audioManager.getStreamVolume(3) + "/" + ui.audioManager.getStreamMaxVolume(3));
                return;
            default:
                ui.audioManager.adjustStreamVolume(3, 1, 8);
                ToastUtil.toast("vol: " + ui.audioManager.getStreamVolume(3) + "/" + ui.audioManager.getStreamMaxVolume(3));
                return;
        }
    }
}
