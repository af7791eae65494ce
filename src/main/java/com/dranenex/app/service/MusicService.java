/*
 * Runs background playback as an Android service. onCreate builds the float-PCM AudioTrack player,
 * media session, broadcast receivers, notification and several Timers, and onDestroy releases
 * them. Its public fields are shared state that AudioFocusHandler, EventHandler, PlayDelayTask and
 * the receivers read and write directly. Playback goes through startPlayback (reset, prepare,
 * play, wake lock, loudness enhancer) or through togglePlayPause and pausePlayback; each call that
 * gets past its early checks ends in notifyPlayStatus, which posts an updatePlayStatus event and
 * refreshes the notification.
 */
package com.dranenex.app.service;

import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.MediaInfo;
import com.dranenex.app.model.Song;
import com.dranenex.app.receive.MainUIReceiver;
import com.dranenex.app.receive.MyLockScreenReceiver;
import com.dranenex.app.receive.NotificationReceiver;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.PlayUtil;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.StringUtils;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import effect.EffectManager;

import o3.ActionRouter;

import p3.TimedCache;

import app.audio.dsp.TrackState;
import app.player.PlaybackController;


import r3.VolumeMonitor;

import s3.MediaSessionCallback;
import playback.MusicServiceManager;
import s3.NotificationActions;
import s3.NotificationHelper;
import s3.ProgressTask;

public class MusicService extends Service {
    /**
     * Null until onCreate builds it; the methods below dereference it without checks, except
     * pausePlayback and onDestroy.
     */
    public PlaybackController player = null;
    /**
     * Returned from onBind so that in-process clients can reach this instance through getService.
     */
    public final MusicBinder binder = new MusicBinder();
    public NotificationHelper notificationHelper;
    public MainUIReceiver mainUIReceiver;
    public MyLockScreenReceiver lockScreenReceiver;
    public LoudnessEnhancer loudnessEnhancer;
    public VolumeMonitor volumeMonitor;

    public PowerManager.WakeLock wakeLock;
    public Timer progressTimer;
    public Timer autoStopTimer;
    public Timer replayTimer;
    public Timer playDelayTimer;
    public MediaSessionCompat mediaSession;
    /**
     * Gate for requestAudioFocus: it is cleared after every request and set again on permanent
     * focus loss and in onDestroy.
     */
    public boolean canRequestFocus = true;

    /**
     * Set by a transient focus loss that paused playing audio; the next focus gain resumes
     * playback and clears it.
     */
    public boolean resumeAfterFocusLoss = false;
    public final TimedCache<String, Integer> cache = new TimedCache<>();

    public AudioFocusRequest audioFocusRequest;
    public final AudioFocusHandler focusListener = new AudioFocusHandler(this);

    public AudioManager audioManager;
    public NotificationReceiver notificationReceiver;
    public final EventHandler eventListener=new EventHandler(this);

    public int getPosition() {
        // Converts the player's sample offset with a fixed divisor and rounds, e.g. 882000 / 88.2
        // = 10000; scheduleReplay compares this value with the A and B points it passes to seekTo
        // as milliseconds.
        return Math.round(player.sampleOffset / 88.2f);
    }

    public int getDuration() {
        // Returns the cached value while an earlier result is still stored, so frequent callers
        // skip the song and media-info lookups.
        Integer durationMs = cache.get("durationKey");
        if (durationMs != null) return durationMs;

        Song song = PlayUtil.getCurrentSong();
        // A missing current song counts as 0 and falls through to the media-info branch below.
        durationMs = song != null ? song.getDuration() : 0;

        // If the song record has no positive duration, the player's media info is used instead. It
        // holds milliseconds. Absent info gives 0, and that 0 is cached as well.
        if (durationMs <= 0) {
            MediaInfo mediaInfo = player.mediaInfo;
            if (mediaInfo != null) {
                try {
                    float seconds = mediaInfo.getDuration() / 1000f;
                    durationMs = Math.round(seconds * 1000);
                } catch (NumberFormatException ignored) {
                    durationMs = 0;
                }
            } else {
                durationMs = 0;
            }
        }

        // Stored with a lifetime of 500, after which the next call repeats the lookup.
        cache.put("durationKey", durationMs, 500);
        return durationMs;
    }

    public void enableLoudnessEnhancer() {
        // Creates the enhancer at most once; while the field is non-null later calls do nothing,
        // so after that the gain changes only through the loudness event.
        if (loudnessEnhancer == null) {
            try {
                // Binds to the AudioTrack's session so the effect acts on this player's output;
                // the player is built in onCreate, so this needs onCreate to have run.
                loudnessEnhancer = new LoudnessEnhancer(player.audioTrack != null ? player.audioTrack.getAudioSessionId() : 1);
                loudnessEnhancer.setEnabled(true);
                float gain = MMKVUtils.getFloat("loudnessEnhancerKey", 500F);
                loudnessEnhancer.setTargetGain(Convert.to(gain, 500));
                // attachAuxEffect routes the track through the enhancer; the broadcast that
                // follows opens an audio-effect control session so that other effect apps can
                // attach to the same session id.
                player.audioTrack.attachAuxEffect(loudnessEnhancer.getId());
                Intent intent = new Intent("android.media.action.OPEN_AUDIO_EFFECT_CONTROL_SESSION");
                intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.audioTrack != null ? player.audioTrack.getAudioSessionId() : 1);
                intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
                intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
                sendBroadcast(intent);
            } catch (RuntimeException e) {
                // If creation or attachment fails, the field is left null, so a later call retries
                // and the loudness event shows ControlErrorToast while audio plays.
                loudnessEnhancer = null;
            }
        }


    }

    public final class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registers this instance under the name musicservice and subscribes eventListener;
        // onDestroy unsubscribes it first.
        MusicServiceManager.getInstance().registerService("musicservice", this);
        EventBusUtil.getEvent().register(eventListener);
        // 创建WakeLock，并设置为PARTIAL_WAKE_LOCK
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                .newWakeLock((PowerManager.PARTIAL_WAKE_LOCK | 0x10000000), getClass().getName());


        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested once at creation, subject to the audioFocusKey setting and the
        // canRequestFocus gate.
        requestAudioFocus();

        var intentFilter = new IntentFilter();
        intentFilter.addAction("music_prev");
        intentFilter.addAction("music_toggle");
        intentFilter.addAction("music_next");
        intentFilter.addAction("music_close");
        intentFilter.addAction(Intent.ACTION_VIEW);
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        mainUIReceiver = new MainUIReceiver();
        registerReceiver(mainUIReceiver, intentFilter);

        // 创建通知栏
        notificationHelper = new NotificationHelper(getApplicationContext(), this);
        // The player and its 44100 Hz stereo float streaming AudioTrack, sized to the minimum
        // buffer, must exist before the current song is prepared and before enableLoudnessEnhancer
        // reads the track's session id.
        player = new PlaybackController();
        player.crossFade = new TrackState();
        player.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_FLOAT, AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_FLOAT), AudioTrack.MODE_STREAM);

        //初始现在正在播放的歌曲
        Song currentSong = PlayUtil.getCurrentSong();
        // Restores the last current song as prepared but not playing, so the first toggle plays
        // it; a prepare failure is only printed.
        if (currentSong != null && !StringUtils.isEmpty(currentSong.getPath())) {
            player.reset();
            player.path = currentSong.getPath();
            try {
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (MMKVUtils.getBoolean("audioSeekKey", true)) {
                PlayUtil.setSeekIfOpen(player);
            }
        }
        if (progressTimer == null) {
            progressTimer = new Timer();
            TimerTask task = new ProgressTask(this);
            // ProgressTask runs on this Timer's own background thread every 100 ms after a 5 ms
            // delay.
            progressTimer.schedule(task, 5, 100);

        }

        var controllableActions = new NotificationActions(this);

        // The router wraps the notification actions and is handed to the media session callback
        // below.
        ActionRouter actionRouter = new ActionRouter(controllableActions);
        var filter = new IntentFilter();
        filter.addAction("com.dranenex.PREV");
        filter.addAction("com.dranenex.PLAYPAUSE");
        filter.addAction("com.dranenex.NEXT");
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        notificationReceiver = new NotificationReceiver();
        //动态注册按钮广播接收器
        registerReceiver(notificationReceiver, filter);
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        ComponentName buttonReceiverComponent = new ComponentName(this, NotificationReceiver.class);

        // Android 12 (S) and later require a mutability flag on PendingIntents, so FLAG_IMMUTABLE
        // is passed there and 0 on older versions.
        PendingIntent mediaButtonPendingIntent = PendingIntent.getBroadcast(this,
                0,
                mediaButtonIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        //初始化媒体会话
        mediaSession = new MediaSessionCompat(this, "dranenex", buttonReceiverComponent, mediaButtonPendingIntent);
        mediaSession.setActive(true);
        // 设置回调
        mediaSession.setCallback(new MediaSessionCallback(this, actionRouter));
        // 注册广播接收器
        mediaSession.setMediaButtonReceiver(mediaButtonPendingIntent);
        //展示通知栏
        new Handler(Looper.getMainLooper()).post(notificationHelper::showNotificationThread);
        //注册系统广播
        lockScreenReceiver = new MyLockScreenReceiver(this);
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(lockScreenReceiver, screenFilter);

        volumeMonitor = new VolumeMonitor(this);
        // The listener ignores every change; monitoring runs until onDestroy calls stopMonitoring.
        volumeMonitor.startMonitoring(new VolumeMonitor.VolumeListener() {
            @Override
            public void onVolumeChanged(int volume, float volumePercent) {
            }
        });

        autoStopTimer = new Timer();
        // Counts the auto-stop delay down once per second on the timer thread; the delay is kept
        // in CacheMemoryStaticUtils under autoStopPlayKey, and the task does nothing while that
        // key is absent.
        autoStopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Integer autoStopMillis = (Integer) CacheMemoryStaticUtils.get("autoStopPlayKey");
                if (autoStopMillis != null) {
                    autoStopMillis -= 1000;
                    CacheMemoryStaticUtils.put("autoStopPlayKey", autoStopMillis);
                    // Stops one tick before the value reaches zero: a stored 3000 becomes 2000,
                    // then 1000, and that second tick removes the key, posts AutoStopToast to the
                    // UI thread and pauses.
                    if (autoStopMillis <= 1000) {
                        CacheMemoryStaticUtils.remove("autoStopPlayKey");
                        ThreadUtils.runOnUiThread(new AutoStopToast());
                        pausePlayback();
                    }
                }
            }
        }, 1000, 1000);

        boolean enableFilter = MMKVUtils.getBoolean("defaultFilter", true);
        // Applies the stored defaultFilter choice, which is true when unset, to the shared
        // EffectManager.
        EffectManager.getInstance().setEnabled(enableFilter);

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing first keeps bus commands from reaching the player while it is torn down.
        EventBusUtil.getEvent().unregister(eventListener);
        stopReplay();

        // The close broadcast carries the same session id that was used when the control session
        // was opened.
        if (this.loudnessEnhancer != null) {
            loudnessEnhancer.setEnabled(false);
            loudnessEnhancer.release();
            loudnessEnhancer = null;
            Intent intent = new Intent("android.media.action.CLOSE_AUDIO_EFFECT_CONTROL_SESSION");
            intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.audioTrack != null ? player.audioTrack.getAudioSessionId() : 1);
            intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
            sendBroadcast(intent);
        }
        // Pausing and notifying before release lets the notification and bus listeners see the
        // stopped state; releaseWakeLock does nothing when the lock isn't held, so the second call
        // below has no further effect.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause(false);
            }
            releaseWakeLock();
            notifyPlayStatus();
            player.release();
        }
        canRequestFocus = true;
        // Focus is abandoned the same way it was requested: with the stored AudioFocusRequest on
        // Android 8 (O) and later, and with the listener before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
            }
        } else {
            audioManager.abandonAudioFocus(focusListener);
        }
        releaseWakeLock();
        if (mainUIReceiver != null) {
            unregisterReceiver(mainUIReceiver);
            mainUIReceiver = null;
        }

        if (lockScreenReceiver != null) {
            unregisterReceiver(lockScreenReceiver);
            lockScreenReceiver = null;
        }
        if (notificationReceiver != null) {
            unregisterReceiver(notificationReceiver);
            notificationReceiver = null;
        }
        // Passing true also removes the notification.
        stopForeground(true);
        volumeMonitor.stopMonitoring();
        if (autoStopTimer != null) {
            autoStopTimer.cancel();
            autoStopTimer.purge();
            autoStopTimer = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
            progressTimer = null;
        }
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }


    }

    //申请音频焦点
    public void requestAudioFocus() {
        // Skipped when the audioFocusKey setting (default true) is off or canRequestFocus is
        // false; the flag is cleared after the call whatever the result, so another request needs
        // a permanent focus loss or onDestroy to set it again.
        boolean enableFocus = MMKVUtils.getBoolean("audioFocusKey", true);
        if (!enableFocus) return;
        if (!canRequestFocus) return;
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Because delayed gain is accepted, the result may be AUDIOFOCUS_REQUEST_DELAYED, with
            // the grant arriving later as AUDIOFOCUS_GAIN in AudioFocusHandler;
            // setWillPauseWhenDucked makes the system send ducking to the listener instead of
            // lowering the volume itself.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setOnAudioFocusChangeListener(focusListener)
                    .setAcceptsDelayedFocusGain(true)  // 允许延迟获取焦点
                    .setWillPauseWhenDucked(true)      // 在被降低音量时请求暂停
                    .build();
            result = audioManager.requestAudioFocus(audioFocusRequest);

        } else {
            result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        canRequestFocus = false;

        // Only a granted result is logged; failed and delayed results pass silently.
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            LogUtils.i("rkplayer", "申请音频焦点成功");
        }

    }

    public void togglePlayPause() {

        Song currentSong = PlayUtil.getCurrentSong();
        if (currentSong == null) {
            XToastUtils.error("当前暂无歌曲播放");
            return;
        }
        // Pausing releases the wake lock; playing enables the loudness enhancer and acquires the
        // wake lock only if it isn't already held, because the lock is reference-counted by
        // default and each acquire needs a matching release.
        if (player.isPlaying()) {
            player.pause(false);
            releaseWakeLock();
        } else {
            player.play();
            enableLoudnessEnhancer();
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        }
        //更新通知的播放状态
        notifyPlayStatus();
    }

    public void playNext() {
        // Modes 0 and 2 advance through nextPlay and mode 1 calls rePlay; any other value changes
        // nothing but still notifies.
        switch (PlayUtil.getPlayMode()) {
            case 0:
            case 2:
                PlayUtil.nextPlay();
                break;

            case 1:
                PlayUtil.rePlay();
                break;


        }
      notifyPlayStatus();

    }

    public void pausePlayback() {
        // Returns quietly if onCreate has not built the player yet; otherwise it releases the wake
        // lock and notifies even when audio was already paused.
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause(false);
        }
        releaseWakeLock();

        notifyPlayStatus();
    }

    public void startPlayback() {
        // On Android 13 and later a missing notification permission is requested without waiting:
        // playback below goes on at once, and only a full grant posts the notification again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!XXPermissions.isGranted(XUtil.getContext(), Permission.POST_NOTIFICATIONS)) {
                XXPermissions.with(XUtil.getContext())
                        .permission(Permission.POST_NOTIFICATIONS)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                if (all) {
                                    //重新通知
                                    notifyPlayStatus();
                                }
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean never) {
                            }
                        });
            }
        }

        Song currentSong = PlayUtil.getCurrentSong();
        if (currentSong == null) {
            XToastUtils.toast("当前暂无歌曲播放");
            return;
        }



        String path = currentSong.getPath();
        // Reset, path and prepare load the current song from the start each time; a prepare
        // failure returns before play, so no wake lock or enhancer is taken and no status is sent.
        player.reset();
        player.path = path;
        try {
            player.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        player.play();

        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        enableLoudnessEnhancer();


        notifyPlayStatus();

    }


    public void seekTo(int timeMs) {
        player.seekTo(timeMs);
    }

    /**
     * 更新通知栏播放状态
     */
    public void notifyPlayStatus() {
        // 发送播放状态更新消息
        Event event = new Event();
        event.setCommand(Event.Command.updatePlayStatus);
        EventBusUtil.getEvent().post(event);

        // The notification refresh is posted to the main looper, so it runs on the UI thread
        // whichever thread called; it needs the notificationHelper that onCreate creates.
        new Handler(Looper.getMainLooper()).post(notificationHelper::show);
    }


    public void playPrevious() {
        // Uses the same mode dispatch as playNext, moving backwards through prevPlay for modes 0
        // and 2.
        switch (PlayUtil.getPlayMode()) {
            case 0:
            case 2:
                PlayUtil.prevPlay();
                break;

            case 1:
                PlayUtil.rePlay();
                break;


        }
        notifyPlayStatus();
    }

    public void releaseWakeLock() {
        // Releases only a held lock, so extra calls such as those in onDestroy have no effect.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    //AB复读
    /** The song the older screens started last with playSong/play. */
    public Song currentSong;

    public Song getCurrentSong() {
        // Prefers the song last passed to playSong and falls back to PlayUtil's current song when
        // there is none.
        return currentSong != null ? currentSong : PlayUtil.getCurrentSong();
    }

    public void playSong(Song song) {
        currentSong = song;
        // startPlayback loads whatever PlayUtil.getCurrentSong returns, not the song argument.
        app.media.PlayQueue.getInstance().playSongNow(song);
        startPlayback();
    }

    public void play(Song song) {
        playSong(song);
    }

    /** Ends the A-B repeat that scheduleReplay started. */
    public void stopReplay() {
        if (replayTimer != null) {
            // Cancelling ends the loop; the field is cleared so that scheduleReplay builds a fresh
            // Timer.
            replayTimer.cancel();
            replayTimer = null;
        }
    }

    public void scheduleReplay() {
        // 定义一个最小间隔常量
        final int MIN_INTERVAL_MS = 2000;

        // 取消之前的Timer并清空引用
        if (replayTimer != null) {
            replayTimer.cancel();
            replayTimer.purge();
            replayTimer = null;
        }

        // 创建新的Timer并安排任务
        replayTimer = new Timer();
        // Checks every 100 ms whether the position has reached point B (replayBKey) and then seeks
        // to point A (replayAKey). For example, with A 30000 and B 45000, reaching 45000 seeks
        // back to 30000. Both keys default to 0 when unset, which makes every check seek to 0.
        replayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int startTime = CacheMemoryStaticUtils.get("replayAKey", 0);
                int endTime = CacheMemoryStaticUtils.get("replayBKey", 0);
                int currentTime = getPosition();

                if (currentTime >= endTime) {
                    seekTo(startTime);
                    // The sleep blocks this Timer's single thread, so the next check starts 100 ms
                    // after the 2000 ms pause ends, giving the seek time to move the position
                    // below B.
                    try {
                        // 跳回后等待一段时间，避免立即再次触发
                        Thread.sleep(MIN_INTERVAL_MS);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }, 5, 100);
    }

}
