/*
 * Runnable whose mode picks one playback chore for MediaPlaybackService. Modes 0 to 2 show fixed
 * toasts, and modes 3, 4 and 6 only refresh the notification. Mode 5 toggles play and pause after
 * a delay, mode 7 turns AirDSP off, and any other value refreshes the notification and pushes the
 * current song and play state into the media session. The task reads the service's static player,
 * notificationHelper, streamClient and mediaSessionHolder, so these must be set before it runs.
 */
package playback;

import com.dranenex.app.R;
import android.graphics.Bitmap;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.ToastUtil;

import app.media.MediaSessionHolder;
import app.media.PlayQueue;
import app.player.PlaybackController;
import app.ui.list.UiActionRunnable;

public final class PlaybackActionTask implements Runnable {
    public final int mode;
    public final MediaPlaybackService service;

    public PlaybackActionTask(MediaPlaybackService service,int mode) {
        this.mode=mode;
        this.service =service ;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ToastUtil.toast(2131886470);
                break;
            case 1:
                ToastUtil.toast(2131886469);
                break;
            case 2:
                ToastUtil.toast(2131886472);
                break;
            case 3:
                MediaPlaybackService.notificationHelper.refreshNotification();
                break;
            case 4:
                MediaPlaybackService.notificationHelper.refreshNotification();
                break;
            case 5:
                try {
                    // The two-second sleep blocks whatever thread runs this task. An interrupt
                    // ends the wait early, and the toggle still goes ahead.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                }
                // With no current song nothing is toggled: a UI-thread task built with argument 4
                // runs instead and the method returns.
                if (PlayQueue.getInstance().getCurrentSong() == null) {
                    ThreadUtils.runOnUiThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(4));
                    return;
                }
                if (MediaPlaybackService.player.isPlaying()) {
                    PlaybackController player = MediaPlaybackService.player;
                    // Pausing holds the player's monitor, so it cannot interleave with other code
                    // that synchronizes on the same player; play is called without that lock.
                    synchronized (player) {
                        player.pause(true);
                    }
                } else {
                    MediaPlaybackService.player.play();
                }
                // After the toggle, an update-state event is sent and UiActionRunnable mode 14 is
                // handed to the CPU pool rather than the UI thread.
                PlayUtil.sendUpdateStateEvent();
                ThreadUtils.getCpuPool().execute(new UiActionRunnable(this, 14));

                break;
            case 6:
                MediaPlaybackService.notificationHelper.refreshNotification();
                break;
            case 7:
                // The airDsp cache flag is cleared before the AirDSP stream is stopped.
                CacheMemoryStaticUtils.put("airDsp", false);
                MediaPlaybackService.streamClient.b();
                // UiActionRunnable mode 15 is queued for the UI thread only after the stream call
                // returns.
                ThreadUtils.runOnUiThread(new UiActionRunnable(this, 15));
                break;
            default:
                MediaPlaybackService.notificationHelper.refreshNotification();
                MediaSessionHolder msh = MediaPlaybackService.mediaSessionHolder;
                // Metadata is set only when a session exists and a song is current. The album art
                // is the fixed dranenex drawable rather than the song's own artwork, and any
                // exception from setMetadata is ignored.
                if (msh.mediaSession != null) {
                    Song song = PlayQueue.getInstance().getCurrentSong();
                    if (song != null) {
                        Bitmap artworkBitmap = ImageUtils.getBitmap(R.drawable.dranenex);
                        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle())
                                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbum())
                                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArtist())
                                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration())
                                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, artworkBitmap)
                                .build();
                        try {
                            msh.mediaSession.setMetadata(metadata);
                        } catch (Exception e) {
                        }
                    }
                }
                if (msh.stateBuilder == null) {
                    // The state builder is created on first use and reused by later runs, so its
                    // action mask 567 is set only at creation.
                    msh.stateBuilder = new PlaybackStateCompat.Builder()
                            .setActions(567L);
                }
                // PlaybackStateCompat uses 3 for playing and 2 for paused. Every update reports
                // position 0 and speed 1.0.
                int state = MediaPlaybackService.player.isPlaying() ? 3 : 2;
                msh.stateBuilder.setState(state, 0L, 1.0f);

                try {
                    // Any exception from publishing the state, including one caused by a missing
                    // session, is caught and its stack trace printed.
                    msh.mediaSession.setPlaybackState(msh.stateBuilder.build());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                break;
        }


    }

}
