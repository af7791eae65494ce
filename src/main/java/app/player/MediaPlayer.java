/*
 * Holds the shared state of a player that opens one source with two FFmpeg grabbers, one for audio
 * and one for video. A decode thread for each fills a bounded queue, and two RenderThreads drain
 * those queues into an AudioTrack and a SurfaceHolder. prepare() must run first: it opens both
 * grabbers, builds the track and starts only the decoders. start2() then starts playback and the
 * render threads, seekTo() moves both grabbers and empties the queues, and stop() shuts down the
 * renderers, then the decoders, and closes the grabbers. The threads coordinate through the public
 * flags and fields here.
 */
package app.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FrameGrabber;

import app.compat.DelegatingCallback;

public final class MediaPlayer {
    /**
     * Render threads wait on this while seeking is set; start2() wakes them with notifyAll().
     */
    public Object lock = new Object();//暂停，唤醒使用的对象锁
    public boolean seeking;//指示是否拖拽视屏中
    public String source; //媒体源
    public AudioTrack audioTrack;
    public FFmpegFrameGrabber audioGrabber;
    public FFmpegFrameGrabber videoGrabber;
    public SurfaceHolder surfaceHolder;
    public AndroidFrameConverter frameConverter;
    public LinkedBlockingQueue audioQueue; // 待播放音频数据队列
    public LinkedBlockingQueue videoQueue; // 待播放视频帧数据队列
    public boolean audioDecoding; // 是否解码音频
    public boolean videoDecoding; // 是否解码视频
    public boolean audioRendering; // 是否渲染
    public boolean videoRendering; // 是否渲染

    public int videoWidth;
    /**
     * Counts floats written to the AudioTrack by the audio renderer; seekTo() resets it from the
     * target position.
     */
    public int playedSamples;

    public VideoFrame currentVideoFrame;
    /**
     * The audio renderer sets this on every poll, so it is null while the audio queue is empty;
     * the video renderer reads its timestamp to pace frames.
     */
    public AudioChunk currentAudioSample;///当前时间戳,播放到的实际时间点
    public AudioDecodeThread audioDecodeThread;
    public VideoDecodeThread videoDecodeThread;
    public RenderThread audioRenderThread;
    public RenderThread videoRenderThread;
    public boolean videoWaiting;// 同步时表示视频播放是否等待中
    public boolean audioWaiting;// 同步时表示音频播放是否等待中

    public DelegatingCallback listener;

    ///////////////////  参数 ////////////////////
    public long frameIntervalMs;    //帧间隔
    public int durationMs;             // 总的播放时间

    public void prepare() throws IOException {
        // put() blocks when a queue is full, so decoders run at most ten audio chunks or three
        // video frames ahead of rendering.
        audioQueue = new LinkedBlockingQueue<>(10);
        videoQueue = new LinkedBlockingQueue<>(3);

        audioGrabber = new FFmpegFrameGrabber(source);
        // 44100 Hz and two channels match the float stereo AudioTrack built below.
        audioGrabber.setSampleRate(44100);
        audioGrabber.setAudioChannels(2);
        audioGrabber.setSampleFormat(2);
        audioGrabber.setTimeout(2000000); // 设置链接超时
        try {
            audioGrabber.start();
        } catch (FFmpegFrameGrabber.Exception e) {
            throw new IOException(e);
        }

        try {
            // getLengthInTime is in microseconds, so 125,000,000 gives 125000 ms. If it throws or
            // yields 0, the format context duration, also in microseconds, is tried.
            durationMs = Math.round(audioGrabber.getLengthInTime() / 1000);
        } catch (Exception ignored) {
        }
        if (durationMs == 0) {
            try {
                durationMs = Math.round(audioGrabber.getFormatContext().duration() / 1000);
            } catch (Exception ignored) {
            }
        }
        audioDecoding = true;

        videoGrabber = new FFmpegFrameGrabber(source);
        videoGrabber.setAudioChannels(0);
        videoGrabber.setFrameRate(30);
        videoGrabber.setOption("hwaccel", "auto"); //设置自动开启硬解码
        videoGrabber.setTimeout(2000000);// 设置链接超时
        videoGrabber.setPixelFormat(26);  // RGBA
        videoGrabber.setOption("buffer_size", "1024000");

        try {
            videoGrabber.start();
            // 渲染间隔
            frameIntervalMs = Math.round(1000 / videoGrabber.getFrameRate());//单位毫秒

            videoWidth = videoGrabber.getImageWidth();
            int videoHeight = videoGrabber.getImageHeight();
            if (listener != null) {
                listener.applyVideoSize(videoWidth, videoHeight);
            }
            videoDecoding = true;
        } catch (FFmpegFrameGrabber.Exception e) {
            e.printStackTrace();
            // The already started audio grabber is closed before the failure is rethrown, so a
            // failed prepare() starts no threads.
            try {
                audioGrabber.close();
            } catch (FrameGrabber.Exception ignore) {
            }
            throw new IOException(e);
        }

        // Streaming float PCM at 44100 Hz stereo with the minimum buffer; the audio renderer's
        // blocking writes to it pace playback.
        int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_FLOAT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_FLOAT, minBufferSize, AudioTrack.MODE_STREAM);

        audioRendering = true;
        videoRendering = true;

        // Render threads are not started here; until start2() runs, the decoders only fill their
        // queues to capacity and then block.
        audioDecodeThread = new AudioDecodeThread(this);
        videoDecodeThread = new VideoDecodeThread(this);
        audioDecodeThread.start();
        videoDecodeThread.start();
    }



    // 定位播放指定时间位置的视频
    public void seekTo(int seconds) {
        // setTimestamp in JavaCV takes microseconds, so the argument is multiplied by 1000: 5
        // becomes 5000. Grabber exceptions are ignored and the queues are still cleared.
        if (audioDecodeThread != null) {
            if (seconds >= 0) {
                playedSamples = Math.round(seconds * 88.2f);
                try {
                    MediaPlayer audioPlayer = audioDecodeThread.player;
                    if (audioPlayer.audioDecoding) {
                        FFmpegFrameGrabber grabber = audioPlayer.audioGrabber;
                        if (grabber != null) {
                            grabber.setTimestamp(seconds * 1000L);
                        }
                    }
                } catch (FFmpegFrameGrabber.Exception ignored) {
                }
                // Clearing drops data decoded before the jump. AudioTrack.flush discards data only
                // while the track is paused or stopped, so a playing track is paused around it and
                // then resumed.
                synchronized (this) {
                    audioQueue.clear();
                    videoQueue.clear();
                    boolean wasPlaying = audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
                    if (wasPlaying) {
                        audioTrack.pause();
                    }
                    audioTrack.flush();
                    if (wasPlaying) {
                        audioTrack.play();
                    }
                }
            }
        }
        if (videoDecodeThread != null) {
            if (seconds >= 0) {
                playedSamples = Math.round(seconds * 88.2f);
                try {
                    MediaPlayer videoPlayer = videoDecodeThread.player;
                    if (videoPlayer.videoDecoding) {
                        FFmpegFrameGrabber grabber = videoPlayer.videoGrabber;
                        if (grabber != null) {
                            grabber.setTimestamp(seconds * 1000L);
                        }
                    }
                } catch (FFmpegFrameGrabber.Exception ignored) {
                }
            }
        }
    }



    // 启动播放
    public void start2() {
        if (audioTrack != null) {
            audioTrack.play();
        }
        // Wakes render threads parked in lock.wait() after a seek. The null checks below make
        // later calls resume playback without creating second render threads.
        synchronized (lock) {
            lock.notifyAll();
        }

        if (audioRenderThread == null) {
            audioRenderThread = new RenderThread(this, 0);
            audioRenderThread.start();
        }

        if (videoRenderThread == null) {
            videoRenderThread = new RenderThread(this, 1);
            videoRenderThread.start();
        }
    }

    // 停止播放
    public void stop() {
        // Renderers go first: the cleared flags end their loops, interrupt breaks a lock.wait(),
        // and join waits for them to exit.
        this.audioRendering = false;
        this.videoRendering = false;
        if (audioRenderThread != null) {
            audioRenderThread.interrupt();
            try {
                audioRenderThread.join();
            } catch (InterruptedException ignore) {
            }
            audioRenderThread = null;
        }
        if (videoRenderThread != null) {
            videoRenderThread.interrupt();
            try {
                videoRenderThread.join();
            } catch (InterruptedException ignore) {
            }
            videoRenderThread = null;
        }
        // Interrupting a decoder blocked in queue.put() ends its loop; each decoder closes its own
        // grabber on exit, before the closes below run.
        this.videoDecoding = false;
        this.audioDecoding = false;
        if (audioDecodeThread != null) {
            audioDecodeThread.interrupt();
            try {
                audioDecodeThread.join();
            } catch (InterruptedException ignore) {
            }
        }
        if (videoDecodeThread != null) {
            videoDecodeThread.interrupt();
            try {
                videoDecodeThread.join();
            } catch (InterruptedException ignore) {
            }
        }
        if (audioGrabber != null) {
            try {
                audioGrabber.close();
            } catch (FrameGrabber.Exception ignore) {
            }
        }
        if (videoGrabber != null) {
            try {
                videoGrabber.close();
            } catch (FrameGrabber.Exception ignore) {
            }
        }
    }



}
