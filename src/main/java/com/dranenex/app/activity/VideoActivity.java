/*
 * Full-screen video playback screen. onCreate hides the system bars, wires the touch, click and
 * seek listeners, and pauses the service's background player. onResume then builds a fresh
 * MediaPlayer on the surface and prepares it from the "path" intent extra. onStop saves the
 * position and releases the audio, and onDestroy also cancels the progress timer. The helper
 * listener and task classes get this activity plus an int selector and share state through its
 * public fields.
 */
package com.dranenex.app.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.blankj.utilcode.util.StringUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.VideoSurface;
import com.dranenex.app.core.BaseActivity;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.PlayUtil;
import com.dranenex.app.utils.ToastUtil;

import java.io.IOException;
import java.util.Timer;

import app.springconfig.ViewTouchHandler;
import app.springconfig.SeekBarChangeHandler;

import app.player.PlaybackController;
import app.player.MediaPlayer;

import app.listener.VideoClickListener;
import app.listener.VideoUiTask;
import app.listener.ProgressTimerTask;
import app.listener.SeekGestureListener;

import app.compat.DelegatingCallback;

public class VideoActivity extends BaseActivity {
    public TextView currentTimeView;
    public AppCompatSeekBar progressBar;
    public TextView totalTimeView;

    public Timer progressTimer;
    public Timer uiTimer;

    public MediaPlayer audioPlayer;

    /**
     * Filled in onStop as playedSamples divided by 88.2, rounded; for example 882000 samples gives
     * 10000.
     */
    public int savedPosition = 0;

    public VideoSurface videoSurface;

    public int videoWidth;
    public int videoHeight;
    public String videoPath;

    public GestureDetector gestureDetector;

    public boolean paused = false;
    public boolean dragging = false;

    public AppCompatImageView overlayImage;

    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from dimming or locking while the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Sticky immersive mode hides the navigation bar, and an edge swipe shows it only briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


        setContentView(R.layout.activity_video);

        currentTimeView = findViewById(R.id.currentTime);
        progressBar = findViewById(R.id.progress);
        totalTimeView = findViewById(R.id.totalTime);

        videoSurface = findViewById(R.id.videoSurface);

        final RelativeLayout touch_view_main = findViewById(R.id.touch_layout);

        // Both a touch and a click listener sit on this layout; under Android rules, a touch
        // handler that returns true stops the click from firing.
        touch_view_main.setOnTouchListener(new ViewTouchHandler(this, 1));

        final View top_view = findViewById(R.id.top_view);
        final View progress_view = findViewById(R.id.progress_view);
        overlayImage = findViewById(R.id.overlay_image);

        touch_view_main.setOnClickListener(new VideoClickListener(this, 0));
        top_view.setOnClickListener(new VideoClickListener(this, 1));

        overlayImage.setImageAlpha(80);

        // Delayed by one second so the task runs after the layout has been shown.
        videoSurface.postDelayed(new VideoUiTask(this, 1), 1000L);

        progress_view.setOnClickListener(new VideoClickListener(this, 2));

        Intent i = getIntent();
        this.videoPath = i.getStringExtra("path");

        MediaPlaybackService service = MainActivity.service;
        // Without the service, setup stops here, so no progress timer, seek listener or gesture
        // detector is created; onResume still runs.
        if (service == null) {
            return;
        }
        PlaybackController player = MediaPlaybackService.player;
        // Pauses the background player so it does not play over this video's sound.
        if (player.isPlaying()) {
            player.pause(false);
            PlayUtil.sendUpdateStateEvent();
        }
        // An empty or missing path only shows a toast, and the timer and seek wiring below are
        // skipped.
        if (StringUtils.isEmpty(videoPath)) {
            ToastUtil.toast("read file error!");
            return;
        }

        // 更新时间进度
        if (progressTimer != null) {
            // Cancels any earlier timer so only one progress task ticks; purge drops the cancelled
            // tasks from its queue.
            progressTimer.cancel();
            progressTimer.purge();
        }
        progressTimer = new Timer();
        // First tick after 50 ms, then every 500 ms.
        progressTimer.schedule(new ProgressTimerTask(this, 0), 50L, 500L);

        progressBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this, 1));

        gestureDetector = new GestureDetector(this, new SeekGestureListener(this));

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rebuilds the fitted layout from the stored video size on rotation; both fields are 0
        // until they are assigned.
        RelativeLayout.LayoutParams params = videoSurface.createFittedLayoutParams(videoWidth, videoHeight);
        videoSurface.setLayoutParams(params);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // create new player
        audioPlayer = new MediaPlayer();

        // A new player is made on each resume, and its fields are reset before the source is set.
        audioPlayer.stop();
        audioPlayer.source = null;
        audioPlayer.durationMs = 0;
        audioPlayer.playedSamples = 0;
        audioPlayer.audioWaiting = false;
        audioPlayer.videoWaiting = false;

        // The surface holder and callback are attached before prepare so decoding has a target
        // from the start.
        audioPlayer.surfaceHolder = videoSurface.getHolder();
        audioPlayer.listener = new DelegatingCallback(this, 16);

        try {
            audioPlayer.source = videoPath;
            audioPlayer.prepare();
        } catch (IOException e) {
            ToastUtil.toast(e.getMessage());
            return;
        }

        // A one-shot task after 500 ms on a Timer that is not stored, so onDestroy cannot cancel
        // it.
        new Timer().schedule(new ProgressTimerTask(this, 1), 500L);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (audioPlayer != null) {
            // Saves the position before stopping, because the next onResume builds a new player
            // from zero.
            this.savedPosition = Math.round(audioPlayer.playedSamples / 88.2f);
            MediaPlayer player = audioPlayer;
            player.stop();
            AudioTrack audioTrack = player.audioTrack;
            if (audioTrack != null) {
                // Frees the native audio resources held by the AudioTrack.
                audioTrack.release();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            MediaPlayer player = audioPlayer;
            player.stop();
            AudioTrack audioTrack = player.audioTrack;
            if (audioTrack != null) {
                audioTrack.release();
            }
        }

        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer.purge();
        }

        // Runs the selector-0 task on its own thread once teardown is done.
        new Thread(new VideoUiTask(this, 0)).start();
    }


    /**
     * Shows or hides the top, bottom and progress bars together; GONE also removes them from the
     * layout.
     */
    public static void setControlsVisible(VideoActivity context, boolean visible) {
        View top_view = context.findViewById(R.id.top_view);
        View bottom_view = context.findViewById(R.id.bottom_view);
        View progress_view = context.findViewById(R.id.progress_view);
        if (visible) {
            top_view.setVisibility(View.VISIBLE);
            bottom_view.setVisibility(View.VISIBLE);
            progress_view.setVisibility(View.VISIBLE);
        } else {
            top_view.setVisibility(View.GONE);
            bottom_view.setVisibility(View.GONE);
            progress_view.setVisibility(View.GONE);
        }
    }

}
