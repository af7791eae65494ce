/*
 * Runs one of two thread bodies chosen by the constructor: a worker that executes a supplied job
 * for an ExecutorThreadFactory, or an audio loop driven by a PlaybackController. The audio loop
 * polls decoded chunks from the controller's frame queue and sends copies to a PCM16 data source,
 * the spectrum source and a frame holder. It then applies fade-in or fade-out gain and writes the
 * result to the controller's AudioTrack. It shares the controller's ticking, paused, decoding,
 * crossFade and audioTrack fields, and pauses by waiting on PlaybackController.lock until
 * notified. When the loop ends it stops the track, sets the controller state and notifies the
 * service listener.
 */
package app.audio;

import app.audio.dsp.Samples;

import android.media.AudioTrack;
import android.os.StrictMode;
import android.util.Log;


import app.audio.dsp.AppInitializer;
import app.audio.dsp.ResourceHolder;
import app.audio.dsp.TrackState;
import app.dialog.ActionListener;
import app.player.AudioChunk;
import app.player.PlaybackController;
import audio.AudioDataSource;
import audio.AudioSpectrumSource;
import app.ui.list.UiActionRunnable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.service.MediaPlaybackService;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

public final class AudioRenderThread extends Thread {

    // 0: executor worker thread, 1: audio render loop
    public final int mode;
    /**
     * Holds the PlaybackController or the ExecutorThreadFactory, matching mode; run casts it
     * accordingly.
     */
    public final Object target;

    public AudioRenderThread(PlaybackController controller) {
        super();
        this.mode = 1;
        this.target = controller;
    }

    /**
     * The job goes to the Thread constructor, so super.run in mode 0 executes it.
     */
    public AudioRenderThread(ExecutorThreadFactory dispatcher, Runnable job, String name) {
        super(job, name);
        this.mode = 0;
        this.target = dispatcher;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                android.os.Process.setThreadPriority(9);
                ExecutorThreadFactory dispatcher = (ExecutorThreadFactory) target;
                // With this flag set, any network access from this thread kills the process
                // through StrictMode's death penalty.
                if (dispatcher.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(
                            new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }

                // Throwables from the job are caught so the worker ends quietly; they are logged
                // at error level only when that tag allows it.
                try {
                    super.run();
                } catch (Throwable error) {
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", error);
                    }
                }
                break;
            default:
                PlaybackController controller = (PlaybackController) target;
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
                setName("DraneNex-render");
                LogUtils.i("RenderThread-Start");
                boolean allDataFeeded = false;
                controller.ticking = true;
                float[] sample = new float[0];
                int actual = 0;
                while (controller.ticking) {
                    // While paused, the loop blocks on the shared lock until notified, then clears
                    // paused itself; an interrupt ends the loop.
                    if (controller.paused) {
                        synchronized (PlaybackController.lock) {
                            try {
                                PlaybackController.lock.wait();
                                controller.paused = false;
                            } catch (InterruptedException ignored) {
                                break;
                            }
                        }
                    }
                    try {
                        // If frameQueue is null, the previous sample array (initially empty) is
                        // used again for this pass.
                        if (controller.frameQueue != null) {
                            AudioChunk msg = (AudioChunk) controller.frameQueue.poll();
                            if (msg != null) {
                                sample = msg.samples;
                                actual = sample.length;
                            } else {
                                // An empty queue while decoding continues means sleep 5 ms and
                                // poll again; only when decoding has finished and the queue is
                                // empty is all data considered fed.
                                if (controller.decoding || controller.frameQueue.size() > 0) {
                                    Thread.sleep(5L);
                                    continue;
                                }

                                allDataFeeded = true;
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                        break;
                    }
                    // Running count of samples taken from the queue.
                    controller.sampleOffset += actual;
                    // Both copies are taken before any fade gain is applied, so the PCM sink,
                    // spectrum source and frame holder see unscaled samples while only sample
                    // itself is attenuated.
                    float[] channel3 = new float[sample.length];
                    float[] channel4 = new float[sample.length];
                    System.arraycopy(sample, 0, channel3, 0, sample.length);
                    System.arraycopy(sample, 0, channel4, 0, sample.length);
                    AppInitializer appInitializer = AppInitializer.getInstance();
                    byte[] bytes = Samples.toPcm16(channel3);
                    // PCM bytes go to the audio source only once AppInitializer reports
                    // initialized; write failures are swallowed so playback continues.
                    if (appInitializer.initialized) {
                        try {
                            ((AudioDataSource) appInitializer.audioSource).write(bytes);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception ignored) {
                        }
                    }
                    AudioSpectrumSource.getInstance().update(channel4);
                    ResourceHolder resourceHolder = ResourceHolder.getInstance();
                    if (resourceHolder.flag) {
                        try {
                            // drop the oldest frame when the queue is full
                            if (((LinkedBlockingQueue) resourceHolder.holder).remainingCapacity() == 0) {
                                ((LinkedBlockingQueue) resourceHolder.holder).poll();
                            }
                            ((LinkedBlockingQueue) resourceHolder.holder).put(channel4);
                        } catch (Exception ignored) {
                        }
                    }
                    TrackState trackState = controller.crossFade;
                    // Fade-in gain rises linearly over 1300 ms from timestampMs; for example, 650
                    // ms elapsed gives 0.5, and at 1300 ms or later the gain clamps to 1 and the
                    // fade ends.
                    if (trackState.isActive) {
                        trackState.peakLevel =
                                (float) (System.currentTimeMillis() - trackState.timestampMs) / 1300.0F;
                        if (trackState.peakLevel >= 1.0F) {
                            trackState.isActive = false;
                            trackState.peakLevel = 1.0F;
                        }
                        for (int index = 0; index < sample.length; ++index) {
                            sample[index] *= trackState.peakLevel;
                        }
                    }
                    // Fade-out gain falls from 1 to 0 over 1300 ms; at 0 the fade ends and, if a
                    // clock listener is set, its controller is flagged paused and its track
                    // paused, so the next pass blocks on the lock.
                    if (trackState.isMuted) {
                        trackState.peakLevel =
                                1.0F - (float) (System.currentTimeMillis() - trackState.timestampMs)
                                        / 1300.0F;
                        if (trackState.peakLevel <= 0.0F) {
                            trackState.isMuted = false;
                            trackState.peakLevel = 0.0F;
                            ActionListener clock = trackState.clock;
                            if (clock != null) {
                                PlaybackController target2 = (PlaybackController) clock.target;
                                target2.paused = true;
                                target2.audioTrack.pause();
                            }
                        }
                        for (int index = 0; index < sample.length; ++index) {
                            sample[index] *= trackState.peakLevel;
                        }
                    }
                    AudioTrack track = controller.audioTrack;
                    // State 1 is AudioTrack.STATE_INITIALIZED and play state 1 is
                    // PLAYSTATE_STOPPED, so a missing, uninitialized or stopped track ends the
                    // loop.
                    if (track == null || track.getState() != 1
                            || controller.audioTrack.getPlayState() == 1) break;
                    // Write mode 0 is WRITE_BLOCKING, so this call waits until the samples are
                    // queued, which paces the loop to the track's playback rate.
                    controller.audioTrack.write(sample, 0, sample.length, 0);
                }
                // After the loop, a track that is initialized and not already stopped is paused,
                // flushed and stopped; an IllegalStateException from these calls is ignored.
                if (controller.audioTrack != null
                        && controller.audioTrack.getState() != 0) {
                    if (controller.audioTrack.getPlayState() != 1) {
                        try {
                            controller.audioTrack.pause();
                            controller.audioTrack.flush();
                            controller.audioTrack.stop();
                        } catch (IllegalStateException ignored) {
                        }
                    }
                }
                controller.state = 6;
                if (controller.serviceListener != null) {
                    ((MediaPlaybackService) controller.serviceListener).onPlaybackStarted(controller);
                }
                ExecutorService executor;
                // Only the natural end of data, not a stop or a failure, schedules the follow-up
                // UI action on the single-thread pool.
                if (allDataFeeded) {
                    executor = ThreadUtils.getSinglePool();
                    executor.execute(new UiActionRunnable(this, 9));
                }
                LogUtils.i("RenderThread-Finish");
                break;
        }
    }
}
