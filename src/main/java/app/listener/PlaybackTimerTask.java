/*
 * A TimerTask whose work is picked by kind, and each kind casts target to its own type. Most kinds
 * do one short step: posting to the UI thread, a view or a Handler, clearing a VideoActivity
 * paused flag, saving the audio effect config as JSON, or exiting the app. The default kind reads
 * the static player's position and duration and posts them as message bus event 2. It then saves
 * the position and broadcasts the title and play state.
 */
package app.listener;

import android.content.Intent;
import android.os.Handler;

import app.audio.dsp.AudioEffectProcessor;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.player.PlaybackController;
import app.springconfig.SeekBarChangeHandler;
import app.springconfig.ViewTouchHandler;
import app.ui.list.UiActionRunnable;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.activity.VideoActivity;
import com.dranenex.app.model.MediaInfo;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.AppUtil;
import com.dranenex.app.utils.PlayUtil;
import com.xuexiang.xpage.utils.GsonUtils;

import java.util.TimerTask;

public final class PlaybackTimerTask extends TimerTask {
    public final int kind;
    public final Object target;

    public PlaybackTimerTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ThreadUtils.runOnUiThread(new androidx.activity.i_2(this, 20));
                return;
            case 1:
                ((VideoActivity) ((ViewTouchHandler) obj).target).paused = false;
                return;
            case 2:
                ((VideoActivity) ((SeekBarChangeHandler) obj).target).paused = false;
                return;
            case 3:
                ((VideoUiTask) obj).activity.videoSurface.post(new androidx.activity.i_2(this, 22));
                return;
            case 4:
                // Kind 4 stores the effect processor's config in preferences as JSON under
                // toneConfigKey.
                SPStaticUtils.put("toneConfigKey", GsonUtils.toJson(((AudioEffectProcessor) obj).config));
                return;
            case 5:
                androidx.core.view.f_2 viewHelper = (androidx.core.view.f_2) obj;
                ((Handler) viewHelper.g).post(new UiActionRunnable(viewHelper, 8));
                return;
            case 6:
                AppUtil.exitApp();
                return;
            default:
                // Default kind: target is the MediaPlaybackService. Nothing happens while the
                // static player is null.
                PlaybackController playbackController = MediaPlaybackService.player;
                if (playbackController != null) {
                    MediaInfo info = playbackController.mediaInfo;
                    // When the player already has a MediaInfo, that same object is updated in
                    // place and posted. A new one is created only when the player has none.
                    if (info == null) {
                        info = new MediaInfo();
                    }
                    // sample offset to playback position
                    int position = Math.round(((float) MediaPlaybackService.player.sampleOffset) / 88.2f);
                    int duration = MediaPlaybackService.player.durationSec;
                    info.setCurrentPosition(position);
                    info.setDuration(duration);
                    Message2 message2 = new Message2();
                    // Event 2 is what PlaybackEventListener kind 7 uses to update the position
                    // display and lyrics.
                    message2.what = 2;
                    message2.payload = info;
                    MessageBus.getInstance().post(message2);
                    PlayUtil.savePosition(position);
                    // The broadcast is sent through the target service and carries the extras
                    // "title" and "isPlaying".
                    Intent intent = new Intent("com.dranenex.app.SONG_TITLE_UPDATE");
                    intent.putExtra("title", info.getTitle());
                    intent.putExtra("isPlaying", MediaPlaybackService.player.isPlaying());
                    ((MediaPlaybackService) obj).sendBroadcast(intent);
                    return;
                }
                return;
        }
    }
}
