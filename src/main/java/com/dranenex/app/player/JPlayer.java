/*
 * Plays an audio content URI by decoding it with FFmpegFrameGrabber into 44100 Hz stereo 16-bit
 * PCM and streaming those samples into one AudioTrack. Callers set a source, then prepare, which
 * opens the stream and starts the grabber, then start, which submits a PlayAudioThread task to a
 * one-thread executor that grabs frames and writes them until the stream ends or decodeRunning is
 * cleared. The status field is shared by caller threads, the decode task, its exception handler
 * and the fade timers, and most public calls branch on it. Pause and resume are handed off through
 * decodeLock, which the decode task waits on while paused until start, reset, release or stop
 * notifies it. Fade timers ramp the track volume in steps of 0.1 when the crossFadeKey preference
 * is on.
 */
package com.dranenex.app.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;


import com.blankj.utilcode.util.SPStaticUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xutil.XUtil;

import h2.g_2;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.Frame;
import org.bytedeco.javacv.FrameGrabber;

/**
 * 播放器核心
 */
 public class JPlayer {

    /**
     * Created anew by each doPrepare and closed by reset and release; seekTo, the position getters
     * and the decode loop all read it, so they need a prepared song.
     */
    private FFmpegFrameGrabber grabber;

    private final String JPlayerTag = "JPlayer-core";

    /**
     * Built by the constructor; createAudioTrack returns early while this is non-null, so only
     * release, which nulls it, lets a later doPrepare build a new track.
     */
    private AudioTrack audioTrack = null;
    //声音大小
    private float volumeIn = 0;
    /**
     * Falls from 1 toward 0 while a fade-out runs; the decode loop holds off its pause until
     * isFadeOut is false again, so the fade is still heard.
     */
    private float volumeOut = 0;
    //是否淡入
    private boolean isFadeIn = false;
    //是否淡出
    private boolean isFadeOut = false;

    /**
     * Loop flag for the decode task, cleared by reset, release and stop; when the loop ends with
     * it still true, the end is treated as completion.
     */
    private boolean decodeRunning = false;

    private Context context;
    /**
     * Falls back to 1 while no AudioTrack exists, for example after release.
     */
    public int getAudioSessionId() {
        if (audioTrack!=null) {
            return audioTrack.getAudioSessionId();
        }
        return 1;
    }

    // api for JPlayer
    public synchronized void setDataSource(Uri songUri) {
        this.songUri =songUri;
    }

    /**
     * Runs doPrepare on the calling thread while holding this object's lock, so opening the stream
     * and starting the grabber block the caller; status ends as PREPARED, or IDLE on a handled
     * failure.
     */
    public synchronized void prepare(){
        status = PlaybackStatus.PREPARING;
        doPrepare();
    }

    /**
     * Chooses by status: PREPARED starts a new decode task, PAUSED wakes the waiting one,
     * PREPARING defers the call to a polling thread, and IDLE or PLAYING only shows an error
     * toast.
     */
    public synchronized void start(){
        if (status == PlaybackStatus.IDLE || status == PlaybackStatus.PLAYING) {
            XToastUtils.error("歌曲尚未就绪");
        } else if (status == PlaybackStatus.PREPARED) {
            status = PlaybackStatus.PLAYING;
            startFadeIn();
            // play in decode thread
            startThread();
        } else if (status == PlaybackStatus.PAUSED) {
            status = PlaybackStatus.PLAYING;
            startFadeIn();
            // let paused thread continue
            synchronized (decodeLock) {
                audioTrack.play();
                decodeLock.notify();
            }
        } else if (status == PlaybackStatus.PREPARING) { // 加载中
            // wait for preparing finish
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (status == PlaybackStatus.PREPARING) {
                        try {
                            Thread.currentThread().sleep(50);
                        } catch (InterruptedException e) {
                            // ignored
                        }
                    }
                    start();
                }
            }).start();
        }
        else {
            // Reached only for STOPPED, the one state the branches above leave out.
            XToastUtils.error("错误播放状态:" + status.name());
        }
    }
    /**
     * Pauses the track, moves the grabber to the target and resumes output only if status is
     * PLAYING; in any other state the track stays paused until start or a new decode task plays
     * it.
     */
    public void seekTo(final int msec) {
        if (status == PlaybackStatus.IDLE || status == PlaybackStatus.PREPARING) {
            error();
            return;
        }
        if (audioTrack == null) {
            return;
        }
        audioTrack.pause();
        // The 1000L literal makes the product a long, so milliseconds become microseconds without
        // int overflow: 90000 ms becomes 90,000,000 µs.
        long flag = msec * 1000L;
        // seek to beginning
        if (flag <= 0) {
            // Zero or negative targets are raised to 1 µs rather than left at 0.
            flag = 1;
        }
        try {
            grabber.setTimestamp(flag);
        } catch (Exception e) {
            error();
        } finally {
            // The finally block runs even when setTimestamp throws, so a playing track is
            // restarted after a failed seek as well.
            if (status == PlaybackStatus.PLAYING) {
                startFadeIn();
                try {
                    // The 100 ms sleep happens on the caller's thread, before the stale samples
                    // are flushed and output restarts.
                    Thread.sleep(100L);
                } catch (InterruptedException e){
                }
                audioTrack.flush();
                audioTrack.play();
            }
        }
    }

    /**
     * Only a PLAYING song changes. The track keeps sounding until the decode loop sees PAUSED with
     * the fade-out done, then pauses, flushes and waits on decodeLock.
     */
    public synchronized void pause(){
        if (status == PlaybackStatus.PLAYING) {
            startFadeOut();
            status = PlaybackStatus.PAUSED;
        }
    }
    /**
     * Returns the player to IDLE with no source: stops the track, ends and wakes the decode loop,
     * closes the grabber and input stream and clears the URI, but keeps the AudioTrack for the
     * next prepare.
     */
    public synchronized void reset() {
        if (audioTrack != null) {
            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                audioTrack.stop();
            }
        }
        // decodeRunning is cleared before the notify, so a decode task waiting in pause wakes,
        // sees false and breaks out instead of resuming.
        decodeRunning = false;
        synchronized (decodeLock) {
            decodeLock.notify();
        }
        status = PlaybackStatus.IDLE;
        if (mPlayAudioThread != null) {
            mPlayAudioThread.interrupt();
            mPlayAudioThread = null;
        }
        if (grabber!=null) {
            // also release all un-released native resources
            try {
                grabber.close();
            } catch (FrameGrabber.Exception e) {
            }
        }
        if (inputStream!=null) {
             try {
                inputStream.close();
                inputStream = null;
            } catch (IOException e) {
            }
        }
        songUri = null;
    }

    /**
     * Unlike reset, frees the AudioTrack and nulls it so the next doPrepare builds a fresh one;
     * the input stream and URI are left as they are.
     */
    public synchronized void release() {
        decodeRunning = false;
        synchronized (decodeLock) {
            decodeLock.notify();
        }
        if (audioTrack != null) {
            // stop
            audioTrack.stop();
            // release
            audioTrack.release();
            audioTrack = null;
        }
        if (grabber!=null) {
            try {
                grabber.close();
            } catch (IOException e) {
            }
        }
        status = PlaybackStatus.IDLE;
    }

    // init
    private void createAudioTrack(int channelCount, final int sampleRate) {
        if (audioTrack != null) {
            Log.i(JPlayerTag,"已经初始化了");
            return;
        }
        int channelConfig;
        channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT) *10;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                AudioTrack.MODE_STREAM);
    }

    /**
     * Maps channelCount 1, 2 or 5 to mono, stereo or 5.1, anything else to mono, and picks the
     * construction API by SDK level; the buffer is six times the platform minimum.
     */
    private void createAudioTrack2(int channelCount, final int sampleRate) {
        if (audioTrack != null) {
            Log.i(JPlayerTag,"已经初始化了");
            return;
        }

        int channelConfig;
        switch (channelCount) {
            case 1:
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
            case 2:
                channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            case 5:
                channelConfig = AudioFormat.CHANNEL_OUT_5POINT1;
                break;
            default:
                channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                break;
        }
        int bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT) * 6;
        int sdkVer = android.os.Build.VERSION.SDK_INT;
        // AudioAttributes and setVolume need API 21, so older devices get the legacy constructor
        // and setStereoVolume.
        if (sdkVer < 21) {
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                    AudioTrack.MODE_STREAM);
            audioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
        } else {
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC);

            AudioFormat format = new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(sampleRate)
                            .setChannelMask(channelConfig)
                            .build();
            if (sdkVer < 26) {
                attrBuilder.setFlags(AudioAttributes.FLAG_LOW_LATENCY);
            }
            // From API 26 the track is built from the attributes and format with low-latency
            // performance mode requested.
            if (sdkVer >= 26) {
                AudioTrack.Builder trackBuilder = new AudioTrack.Builder()
                        .setAudioFormat(format)
                        .setAudioAttributes(attrBuilder.build())
                        .setTransferMode(AudioTrack.MODE_STREAM)
                        .setBufferSizeInBytes(bufferSize);
                trackBuilder.setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY);
                audioTrack = trackBuilder.build();
                audioTrack.setVolume(AudioTrack.getMaxVolume());
            } else {
                // API 21 to 25 use the legacy constructor with a fixed stereo mask.
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                        AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize,
                        AudioTrack.MODE_STREAM
                );
                audioTrack.setVolume(AudioTrack.getMaxVolume());
            }
        }
        audioTrack.getState();
    }

    /**
     * The most recent decode task; replaced by startThread and cleared by reset.
     */
    private PlayAudioThread mPlayAudioThread;
    /**
     * Opened from the URI by doPrepare and handed to the grabber; closed and nulled by reset.
     */
    private InputStream inputStream = null;
    private Uri songUri;
    /**
     * Opens the content stream, has the grabber resample to 44100 Hz stereo signed 16-bit, starts
     * it, makes sure a track exists, then marks PREPARED and calls the listener on this thread. If
     * the URI can't be opened or the grabber fails to start, it shows a toast and returns with
     * status IDLE without calling the listener.
     */
    private void doPrepare(){
        try {
            inputStream = XUtil.getContentResolver().openInputStream(songUri);
        } catch (FileNotFoundException e) {
            XToastUtils.warning("歌曲路径有误，播放失败");
            status = PlaybackStatus.IDLE;
            error();
            return;
        }
        grabber = new FFmpegFrameGrabber(inputStream);
        // These settings come before grabber.start and match the AudioTrack format, so decoded
        // samples can be written without conversion.
        grabber.setSampleRate(44100);
        grabber.setAudioChannels(2);
        // AV_SAMPLE_FMT_S16
        grabber.setSampleFormat(1);
        try {
            grabber.start();
        } catch (FFmpegFrameGrabber.Exception e) {
            XToastUtils.warning("歌曲播放失败");
            status = PlaybackStatus.IDLE;
            error();
            return;
        }
        createAudioTrack(2,44100);
        // Status is PREPARED before the listener runs, so the listener can call start directly;
        // the lock held by prepare is reentrant.
        status = PlaybackStatus.PREPARED;

        // inform prepared
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(JPlayer.this);
        }
    }
    private void error(){
        // not impl
    }

    /**
     * Applies volumeIn first and only then adds step, so each tick sets the level reached on the
     * previous tick: the first sets 0, the next 0.1, and so on. A missing or stopped track is
     * skipped, but the counter still advances.
     */
    private void fadeInStep(float step) {
        if (audioTrack != null
                && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioTrack.setVolume(volumeIn);
            } else {
                audioTrack.setStereoVolume(volumeIn, volumeIn);
            }
        }
        volumeIn += step;
    }

    /**
     * Mirror of fadeInStep: applies volumeOut and then lowers it, so the first tick sets full
     * volume 1.
     */
    private void fadeOutStep(float step) {
        if (audioTrack != null
                && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioTrack.setVolume(volumeOut);
            } else {
                audioTrack.setStereoVolume(volumeOut, volumeOut);
            }
        }
        volumeOut -= step;
    }

    /**
     * When the crossFadeKey preference is off (it defaults to on), the volume jumps straight to
     * full instead of fading.
     */
    private void startFadeIn() {
        if (!SPStaticUtils.getBoolean("crossFadeKey", true)) {
            if (audioTrack != null
                    && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    audioTrack.setVolume(1.0f);
                } else {
                    audioTrack.setStereoVolume(1, 1);
                }
            }
            return;
        }
        // Each call starts a new daemon Timer that ticks every 100 ms after a 100 ms delay, so a
        // full ramp takes about ten ticks, about one second; the timer cancels itself once
        // volumeIn reaches 1.
        volumeIn = 0;
        isFadeIn = true;
        final float deltaVolume = 1.f / 10;
        final Timer timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                fadeInStep(deltaVolume);
                // cancel
                if (volumeIn >= 1) {
                    isFadeIn = false;
                    timer.cancel();
                    timer.purge();
                }
            }
        };
        timer.schedule(task, 100, 100);
    }

    /**
     * Attaches the given effect id to the track as an auxiliary effect at full send level; it does
     * nothing while no track exists.
     */
    public void updateLoud(int audioEffect) {
        if (audioTrack != null) {
            audioTrack.attachAuxEffect(audioEffect);
            audioTrack.setAuxEffectSendLevel(1.0f);
        }
    }

    /**
     * Same shape as startFadeIn, but it ramps from 1 down to 0 and also clears isFadeIn. isFadeOut
     * stays true until the ramp ends, which keeps the decode loop writing until the fade-out has
     * been heard.
     */
    private void startFadeOut() {
        if (!SPStaticUtils.getBoolean("crossFadeKey", true)) {
            if (audioTrack != null
                    && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    audioTrack.setVolume(0.0f);
                } else {
                    audioTrack.setStereoVolume(0, 0);
                }
            }
            return;
        }
        volumeOut = 1;
        isFadeOut = true;
        isFadeIn = false;
        final float deltaVolume = 1.f / 10;
        final Timer timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                fadeOutStep(deltaVolume);
                // cancel
                if (volumeOut <= 0) {
                    isFadeOut = false;
                    timer.cancel();
                    timer.purge();
                }
            }
        };
        timer.schedule(task, 100, 100);
    }

    /**
     * Written by caller threads, the decode task and its exception handler; the public calls check
     * it to decide what to do.
     */
    private PlaybackStatus status = PlaybackStatus.IDLE;

    /**
     * Wraps a new PlayAudioThread and submits its run method to the single-thread executor instead
     * of starting it as a thread; any Throwable from run goes to the handler, which sets status to
     * IDLE.
     */
    private void startThread(){
        if (mPlayAudioThread != null) {
            mPlayAudioThread.interrupt();
            mPlayAudioThread = null;
        }
        mPlayAudioThread = new PlayAudioThread(this);
        mPlayAudioThread.setPriority(Thread.MAX_PRIORITY);
        mPlayAudioThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public   void uncaughtException(Thread t, Throwable e) {
                status = PlaybackStatus.IDLE;
                JPlayer.this.error();
            }
        });
        final PlayAudioThread task = mPlayAudioThread;
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Throwable e) {
                    task.getUncaughtExceptionHandler().uncaughtException(task, e);
                }
            }
        });
    }

    /**
     * Created and acquired once by setWakeMode; releaseWakeLock releases and nulls it, so the next
     * setWakeMode creates a new one.
     */
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * One worker thread, so a new decode task queues behind any task still running.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);
    /**
     * Decode loop run on the executor: grabs sample frames, copies the first sample buffer into
     * little-endian bytes, passes them through g_2's process call and writes them to the track.
     */
    public class PlayAudioThread extends Thread{
        private JPlayer jPlayer;
        public PlayAudioThread(JPlayer jPlayer) {
            this.jPlayer = jPlayer;
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            Log.e(JPlayerTag, "PlayAudioThread  run start");
            decodeRunning = true;
            if (audioTrack == null) {
                decodeRunning = false;
            }
            audioTrack.play();
            while (decodeRunning) {
                // The pause waits until a running fade-out has finished, so the tail of the fade
                // is still decoded and written.
                if (status == PlaybackStatus.PAUSED && !isFadeOut){
                    synchronized (decodeLock) {
                        // Rechecked under the lock because start may have resumed between the
                        // outer check and acquiring decodeLock; continue returns to the loop head.
                        if (status != PlaybackStatus.PAUSED) continue;
                        // The track is paused and flushed before waiting, so audio already queued
                        // is not heard when playback resumes.
                        audioTrack.pause();
                        // clear buffer
                        audioTrack.flush();
                        // wait
                        try {
                            decodeLock.wait();
                        } catch (InterruptedException e) {
                            // ignored
                        }
                        // Reset, release and stop clear decodeRunning before they notify, so those
                        // wake-ups end the loop instead of resuming.
                        if (!decodeRunning) {
                            break;
                        }
                        status = PlaybackStatus.PLAYING;
                    }
                }
                Frame frame;
                try {
                    // A grabber exception or a null frame, meaning end of stream, ends the loop;
                    // frames without audio samples, such as video frames, are skipped.
                    frame = grabber.grabSamples();
                } catch (FFmpegFrameGrabber.Exception e) {
                    break;
                }
                if (frame == null) {
                    break;
                }
                if (frame.samples == null){
                    continue;
                }
                if (frame.samples.length <= 0) {
                    continue;
                }
                ShortBuffer channelSamplesShortBuffer;
                byte[] abyte0;
                try {
                    // With the grabber set to interleaved signed 16-bit, all channels arrive
                    // together in samples[0] as a ShortBuffer; any other buffer type ends
                    // playback.
                    channelSamplesShortBuffer = (ShortBuffer) frame.samples[0];
                } catch (Exception e) {
                    break;
                }
                // Two bytes per short: a buffer with limit 2048 becomes 4096 bytes, stored in
                // little-endian order for 16-bit PCM.
                abyte0 = new byte[channelSamplesShortBuffer.limit() * 2];
                ByteBuffer.wrap(abyte0).order(ByteOrder.LITTLE_ENDIAN)
                        .asShortBuffer().put(channelSamplesShortBuffer);
                int len = abyte0.length;
                try {
                    // If processing throws, the unprocessed bytes are written instead.
                    abyte0 = g_2.getInstance().process(abyte0, len);
                } catch (Exception e) {

                }
                if (audioTrack != null) {
                    // Frames are written only while the track is playing; frames decoded while it
                    // is paused, as during seekTo, are dropped.
                    if (audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                        audioTrack.write(abyte0, 0, abyte0.length);
                    }
                }

            }
            // Runs on every loop exit. Afterwards decodeRunning is still true only when the stream
            // ended or a decode error broke the loop, since stop, reset and release clear it, and
            // only that case counts as completion.
            if (onBufferEndListener!=null) onBufferEndListener.onBufferingEnd(jPlayer);
            try {
                if (audioTrack != null) {
                    audioTrack.stop();
                }
            } catch (IllegalStateException e) {
            }
            // complete
            if (decodeRunning) {
                // regard complete
                status = PlaybackStatus.PREPARED;
                // seek to beginning
                seekTo(0);
                // inform complete
                if (onCompletionListener != null) {
                    // Called on the decode task's thread after the rewind, with status already
                    // PREPARED, so the listener can call start to replay from the beginning.
                    onCompletionListener.onCompletion(jPlayer);
                }
            }
            Log.d("JPlayer", "PlayAudioThread    complete....");

        }

    }

    /**
     * Converts the grabber's microsecond timestamp to milliseconds; the long division truncates
     * before Math.round, so 12,345,678 µs gives 12345 ms. It reports 0 before preparation or if
     * the grabber throws.
     */
    public int getCurrentPosition(){
        if (status == PlaybackStatus.IDLE
                || status ==PlaybackStatus.PREPARING) {
            return 0;
        }
        try {
            return  (int) Math.round((grabber.getTimestamp()/1000))  ;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Same conversion applied to the stream length: 185,000,000 µs gives 185000 ms.
     */
    public int getDuration(){
        if (status == PlaybackStatus.IDLE
                ||status==PlaybackStatus.PREPARING) {
            return 0;
        }
        try {
            return (int) Math.round((grabber.getLengthInTime()/1000))  ;
        } catch (Exception e) {
            return 0;
        }
    }

    public boolean isPlaying(){
       return status == PlaybackStatus.PLAYING;
    }

    /**
     * Clears decodeRunning first, so the decode loop ends without counting as completion, then
     * sets PREPARED and rewinds; a later start begins a new decode task from the top.
     */
    public void stop() {
        if (audioTrack != null) {
            audioTrack.stop();
        }
        decodeRunning = false;
        synchronized (decodeLock) {
            decodeLock.notify();
        }
        status = PlaybackStatus.PREPARED;
        seekTo(0);
    }
    /**
     * Unlike seekTo, it also flushes the track and always ends in start, so playback resumes from
     * a paused or prepared song as well as a playing one.
     */
    public void seekToReplay(int msec) {
        if (status ==PlaybackStatus.IDLE || status ==PlaybackStatus.PREPARING) {
            error();
            return;
        }
        if (audioTrack == null) {
            return;
        }
        // Unless the song is PREPARED with no decode thread, setting PAUSED first makes the start()
        // in finally take the resume branch, which plays the track and wakes the decode thread. A
        // PREPARED song starts a new decode thread instead. It runs even if the seek failed.
        if (status != PlaybackStatus.PREPARED) {
            status = PlaybackStatus.PAUSED;
        }
        // Same microsecond conversion and 1 µs floor as seekTo.
        long flag = msec * 1000L;
        // seek to beginning
        if (flag <= 0) {
            flag = 1;
        }
        try {
            grabber.setTimestamp(flag);
            audioTrack.flush();
        } catch (Exception e) {
            error();
        } finally {
            start();
        }
    }

    /**
     * Monitor the decode task waits on while paused; start, reset, release and stop notify it to
     * wake that task.
     */
    private final Object decodeLock = new Object();
    /**
     * Acquires a partial, non-reference-counted wake lock on the first call only, so one release
     * frees it; the mode argument is not read, and later calls do nothing until releaseWakeLock.
     */
    public void setWakeMode(Context context, int mode) {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    this.getClass().getName());
            if (mWakeLock != null) {
                mWakeLock.setReferenceCounted(false);
                mWakeLock.acquire();
            }
        }
    }

    /**
     * 释放唤醒锁
     */
    public void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }


    /**
     * Creating the track up front at 44100 Hz stereo lets getAudioSessionId and updateLoud work
     * before any song is prepared.
     */
    public JPlayer(Context context) {
        this.context = context;
        // 先创建一下AudioTrack
        createAudioTrack(2, 44100);
    }

    // interfaces for JPlayer---listeners
    public interface OnRepeatListener {
        void onRepeat(JPlayer mp);
    }

    public interface OnStalledListener {
        void onStalled(boolean stalled);
    }

    public interface OnPreparedListener {
        void onPrepared(JPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(JPlayer mp);
    }

    public interface OnBufferEndListener {
    void onBufferingEnd(JPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(JPlayer mp, int percent, boolean isBufferEndPoint);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(JPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(JPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(JPlayer mp, int what, int extra);
    }

    public interface OnFFTDataListener {
        void onFFTData(Map<String,double[]> data);
    }

    /**
     * Listeners run on the thread that raises the event: onPrepared on the thread calling prepare,
     * onCompletion and onBufferingEnd on the decode task's thread.
     */
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnFFTDataListener onFFTDataListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnBufferEndListener onBufferEndListener;
    private OnStalledListener onStalledListener;
    private OnRepeatListener onRepeatListener;

    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.onInfoListener = onInfoListener;
    }



    public void setOnSeekCompleteListener(OnSeekCompleteListener onSeekCompleteListener) {
        this.onSeekCompleteListener = onSeekCompleteListener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        this.onBufferingUpdateListener = onBufferingUpdateListener;
    }

    public OnBufferingUpdateListener getOnBufferingUpdateListener() {
        return onBufferingUpdateListener;
    }

    public OnCompletionListener getOnCompletionListener() {
        return onCompletionListener;
    }

    public OnErrorListener getOnErrorListener() {
        return onErrorListener;
    }

    public OnInfoListener getOnInfoListener() {
        return onInfoListener;
    }

    public OnPreparedListener getOnPreparedListener() {
        return onPreparedListener;
    }

    public OnSeekCompleteListener getOnSeekCompleteListener() {
        return onSeekCompleteListener;
    }


}
