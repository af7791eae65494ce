/*
 * Runs background audio playback as a bound service. onCreate builds one PlaybackController around
 * a 44.1 kHz stereo float AudioTrack, connects it to audio focus, a media session, broadcast
 * receivers, a progress timer and an orientation sensor, and preloads the queue's current song.
 * Queue navigation (advanceTrack, playPrevious) moves PlayQueue's position, saves it under
 * "positionKey", then calls prepareSong, which resets, loads and optionally starts the player.
 * Most collaborators sit in static fields that other classes read, and onCreate must run before
 * any playback method because each one dereferences player.
 */
package com.dranenex.app.service;

import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.emoji2.text.r_2;

import timer.CountdownTask;

import app.dialog.ActionListener;
import app.listener.PlaybackEventListener;
import app.listener.PlaybackTimerTask;
import app.audio.dsp.AudioEffectProcessor;
import app.audio.dsp.TrackState;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.license.TrialManager;
import app.media.AudioFocusHelper;
import app.media.AudioFocusListener;
import app.media.MediaButtonCallback;
import app.media.MediaSessionHolder;
import app.media.PlayQueue;
import app.media.SaveHistoryTask;
import app.player.PlaybackController;
import app.player.PlaybackErrorListener;
import app.player.PlaybackListener;
import app.player.PlaybackProgressListener;
import playback.DelayedPlaybackTask;
import playback.ErrorToastTask;
import playback.ExitTask;
import playback.NotificationHelper;
import playback.NotificationUpdater;
import playback.OrientationListener;
import playback.PlaybackActionTask;
import playback.PlaybackBinder;
import playback.SeekStateTask;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.language.MultiLanguages;
import com.dranenex.app.constant.GlobalConstans;
import com.dranenex.app.model.Song;
import com.dranenex.app.model.ToneConfig;
import com.dranenex.app.receive.MyLockScreenReceiver;
import com.dranenex.app.receive.NotificationReceiver;
import com.dranenex.app.utils.CommonUtil;
import com.dranenex.app.utils.PlayUtil;

import java.io.IOException;
import java.util.Collections;
import java.util.Timer;

/**
 * onCreate sets this instance as the controller's listener, adapter and serviceListener, so
 * completion, start and progress callbacks from the player arrive here.
 */
public class MediaPlaybackService extends Service implements PlaybackListener, PlaybackErrorListener, PlaybackProgressListener {

    public static NotificationHelper notificationHelper;
    public static AudioFocusHelper audioFocusController;
    /**
     * Holds the countdown started by scheduleProgressTask; null when none is running.
     */
    public static CountdownTask progressTicker;
    public static MediaSessionHolder mediaSessionHolder;
    public static MyLockScreenReceiver lockScreenReceiver;
    // Registered in onCreate and unregistered in onDestroy.
    public NotificationReceiver notificationReceiver;
    public OrientationListener orientationListener;
    public final PlaybackBinder binder = new PlaybackBinder(this);
    public final PlaybackEventListener serviceListener = new PlaybackEventListener(this, 8);
    public static PlaybackController player;
    /**
     * Created only while null, so a later onCreate reuses the running timer instead of scheduling
     * a second 100 ms task.
     */
    public static Timer progressTimer;
    public static r_2 streamClient;
    /**
     * Replaced on every scheduleDelayedSeek call, so only the latest request is pending.
     */
    public static Timer seekTimer;
    /**
     * Created in onCreate, acquired in onPlaybackStarted while playing, and released in onDestroy
     * only if held.
     */
    public static PowerManager.WakeLock wakeLock;

    /**
     * Debounces seek requests by cancelling and purging the previous timer. With calls at 0, 100
     * and 250 ms, the first two tasks are dropped and only the 250 ms request runs, at 450 ms.
     */
    public static void scheduleDelayedSeek(int i) {
        if (seekTimer != null) {
            seekTimer.cancel();
            seekTimer.purge();
        }
        seekTimer = new Timer();
        seekTimer.schedule(new SeekStateTask(i), 200L);
    }

    /**
     * Reads the in-memory "airDsp" flag, which defaults to false. When it is set, this queues
     * PlaybackActionTask 7 on the single-thread pool and returns true, so togglePlayPause skips
     * its normal handling.
     */
    public boolean startAirDspIfEnabled() {
        if (CacheMemoryStaticUtils.get("airDsp", false)) {
            ThreadUtils.getSinglePool().execute(new PlaybackActionTask(this, 7));
            return true;
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with the chosen app language before the service loads any
        // resources.
        super.attachBaseContext(MultiLanguages.attach(context));
    }

    @Override
    public void onTrackCompleted() {
        // Passes the player's current playing state, so the next track starts only if the player
        // still reports playing.
        advanceTrack(player.isPlaying(), false);
    }

    /**
     * With onlyUpdateState true, the queue is not moved and the current song is simply reloaded
     * and announced again. Otherwise the position steps forward with wrap-around, so position 4 in
     * a 5-song queue becomes 0.
     */
    public void advanceTrack(boolean keepPlaying, boolean onlyUpdateState) {
        if (!onlyUpdateState) {
            PlayQueue q = PlayQueue.getInstance();
            try {
                // A size of 0 makes the modulo throw ArithmeticException, which the catch below
                // absorbs.
                q.position = (q.position + 1) % q.playQueue.size();
                SPStaticUtils.put("positionKey", q.position);
                // reshuffle once the queue wraps back to its start in shuffle mode
                if (PlayQueue.playMode == 2 && q.position == 0 && !q.history.isEmpty()) {
                    q.history.clear();
                    Collections.shuffle(q.playQueue);
                }
                // After a reshuffle, this reads whichever song the shuffle placed at index 0.
                Song song = (Song) q.playQueue.get(q.position);
                // History is keyed by path, so a song reached twice within one cycle keeps a
                // single entry.
                q.history.put(song.getPath(), song);
                // The history is saved on the IO pool, so the calling thread does not wait for
                // storage.
                ThreadUtils.executeByIo(new SaveHistoryTask(q));
                q.setPosition(q.position);
            } catch (Exception e) {
                // an empty queue leaves the position unchanged
            }
        }
        // Runs even when the queue step failed, so listeners and the player always resync to the
        // position the queue holds.
        PlayUtil.sendUpdateSongEvent();
        prepareSong(keepPlaying);
        refreshNotification();
    }

    /**
     * Posts message 4 on every start event, but takes audio focus and the wake lock only when the
     * controller is actually playing. The isHeld check stops repeated starts from stacking
     * acquisitions.
     */
    public void onPlaybackStarted(PlaybackController playback) {
        Message2 message = new Message2();
        message.what = 4;
        MessageBus.getInstance().post(message);
        if (playback.isPlaying()) {
            audioFocusController.requestFocus();
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }
        refreshNotification();
    }

    /**
     * The state event goes out before PlaybackActionTask 3 is queued on the CPU pool, so listeners
     * update without waiting for that task.
     */
    public void pausePlayback() {
        player.pause(false);
        PlayUtil.sendUpdateStateEvent();
        ThreadUtils.getCpuPool().execute(new PlaybackActionTask(this, 3));
    }

    public void resumePlayback() {
        // Locks the player's monitor, the same lock togglePlayPause and prepareSong take around
        // player changes.
        synchronized (player) {
            player.pause(true);
        }
        PlayUtil.sendUpdateStateEvent();
        ThreadUtils.getCpuPool().execute(new PlaybackActionTask(this, 4));
    }

    /**
     * Local songs (dtype 0) are loaded by path and all others by parsed URI, always after a reset.
     * With no current song, the method only posts a task to the UI thread and leaves the player
     * untouched.
     */
    public void prepareSong(boolean playIfReady) {
        Song song;
        PlayQueue q = PlayQueue.getInstance();
        song = q.getCurrentSong();
        if (song == null) {
            ThreadUtils.runOnUiThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(3));
        } else {
            try {
                player.reset();
                if (song.dtype == 0) {
                    synchronized (player) {
                        player.path = song.getPath();
                    }
                } else {
                    player.setUri(Uri.parse(song.path));
                }
                player.prepare();
                if (playIfReady) {
                    player.play();
                }
                PlayUtil.sendUpdateStateEvent();
                refreshNotification();
            } catch (IOException e) {
                // On a load failure, the error is shown on the UI thread, the song is handed to
                // deleteSong, and after 2 s DelayedPlaybackTask runs with the same playIfReady
                // flag.
                ThreadUtils.runOnUiThread(new ErrorToastTask(this, e, 1));
                com.bumptech.glide.e_2.deleteSong(song, false);
                new Timer().schedule(new DelayedPlaybackTask(this, playIfReady), 2000L);
            }
        }
    }

    /**
     * Captures the playing state before anything changes. Unlike advanceTrack, this records no
     * history and never reshuffles.
     */
    public void playPrevious() {
        boolean keepPlaying = player.isPlaying();
        PlayQueue q = PlayQueue.getInstance();
        try {
            // Adding the size before the modulo keeps the result non-negative, so position 0 in a
            // 5-song queue becomes (0 - 1 + 5) % 5 = 4. An empty queue throws here and keeps its
            // position.
            q.position = (q.position - 1 + q.playQueue.size()) % q.playQueue.size();
            SPStaticUtils.put("positionKey", q.position);
            q.setPosition(q.position);
        } catch (Exception e) {
            // an empty queue leaves the position unchanged
        }
        PlayUtil.sendUpdateSongEvent();
        prepareSong(keepPlaying);
        refreshNotification();
    }

    /**
     * Notification work runs as PlaybackActionTask 8 on the CPU pool, so callers on any thread
     * return at once.
     */
    public void refreshNotification() {
        ThreadUtils.getCpuPool().execute(new PlaybackActionTask(this, 8));
    }

    /**
     * Any running countdown is stopped by setting its cancelled flag and removing its pending
     * message 1 while holding its lock. A new ExitTask for millis starts only when enabled is
     * true, so a call with false simply stops the countdown.
     */
    public void scheduleProgressTask(long millis, boolean enabled) {
        if (progressTicker != null) {
            synchronized (progressTicker) {
                progressTicker.cancelled = true;
                progressTicker.handler.removeMessages(1);
            }
            progressTicker = null;
        }
        if (!enabled) {
            return;
        }
        ExitTask task = new ExitTask(this, millis);
        progressTicker = task;
        task.start();
    }

    /**
     * When the airDsp flag is set, tasks 7 and 5 are both queued on the single-thread pool and the
     * method returns without touching the player.
     */
    public void togglePlayPause() {
        if (startAirDspIfEnabled()) {
            ThreadUtils.getSinglePool().execute(new PlaybackActionTask(this, 5));
            return;
        }
        PlayQueue q = PlayQueue.getInstance();
        Song song = q.getCurrentSong();
        if (song == null) {
            ThreadUtils.runOnUiThread(new com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2(2));
        } else {
            if (player.isPlaying()) {
                synchronized (player) {
                    player.pause(true);
                }
            } else {
                TrialManager.getInstance();
                // An expired trial posts message 24 and returns before playing, with no state
                // event or task 6.
                if (TrialManager.isTrialExpired()) {
                    Message2 message = new Message2();
                    message.what = 24;
                    MessageBus.getInstance().post(message);
                    return;
                }
                player.play();
            }
            PlayUtil.sendUpdateStateEvent();
            ThreadUtils.getCpuPool().execute(new PlaybackActionTask(this, 6));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = new PlaybackController();
        player.frameQueue = null;
        player.state = 1;
        player.paused = false;
        player.fadeInEnabled = true;
        player.fadeOutEnabled = true;
        player.sampleOffset = 0;
        player.durationSec = 0;
        TrackState trackState = new TrackState();
        trackState.timestampMs = -1L;
        trackState.isActive = false;
        trackState.isMuted = false;
        trackState.peakLevel = 1.0F;
        player.crossFade = trackState;
        // The buffer is the platform minimum for 44.1 kHz stereo float PCM, and the track runs in
        // streaming mode, so playback depends on frames being written to it continuously.
        int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_FLOAT);
        player.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_FLOAT, minBufferSize, AudioTrack.MODE_STREAM);
        player.listener = this;
        player.adapter = this;
        player.serviceListener = this;
        try {
            // LoudnessEnhancer attaches to the track's audio session. If creating or enabling it
            // throws, "loudnessEnhancerSupport" is cached as false and setup continues without it.
            if (player.loudness == null) {
                player.loudness = new LoudnessEnhancer(player.audioTrack.getAudioSessionId());
            }
            player.loudness.setEnabled(true);
            CacheMemoryStaticUtils.put("loudnessEnhancerSupport", true);
        } catch (Exception e) {
            CacheMemoryStaticUtils.put("loudnessEnhancerSupport", false);
        }
        // Applies the gain from the effect processor's current config before any route-specific
        // config below replaces that config.
        player.setGain(AudioEffectProcessor.getInstance().config.getHardware().getGain());
        MessageBus.getInstance();
        MessageBus.addListener(serviceListener);
        wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass().getName());
        AudioManager am = (AudioManager) getSystemService("audio");
        ToneConfig audioEffectConfig = null;
        // Route mode 1 looks up getBoundToneConfig(2), mode 2 looks up 3, and any other mode looks
        // up 1. A found config also schedules PlaybackActionTask 0, 1 or 2 on the UI thread after
        // 2 s.
        int i = CommonUtil.getRouteMode(am, this);
        if (i == 1) {
            audioEffectConfig = com.bumptech.glide.c_2.getBoundToneConfig(2);
            if (audioEffectConfig != null) {
                ThreadUtils.runOnUiThreadDelayed(new PlaybackActionTask(this,0), 2000L);
            }
        } else if (i == 2) {
            audioEffectConfig = com.bumptech.glide.c_2.getBoundToneConfig(3);
            if (audioEffectConfig != null) {
                ThreadUtils.runOnUiThreadDelayed(new PlaybackActionTask(this,1), 2000L);
            }
        } else {
            audioEffectConfig = com.bumptech.glide.c_2.getBoundToneConfig(1);
            if (audioEffectConfig != null) {
                ThreadUtils.runOnUiThreadDelayed(new PlaybackActionTask(this,2), 2000L);
            }
        }
        // A found config replaces the processor's config and is applied at once; with none, the
        // processor keeps its current one.
        if (audioEffectConfig != null) {
            AudioEffectProcessor effectManager = AudioEffectProcessor.getInstance();
            effectManager.config = audioEffectConfig;
            effectManager.applyConfig();
        }
        AudioFocusHelper controller = new AudioFocusHelper();
        controller.resumeOnFocus = false;
        controller.focusListener = new AudioFocusListener(controller);
        audioFocusController = controller;
        controller.service = this;
        controller.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Focus is requested as soon as the helper is built, not only when playback starts.
        audioFocusController.requestFocus();
        notificationHelper = new NotificationHelper(this);
        // Posted to the main looper, so the first notification update runs after onCreate returns.
        new Handler(Looper.getMainLooper()).post(new NotificationUpdater(notificationHelper, 1));
        MediaSessionHolder mediaSessionHolder = new MediaSessionHolder();
        mediaSessionHolder.service = this;
        ActionListener buttonListener = new ActionListener(new ActionListener(mediaSessionHolder,3));
        // One receiver handles the four app actions plus Bluetooth connect and disconnect, headset
        // plug and becoming-noisy events. Priority 1000 only orders it among receivers of ordered
        // broadcasts.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dranenex.PREV");
        filter.addAction("com.dranenex.PLAYPAUSE");
        filter.addAction("com.dranenex.NEXT");
        filter.addAction("com.dranenex.CLOSE");
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        filter.setPriority(1000);
        notificationReceiver = new NotificationReceiver();
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(notificationReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(notificationReceiver, filter);
        }

        Intent mediaButtonIntent = new Intent("android.intent.action.MEDIA_BUTTON");
        ComponentName cn = new ComponentName(this, NotificationReceiver.class);
        PendingIntent pendingIntent;
        // Both branches create an immutable broadcast PendingIntent for MEDIA_BUTTON, which the
        // session uses as its media button receiver.
        if (Build.VERSION.SDK_INT >= 34) {
            pendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ALLOW_UNSAFE_IMPLICIT_INTENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);
        }
        // The session is activated, given its callback and receiver, and only then stored in the
        // static field.
        mediaSessionHolder.mediaSession = new MediaSessionCompat(this, "dranenex", cn, pendingIntent);
        mediaSessionHolder.mediaSession.setActive(true);
        mediaSessionHolder.mediaSession.setCallback(new MediaButtonCallback(mediaSessionHolder,buttonListener));
        mediaSessionHolder.mediaSession.setMediaButtonReceiver(pendingIntent);
        this.mediaSessionHolder = mediaSessionHolder;
        // Announces the track's audio session to audio effect control panels, with content type 0
        // for music. onDestroy sends the matching close broadcast with the same session id.
        Intent effectIntent = new Intent("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION");
        effectIntent.putExtra("android.media.extra.AUDIO_SESSION", player.audioTrack != null ? player.audioTrack.getAudioSessionId() : 0);
        effectIntent.putExtra("android.media.extra.PACKAGE_NAME", this.getPackageName());
        effectIntent.putExtra("android.media.extra.CONTENT_TYPE", 0);
        sendBroadcast(effectIntent);
        lockScreenReceiver = new MyLockScreenReceiver();
        lockScreenReceiver.service = this;
        IntentFilter lockFilter = new IntentFilter();
        lockFilter.addAction(Intent.ACTION_SCREEN_OFF);
        lockFilter.addAction(Intent.ACTION_USER_PRESENT);
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(lockScreenReceiver, lockFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(lockScreenReceiver, lockFilter);
        }
        // Preloads the saved current song without starting it. When recordPos is on (the default
        // is true), it seeks to the position PlayUtil.readPosition returns. A load error here only
        // shows the error, while prepareSong also deletes the song and retries.
        Song song = PlayQueue.getInstance().getCurrentSong();
        if (song != null) {
            try {
                player.reset();
                if (song.dtype == 0) {
                    synchronized (player) {
                        player.path = song.getPath();
                    }
                } else {
                    player.setUri(Uri.parse(song.path));
                }
                player.prepare();
                boolean recordPos = SPStaticUtils.getBoolean(GlobalConstans.recordPosKey, true);
                if (recordPos) {
                    int position = PlayUtil.readPosition();
                    player.seekTo(position);
                }
            } catch (IOException e) {
                ThreadUtils.runOnUiThread(new ErrorToastTask(this, e,0));
            }
        }
        if (progressTimer == null) {
            progressTimer = new Timer();
            PlaybackTimerTask t = new PlaybackTimerTask(this, 7);
            // Runs PlaybackTimerTask 7 every 100 ms, starting after 5 ms.
            progressTimer.schedule(t, 5L, 100L);
        }
        streamClient = new r_2();
        streamClient.b = "192.168.2.80";
        streamClient.a = false;
        SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor magneticField = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // Without an orientation sensor, no listener is registered and "sensorStatus" is cached as
        // false.
        if (magneticField != null) {
            orientationListener = new OrientationListener();
            mSensorManager.registerListener(orientationListener, magneticField, SensorManager.SENSOR_DELAY_UI);
        } else {
            CacheMemoryStaticUtils.put("sensorStatus", false);
        }
        LogUtils.d("init media service success");
    }

    /**
     * Teardown order: stop and release the player, leave the bus, the receivers and the sensor,
     * drop foreground, focus and session, close the effect session, then free the wake lock.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // State 6 and the zeroed sampleOffset are set under the player's monitor, the same
            // lock the playback methods take, before release.
            synchronized (player) {
                player.state = 6;
                SPStaticUtils.getBoolean("crossFadeKey", true);
                player.sampleOffset = 0;
            }
            player.release();
        }
        MessageBus.getInstance().removeListener(serviceListener);
        // Both receivers are registered unconditionally in onCreate, so these calls without null
        // checks rely on onCreate having completed.
        unregisterReceiver(notificationReceiver);
        unregisterReceiver(lockScreenReceiver);
        if (orientationListener != null) {
            ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(orientationListener);
        }
        if (notificationHelper != null) {
            // Passing true also removes the ongoing notification.
            notificationHelper.service.stopForeground(true);
        }
        if (audioFocusController != null) {
            audioFocusController.abandonFocus();
        }
        if (mediaSessionHolder != null && mediaSessionHolder.mediaSession != null) {
            mediaSessionHolder.mediaSession.release();
        }
        Intent i = new Intent("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION");
        // Reuses the session id from the open broadcast in onCreate, so the closed effect session
        // is the one that was opened.
        i.putExtra("android.media.extra.AUDIO_SESSION", player.audioTrack != null ? player.audioTrack.getAudioSessionId() : 0);
        i.putExtra("android.media.extra.PACKAGE_NAME", getPackageName());
        sendBroadcast(i);
        // Released only when held, because onPlaybackStarted may never have acquired it.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
