/*
 * Sends media-button presses and the actions music_next, music_toggle, music_prev and music_close
 * to the music service, or exits the app. Each service call first calls
 * MusicServiceManager.getInstance() and discards the result, then uses the static
 * getMusicService().
 */
package com.dranenex.app.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dranenex.app.utils.RuokeUtil;

import playback.MusicServiceManager;

public class MainUIReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.MEDIA_BUTTON".equals(action)) {
            // Expects a KeyEvent under EXTRA_KEY_EVENT. The value is used without a null check.
            KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
            // Only ACTION_DOWN acts, so a press and release trigger one command, not two.
            if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return;
            }
            // Android key codes 87, 88 and 85 are MEDIA_NEXT, MEDIA_PREVIOUS and MEDIA_PLAY_PAUSE.
            // Any other key is ignored.
            switch (keyEvent.getKeyCode()) {

                case 87:
                    MusicServiceManager.getInstance();
                    MusicServiceManager.getMusicService().playNext();
                    return;
                case 88:
                    MusicServiceManager.getInstance();
                    MusicServiceManager.getMusicService().playPrevious();
                    return;
                case 85:
                    MusicServiceManager.getInstance();
                    MusicServiceManager.getMusicService().togglePlayPause();
                    return;
                default:
                    return;
            }
        } else if ("music_next".equals(action)) {
            MusicServiceManager.getInstance();
            MusicServiceManager.getMusicService().playNext();
        } else if ("music_toggle".equals(action)) {
            MusicServiceManager.getInstance();
            MusicServiceManager.getMusicService().togglePlayPause();
        } else if ("music_prev".equals(action)) {
            MusicServiceManager.getInstance();
            MusicServiceManager.getMusicService().playPrevious();
        } else if ("music_close".equals(action)) {
            RuokeUtil.exitApp();
        } else if ("android.media.AUDIO_BECOMING_NOISY".equals(action) || "android.bluetooth.device.action.ACL_DISCONNECTED".equals(action)) {
        } else {
            if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action) || "android.intent.action.HEADSET_PLUG".equals(action)) {
            } else if ("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED".equals(action)) {
            } else {
                "android.bluetooth.adapter.action.STATE_CHANGED".equals(action);
            }
        }
    }
}
