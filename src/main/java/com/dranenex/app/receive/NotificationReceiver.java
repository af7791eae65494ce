/*
 * Routes system and app broadcasts to the running playback service. On each onReceive it reads the
 * intent's action and drops it if the action or the service held in MainActivity.service is null.
 * Headset, Bluetooth, noisy-audio, the app's own PREV, NEXT, PLAYPAUSE and CLOSE actions, and
 * media-button key presses each map to one service or app call. Actions not listed fall out of the
 * switch and do nothing.
 */
package com.dranenex.app.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.AppUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NotificationReceiver extends BroadcastReceiver {

    public final ExecutorService backgroundExecutor= Executors.newSingleThreadExecutor();

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        // The service is read from a static field each time, so a broadcast arriving when no
        // service is set is dropped rather than queued.
        MediaPlaybackService service=MainActivity.service;
        if(action==null||service==null) return;
        switch(action){
            case "android.intent.action.HEADSET_PLUG":{
                // state 0 means the headset was unplugged
                if(intent.hasExtra("state")&&
                intent.getIntExtra("state", -1)==0){
                    service.resumePlayback();
                }
                break;
            }
            case "android.bluetooth.device.action.ACL_DISCONNECTED":
            // Both actions share one handler, so a Bluetooth link loss and an audio-becoming-noisy
            // broadcast are handled alike.
            case "android.media.AUDIO_BECOMING_NOISY":{
                service.resumePlayback();
                break;
            }
            case "com.dranenex.PREV":{
                service.playPrevious();
                break;
            }
            case "com.dranenex.NEXT":{
                // NEXT calls onTrackCompleted, the same call made for the NEXT media key, so a
                // user skip takes that same path.
                service.onTrackCompleted();
                break;
            }
            case "com.dranenex.PLAYPAUSE":{
                service.togglePlayPause();
                break;
            }
            case "com.dranenex.CLOSE":{
                AppUtil.exitApp();
                break;
            }
            case "android.intent.action.MEDIA_BUTTON":{
                KeyEvent event=intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                // Only the key-down half of a press is acted on; the key-up event breaks out, so
                // one press triggers one action.
                if(event.getAction()!=KeyEvent.ACTION_DOWN) break;
                int key=event.getKeyCode();
                MediaPlaybackService playbackService=MainActivity.service;
                // The service is read again here; a null at this point returns at once.
                if(playbackService==null) return;
                // Key codes other than play-pause, next and previous match no case and are
                // ignored.
                switch(key){
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:{
                        playbackService.togglePlayPause();
                        break;
                    }
                    case KeyEvent.KEYCODE_MEDIA_NEXT:{
                        playbackService.onTrackCompleted();
                        break;
                    }
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:{
                        playbackService.playPrevious();
                        break;
                    }
                }
                break;
            }
        }
    }
}
