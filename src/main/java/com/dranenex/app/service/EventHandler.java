/*
 * Receives event-bus commands for the music service and applies them to its player, loudness
 * enhancer and play-delay timer. After a song scan it prepares the current song without starting
 * it. Play requests are debounced through a 300 ms timer whose task, PlayDelayTask, reaches the
 * service again through getService. Loudness changes reapply the stored gain to an existing
 * enhancer.
 */
package com.dranenex.app.service;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.PlayUtil;
import com.xuexiang.xutil.common.StringUtils;

import java.util.Timer;

public final class EventHandler implements EventBusUtil.EventBusListener {
    private final MusicService service;

    public EventHandler(MusicService service) {
        this.service = service;
    }

    public MusicService getService() {
        return this.service;
    }

    @Override
    public void registerMessage(Event event) {

        if (event.getCommand() == Event.Command.ScanSongFinish) {
            PlayUtil.initFirst();

            Song currentSong = PlayUtil.getCurrentSong();

            if (currentSong == null || StringUtils.isEmpty(currentSong.getPath())) {
                Song defaultSong = new Song();
                defaultSong.setTitle("若可音乐");
                defaultSong.setArtist("专为发烧友而生");
                defaultSong.setDuration(0);
                defaultSong.setPath(null);
            } else {
                // Reset comes before setting the path and preparing, so the player loads only this
                // song; nothing here calls play, so playback stays stopped.
                service.player.reset();
                service.player.path = currentSong.getPath();
                try {
                    service.player.prepare();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (event.getCommand().equals(Event.Command.playSong)) {
            // Cancelling the pending timer before scheduling a new one means a burst of playSong
            // events within 300 ms starts playback once, for the last event.
            if (service.playDelayTimer != null) {
                service.playDelayTimer.cancel();
                service.playDelayTimer.purge();
                service.playDelayTimer = null;
            }
            service.playDelayTimer = new Timer();
            service.playDelayTimer.schedule(new PlayDelayTask(this), 300);
        } else if (event.getCommand().equals(Event.Command.loudness)) {
            //响度插件
            if (service.loudnessEnhancer == null) {
                // The error toast is posted to the UI thread and shown only while audio plays; the
                // stored gain is applied later, when enableLoudnessEnhancer creates the enhancer
                // from the same key.
                if (service.isPlaying()) {
                    ThreadUtils.runOnUiThread(new ControlErrorToast());
                }
                return;
            }
            float loudnessGain = MMKVUtils.getFloat("loudnessEnhancerKey", 500);
            var value = Convert.to(loudnessGain, 500);
            service.loudnessEnhancer.setTargetGain((int) value);
        } else if (event.getCommand().equals(Event.Command.downVolume)) {
            if (!service.player.isPlaying()) {
                service.player.pause(false);
            }
        } else if (event.getCommand().equals(Event.Command.upVolume)) {
            if (service.player.isPlaying()) {
                service.player.play();
            }
        }
    }
}
