/*
 * Builds the player's album page from a view binding and keeps it in step with playback through a
 * message-bus listener. The listener is registered in initViews and removed in onDestroyView. Song
 * texts and progress come from MediaPlaybackService.player's MediaInfo and from PlayQueue, and the
 * bus-driven updates check binding before touching views. Buttons get small listener objects that
 * call the static handlers below. A Timer-driven visualizer reads PCM from AppInitializer's audio
 * source, runs an FFT and writes bar levels into the spectrum view. onVisualizerOnClicked and
 * onVisualizerOffClicked swap the cover and spectrum views and start or stop it.
 */
package com.dranenex.app.fragment;

import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.components.SpectrumView2;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.fragment.dsp.DspFragment;
import com.dranenex.app.fragment.dsp.DspSeFragment;
import com.dranenex.app.model.MediaInfo;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.utils.ToastUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import org.jtransforms.fft.FloatFFT_1D;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import app.audio.dsp.AppInitializer;
import app.audio.dsp.Samples;
import app.databinding.FragmentPlayingAlbumBinding;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;
import app.eventbus.MessageTypes;
import app.listener.PlaybackClickListener;
import app.media.PlayQueue;

/**
 * Page 1 of PlayingFragment: the cover (or a spectrum while the visualizer runs), the song texts,
 * progress, transport, play mode, DSP, sound effect and play queue buttons.
 */
@Page(anim = CoreAnim.none)
public class PlayingAlbumFragment extends BaseFragment<FragmentPlayingAlbumBinding> implements View.OnClickListener {

    /** The pager of PlayingFragment; the title opens its lyrics page (index 2). */
    private final ViewPager viewPager;
    /**
     * Kept in a field so the same instance is passed to addListener and removeListener.
     */
    private final AlbumBusListener eventBusListener = new AlbumBusListener(this);
    /**
     * True only between a startVisualizer that passed its checks and the next stopVisualizer.
     */
    private boolean visualizerRunning = false;
    /**
     * Its single background thread runs the spectrum task; null when no visualizer runs.
     */
    private Timer visualizerThread;
    /** Set while the seek bar is dragged, so position messages do not move it. */
    boolean seeking = false;

    /**
     * Leaves viewPager null, so onPagerClicked then does nothing; the system uses this constructor
     * when it recreates the fragment.
     */
    public PlayingAlbumFragment() {
        this(null);
    }

    public PlayingAlbumFragment(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * Returns CreationExtras.Empty, so the default view-model creation receives no extras from
     * this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Null flows through BaseFragment's initTitleBar and createTitleView, so the page gets no
     * title bar view.
     */
    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public void initViews() {
        // Removed again in onDestroyView.
        MessageBus.getInstance().addListener(eventBusListener);

        binding.playModeButton.setOnClickListener(new PlayingAlbumClickListener(this, 0));
        binding.dspButton.setOnClickListener(new PlayingAlbumClickListener(this, 1));
        binding.effectButton.setOnClickListener(new PlayingAlbumClickListener(this, 2));
        binding.playListButton.setOnClickListener(new PlayingAlbumClickListener(this, 3));
        binding.titleView.setOnClickListener(new PlayingAlbumClickListener(this, 4));
        binding.coverView.setOnClickListener(new PlayingAlbumClickListener(this, 5));
        binding.spectrumView.setOnClickListener(new PlayingAlbumClickListener(this, 6));
        binding.nextButton.setOnClickListener(new AlbumClickListener(1));
        binding.previousButton.setOnClickListener(new AlbumClickListener(2));
        binding.playButton.setOnClickListener(new AlbumClickListener(3));
        // Selecting the title is what lets a marquee text view start scrolling.
        binding.titleView.setSelected(true);

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags update the time text here; updateProgressUi sets it itself when
                // position messages move the bar.
                if (fromUser) {
                    binding.timeView.setText(SongUtil.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared before the seek is sent, so the next position message may move the bar
                // again.
                seeking = false;
                // Without a bound service there is nothing to seek.
                if (MainActivity.service != null) {
                    // The target is the bar's progress, which uses the same units as MediaInfo's
                    // duration and position, since setMax and setProgress take them unchanged.
                    MediaPlaybackService.scheduleDelayedSeek(seekBar.getProgress());
                }
            }
        });

        // Runs once at creation so the page shows the current mode, song and play state without
        // waiting for the next bus message.
        updatePlayModeIcon();
        // Any of the three may be null, for example before a song is loaded; the texts then stay
        // as inflated.
        if (MainActivity.service != null && MediaPlaybackService.player != null
                && MediaPlaybackService.player.mediaInfo != null) {
            bindSongInfoView(this, MediaPlaybackService.player.mediaInfo);
        }
        updatePlayState();
    }

    @Override
    public void onDestroyView() {
        // Unregistered first so later messages stop reaching this page. stopVisualizer keeps the
        // Timer thread from reading audio and writing levels once the view is gone.
        MessageBus.getInstance().removeListener(eventBusListener);
        stopVisualizer();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }

    /** Shows a new song: texts, total time and the cover of the queue's current song. */
    public static void bindSongInfoView(PlayingAlbumFragment fragment, MediaInfo info) {
        // Guards against calls made after the view is gone or with no media info.
        if (fragment.binding == null || info == null) {
            return;
        }
        FragmentPlayingAlbumBinding binding = fragment.binding;
        String title = info.getTitle();
        // Falls back to the file name when the tag title is null or empty; for example, a title of
        // "" with file name song.flac shows song.flac.
        binding.titleView.setText(title == null || title.isEmpty() ? info.getFileName() : title);
        binding.artistView.setText(info.getArtist());
        binding.albumView.setText(info.getAlbum());
        // A negative duration is clamped to 0, because a seek bar's max must not be negative.
        binding.seekBar.setMax(Math.max(info.getDuration(), 0));
        binding.seekBar.setProgress(info.getCurrentPosition());
        binding.durationView.setText(SongUtil.formatTime(info.getDuration()));
        binding.timeView.setText(SongUtil.formatTime(info.getCurrentPosition()));
        // The cover comes from the queue's current song, not from the MediaInfo. With no song or
        // no art, Glide loads null and shows the error drawable.
        Song song = PlayQueue.getInstance().getCurrentSong();
        Glide.with(binding.coverView)
                .load(song != null ? song.albumArt : null)
                .placeholder(R.drawable.music_item_default)
                .error(R.drawable.music_item_default)
                .into(binding.coverView);
    }

    /** The play button shows pause while the player plays. */
    void updatePlayState() {
        if (binding == null) {
            return;
        }
        // False whenever the service or player is missing, so the button then shows play.
        boolean playing = MainActivity.service != null && MediaPlaybackService.player != null
                && MediaPlaybackService.player.isPlaying();
        binding.playButton.setImageResource(playing ? R.drawable.playing_stop : R.drawable.playing_play);
    }

    private void updatePlayModeIcon() {
        // Mode 2 shows shuffle, 1 shows repeat, and any other value, 0 included, shows the normal
        // icon.
        int mode = PlayQueue.playMode;
        binding.playModeButton.setImageResource(mode == 2 ? R.drawable.playmodel_random
                : mode == 1 ? R.drawable.playmodel_repeat : R.drawable.playmodel_normal);
    }

    public static void onNextClicked(View view) {
        new PlaybackClickListener(2).onClick(view);
    }

    public static void onPreviousClicked(View view) {
        new PlaybackClickListener(4).onClick(view);
    }

    public static void onPlayPauseClicked(View view) {
        new PlaybackClickListener(1).onClick(view);
    }

    /** Cycles in order, repeat one, shuffle (PlayQueue modes 0, 1, 2). */
    public static void onPlayModeClicked(PlayingAlbumFragment fragment, View view) {
        // Steps 0 → 1 → 2 → 0; for example, from shuffle (2 + 1) % 3 = 0, in order.
        int mode = (PlayQueue.playMode + 1) % 3;
        PlayQueue.getInstance().setPlayMode(mode);
        // The icon reads PlayQueue.playMode again rather than using the local mode.
        fragment.updatePlayModeIcon();
        ToastUtil.toast(mode == 2 ? R.string.play_mode_shuffle : mode == 1 ? R.string.play_mode_single : R.string.play_mode_list);
    }

    /**
     * This handler and the next two open their page with openNewPage instead of inside the current
     * container.
     */
    public static void onDspClicked(PlayingAlbumFragment fragment, View view) {
        fragment.openNewPage(DspFragment.class);
    }

    public static void onSoundEffectClicked(PlayingAlbumFragment fragment, View view) {
        fragment.openNewPage(DspSeFragment.class);
    }

    public static void onPlaylistClicked(PlayingAlbumFragment fragment, View view) {
        fragment.openNewPage(PlayingQueueFragment.class);
    }

    /** Turns to the lyrics page of the pager. */
    public static void onPagerClicked(PlayingAlbumFragment fragment, View view) {
        // Null after the system recreates the fragment through the no-argument constructor, so the
        // click is then ignored.
        if (fragment.viewPager != null) {
            fragment.viewPager.setCurrentItem(2);
        }
    }

    public static void onVisualizerOnClicked(PlayingAlbumFragment fragment, View view) {
        // The views are swapped before starting, since startVisualizer returns early unless the
        // spectrum view is visible.
        fragment.binding.coverView.setVisibility(View.GONE);
        fragment.binding.spectrumView.setVisibility(View.VISIBLE);
        fragment.startVisualizer();
    }

    public static void onVisualizerOffClicked(PlayingAlbumFragment fragment, View view) {
        fragment.stopVisualizer();
        fragment.binding.spectrumView.setVisibility(View.GONE);
        fragment.binding.coverView.setVisibility(View.VISIBLE);
    }

    public boolean isVisualizerRunning() {
        return visualizerRunning;
    }

    /**
     * Feeds the spectrum every 40 ms from the audio the player renders (AppInitializer's source):
     * Hamming window, FFT, the first 60 bins as bar levels that fall back by 6 per frame.
     */
    public void startVisualizer() {
        // Cancels any running timer first, so repeated starts never leave two tasks writing the
        // same levels.
        stopVisualizer();
        // No start without a view or with the spectrum hidden; visualizerRunning then stays false
        // from stopVisualizer.
        if (binding == null || binding.spectrumView.getVisibility() != View.VISIBLE) {
            return;
        }
        visualizerRunning = true;
        AppInitializer.getInstance().initialized = true;
        final SpectrumView2 spectrumView = binding.spectrumView;
        visualizerThread = new Timer();
        // Fixed rate, no initial delay, 40 ms period: about 25 frames a second, all on the Timer's
        // one thread.
        visualizerThread.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                // Raises the Timer thread above default priority; on Android, lower values mean
                // higher priority.
                Process.setThreadPriority(-10);
                byte[] buf = new byte[4096];
                // A read failure is only printed, and the frame goes on with whatever the fresh
                // buffer holds.
                try {
                    AppInitializer.getInstance().audioSource.read(buf);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                float[] channels = Samples.fromPcm16(buf);
                // An empty sample array ends this frame without touching any level.
                if (channels.length == 0) {
                    return;
                }
                float[] tmp = Samples.mono(channels);
                int n = tmp.length;
                for (int i = 0; i < n; i++) {
                    // Hamming weights 0.54 - 0.46·cos(2πi/(n-1)) are 0.08 at both ends and 1.0 in
                    // the middle; for example, n = 5 gives 0.08, 0.54, 1.0, 0.54, 0.08.
                    tmp[i] *= 0.54 - 0.46 * Math.cos(2 * Math.PI * i / (n - 1));
                }
                // Works in place. For even n, tmp[2k] and tmp[2k+1] are the real and imaginary
                // parts of bin k for 0 < k < n/2, while tmp[0] is bin 0 and tmp[1] the real part
                // of bin n/2.
                new FloatFFT_1D(n).realForward(tmp);
                byte[] levels = spectrumView.levels;
                // At most 60 bars, and fewer when the frame has under 121 samples, because 2i + 1
                // < n keeps every read inside tmp.
                for (int i = 0; i < 60 && 2 * i + 1 < n; i++) {
                    float real = tmp[2 * i];
                    float imaginary = tmp[2 * i + 1];
                    // The power re² + im² is capped at 127 before the byte cast; for example, re =
                    // 3 and im = 4 give 25, and any power from 127 up gives 127.
                    byte value = (byte) Math.min(real * real + imaginary * imaginary, Byte.MAX_VALUE);
                    // Bars jump up at once and fall by 6 per frame: a bar at 50 with quieter input
                    // reads 44, then 38. A bar at 3 drops to -3, and the next frame resets it to
                    // the new value, which is at least 0.
                    if (value > levels[i]) {
                        levels[i] = value;
                    } else if (levels[i] > 0) {
                        levels[i] = (byte) (levels[i] - 6);
                    }
                }
                // postInvalidate is used because this runs on the Timer thread; the view redraws
                // from levels on the UI thread.
                spectrumView.postInvalidate();
            }
        }, 0, 40);
    }

    public void stopVisualizer() {
        // Cleared even when no timer exists, so isVisualizerRunning is false after any stop.
        visualizerRunning = false;
        if (visualizerThread != null) {
            // cancel lets a run already in progress finish but schedules no more; purge then drops
            // the cancelled tasks from the queue.
            visualizerThread.cancel();
            visualizerThread.purge();
            visualizerThread = null;
        }
    }

    @Override
    public FragmentPlayingAlbumBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // attachToParent is passed through unchanged; BaseBindingFragment always calls this with
        // false.
        return FragmentPlayingAlbumBinding.inflate(inflater, container, attachToParent);
    }

    /**
     * The album page's bus listener: type 3 (new media) rebinds the song texts, type 2 (position)
     * moves the progress, types 4 and 17 (state) switch the play button. Views are touched on the UI
     * thread only.
     */
    public static final class AlbumBusListener implements MessageListener {
        /**
         * Holds the fragment strongly, so the fragment stays reachable for as long as this
         * listener remains registered on the bus.
         */
        public final PlayingAlbumFragment owner;

        public AlbumBusListener(PlayingAlbumFragment owner) {
            this.owner = owner;
        }

        @Override
        public void registerMessage(Message2 message) {
            // The checks run in order, so a what that matches several types takes only the first
            // matching branch.
            if (MessageTypes.matches(3, message.what)) {
                MediaInfo info = (MediaInfo) message.payload;
                if (info != null) {
                    ThreadUtils.runOnUiThread(new PlayingAlbumRunnable(owner, info, 1));
                }
            } else if (MessageTypes.matches(2, message.what)) {
                MediaInfo info = (MediaInfo) message.payload;
                if (info != null) {
                    // The listener itself is passed, not the fragment, because updateProgressUi
                    // takes the listener and reads its owner.
                    ThreadUtils.runOnUiThread(new PlayingAlbumRunnable(this, info, 0));
                }
            } else if (MessageTypes.matches(4, message.what) || MessageTypes.matches(17, message.what)) {
                // Play state is read fresh from the player on the UI thread; the message's payload
                // is not used here.
                ThreadUtils.runOnUiThread(owner::updatePlayState);
            }
        }

        /** Moves the seek bar and the elapsed time, unless the user is dragging the bar. */
        public static void updateProgressUi(AlbumBusListener listener, MediaInfo info) {
            PlayingAlbumFragment fragment = listener.owner;
            // Skipped during a drag so the thumb stays under the finger, and the time text keeps
            // the drag position set by onProgressChanged.
            if (fragment.binding == null || fragment.seeking) {
                return;
            }
            // The max is set on every update too, so a duration that becomes known later still
            // corrects the bar.
            fragment.binding.seekBar.setMax(Math.max(info.getDuration(), 0));
            fragment.binding.seekBar.setProgress(info.getCurrentPosition());
            fragment.binding.timeView.setText(SongUtil.formatTime(info.getCurrentPosition()));
        }
    }
}
