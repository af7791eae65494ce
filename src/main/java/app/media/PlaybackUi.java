/*
 * Lazily created singleton that manages three floating windows through EasyFloat: a playback
 * control bar, a lyrics strip and a spectrum visualizer, each under its own tag. The first show
 * call builds its window with a ViewBinder that fills this object's view fields; later calls only
 * reshow it. The constructor subscribes to the MessageBus and, when the service exists, loads the
 * current track, whose parsed lyrics updateTrackInfo keeps in the lyrics field. Showing the
 * visualizer starts a UiUpdateTask thread that loops while visualizerRunning is true.
 */
package app.media;

import com.dranenex.app.R;
import android.content.Context;
import android.media.AudioManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.dranenex.app.MyApp;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.components.vis.RmsView;
import com.dranenex.app.model.MediaInfo;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.SongUtil;

import java.util.List;

import app.audio.dsp.ResourceHolder;
import app.eventbus.MessageBus;
import app.listener.PlaybackEventListener;
import app.ui.list.TaskRunnable;

public final class PlaybackUi {
    public static volatile PlaybackUi instance;
    public final AudioManager audioManager;
    public TextView titleView;
    public AppCompatImageView playButton;
    public TextView artistView;
    public TextView albumView;
    public List lyrics;
    public Thread visualizerThread;
    public RmsView rmsView;
    public boolean controlShown = false;
    public boolean lyricsShown = false;
    public boolean visualizerShown = false;
    /**
     * Volatile because the visualizer thread reads it on every pass while the UI thread sets and
     * clears it.
     */
    public volatile boolean visualizerRunning = false;

    /**
     * Double-checked locking: instance being volatile keeps other threads from seeing a half-built
     * object.
     */
    public static PlaybackUi getInstance() {
        if (instance == null) {
            synchronized (PlaybackUi.class) {
                if (instance == null) {
                    instance = new PlaybackUi();
                }
            }
        }
        return instance;
    }

    public PlaybackUi() {
        PlaybackEventListener mListener = new PlaybackEventListener(this, 7);
        audioManager = (AudioManager) MyApp.instance.getSystemService(Context.AUDIO_SERVICE);
        MessageBus.getInstance();
        MessageBus.addListener(mListener);
        // Track info is loaded only if MainActivity holds a service; otherwise lyrics stay null
        // until updateTrackInfo is called.
        if (MainActivity.service != null) {
            updateTrackInfo(MediaPlaybackService.player.mediaInfo);
        }
    }

    public final void showControlFloat() {
        if (controlShown) {
            EasyFloat.show("control");
        } else {
            EasyFloat.Builder floatBuilder = EasyFloat.with(MyApp.instance);
            Integer mLayoutId = Integer.valueOf(R.layout.fragment_float);
            floatBuilder.setLayout(mLayoutId, null);
            floatBuilder.setTag("control");
            floatBuilder.setDragEnable(true);
            // 8388613 is Gravity.END, so the window keeps its end edge in place when its layout
            // changes size.
            floatBuilder.setLayoutChangedGravity(8388613);
            // ViewBinder kind 1 binds the control buttons, 2 the lyrics text views and 0 the
            // RmsView.
            floatBuilder.registerCallbacks(new ViewBinder(this, 1));
            floatBuilder.setShowPattern(ShowPattern.ALL_TIME);
            floatBuilder.show();
            controlShown = true;
        }
    }

    public final void showLyricsFloat() {
        if (lyricsShown) {
            EasyFloat.show("lyrics");
        } else {
            EasyFloat.Builder floatBuilder = EasyFloat.with(MyApp.instance);
            Integer mLayoutId = Integer.valueOf(R.layout.fragment_float_lyrics);
            floatBuilder.setLayout(mLayoutId, null);
            floatBuilder.setTag("lyrics");
            floatBuilder.setDragEnable(true);
            floatBuilder.setLayoutChangedGravity(8388613);
            floatBuilder.registerCallbacks(new ViewBinder(this, 2));
            floatBuilder.setShowPattern(ShowPattern.ALL_TIME);
            floatBuilder.show();
            lyricsShown = true;
        }
    }

    public final void showVisualizer() {
        if (visualizerShown) {
            EasyFloat.show("visualizer");
        } else {
            EasyFloat.Builder floatBuilder = EasyFloat.with(MyApp.instance);
            Integer mLayoutId = Integer.valueOf(R.layout.fragment_float_visualizer);
            floatBuilder.setLayout(mLayoutId, null);
            floatBuilder.setTag("visualizer");
            floatBuilder.setDragEnable(true);
            // Starts at the left edge, halfway down the app area; a 2000 px tall area places it at
            // y = 1000.
            floatBuilder.setLocation(0, ScreenUtils.getAppScreenHeight() / 2);
            floatBuilder.setLayoutChangedGravity(8388613);
            floatBuilder.registerCallbacks(new ViewBinder(this, 0));
            floatBuilder.setShowPattern(ShowPattern.ALL_TIME);
            floatBuilder.show();
            visualizerShown = true;
        }
        // Let a loop still running from an earlier show end before the next one starts.
        Thread previous = visualizerThread;
        // Clearing the flag makes the old loop exit at its next check, and join waits for that, so
        // only one loop reads the sample queue; the caller can block for about one 40 ms frame.
        if (previous != null && previous.isAlive()) {
            visualizerRunning = false;
            try {
                previous.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status; a new loop is still started below.
                Thread.currentThread().interrupt();
            }
        }
        visualizerRunning = true;
        // Turning the ResourceHolder flag on lets samples be queued and lets the loop poll them.
        ResourceHolder.getInstance().flag = true;
        Thread thread = new Thread(new UiUpdateTask(this, 2));
        visualizerThread = thread;
        thread.start();
    }

    /**
     * The hide calls keep each window under its tag, so the next show call only shows it again.
     */
    public final void hideControlFloat() {
        EasyFloat.hide("control");
    }

    public final void hideLyricsFloat() {
        EasyFloat.hide("lyrics");
    }

    /**
     * Also ends the visualizer loop, and the render thread stops queueing samples for it.
     */
    public final void hideVisualizer() {
        EasyFloat.hide("visualizer");
        visualizerRunning = false;
        ResourceHolder.getInstance().flag = false;
    }

    /**
     * A null MediaInfo leaves lyrics and views untouched. Otherwise the lyrics are always
     * reparsed, but the view refresh (TaskRunnable kind 10) is posted only once the control window
     * has bound titleView.
     */
    public final void updateTrackInfo(MediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }
        lyrics = SongUtil.loadLyricsBySeg(mediaInfo.getLyrics());
        if (titleView == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new TaskRunnable(10, this, mediaInfo));
    }
}
