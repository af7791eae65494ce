/*
 * Shows the current song's name, format line, album cover or a spectrum bar visualizer, and the
 * current lyric line, and pushes a blurred cover to the parent PlayFragmentV1 as its background. A
 * Timer thread polls AudioSpectrumSource and feeds byte chunks to the bar view, but only while bar
 * mode is active (showImage false). Event bus messages drive the rest: BufferingUpdate refreshes
 * the lyric line from the playback position, and updateSongInfo reloads the song, lyrics and
 * cover. initViews waits up to three seconds for setCountDownLatch and then counts the latch down,
 * so another thread can block until this fragment's views are set up.
 */
package com.dranenex.app.fragment;


import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.VisualizerViewRoco;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.LyricsLine;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.PlayUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.ImageUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import audio.AudioSpectrumSource;
import databinding.PlayFragmentSpecBinding;
import dsp.DspUtils;

@Page(anim = CoreAnim.present)
public class PlayFragmentSpecV1 extends BaseBindingFragment<PlayFragmentSpecBinding> implements View.OnClickListener {

    /**
     * Polling timer for the spectrum; startSpecVis replaces it and onDestroy cancels it.
     */
    private Timer specTimer;
    /**
     * True means the cover is shown and the bar hidden; the timer thread reads it to skip spectrum
     * work in cover mode.
     */
    private boolean showImage = true;
    /**
     * Used only to measure the song name's width in updateSong.
     */
    private Paint paint = new Paint();
    /**
     * Parsed lyrics of the current song; null makes updateLyrics show the fixed placeholder text.
     */
    private List<LyricsLine> lyrics;
    /**
     * Parent page, set through the setter; it must be set before a lyrics click, which calls it
     * without a null check.
     */
    private PlayFragmentV1 playFragmentV1;
    /**
     * Set by setCountDownLatch and polled by the wait loop in initViews.
     */
    private boolean isSet = false;

    /**
     * Counted down once, at the end of initViews, and only if it was handed over.
     */
    private CountDownLatch countDownLatch;


    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void initListeners() {
        // Tapping the cover switches to bar mode, and tapping the bar switches back (see onClick).
        binding.showImage.setOnClickListener(this);
        binding.showBar.setOnClickListener(this); // showImage
        binding.lyrics.setOnClickListener(this); // goToLyrics
        // Selected state lets a marquee ellipsize, if the layout sets one, scroll long lyric
        // lines.
        binding.lyrics.setSelected(true);
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    public void setPlayFragmentV1(PlayFragmentV1 playFragmentV1) {
        this.playFragmentV1 = playFragmentV1;
    }

    @Override
    public void initViews() {
        // 注册事件
        EventBusUtil.getEvent().register(eventBusListener);
        // The timer starts before updateShow(true), but cover mode makes each tick return early
        // until the user switches to the bar.
        startSpecVis();
        updateSongInfo();
        updateShow(showImage);

        // wait up to 3 seconds for the latch to be handed over
        for (int i = 0; i < 300; ++i) {
            if (!isSet) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException ignored) {
                }
            } else {
                break;
            }
        }
        // Still null if the setter was not called within the wait, in which case nothing is
        // released here.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    /**
     * The field is assigned before isSet is raised, so the loop in initViews sees the latch once
     * it sees the flag.
     */
    public void setCountDownLatch(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
        isSet = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.showImage:
                updateShow(false);
                break;
            case R.id.showBar:
                updateShow(true);
                break;
            case R.id.lyrics:
            case R.id.title:
            case R.id.songInfo:
            case R.id.songName:
                // Lyric taps are forwarded to the parent page; playFragmentV1 must not be null
                // here.
                playFragmentV1.goToLyrics();
                break;
            case R.id.dsp_icon:
                openNewPage(DspFragment.class);
                break;


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销事件
        EventBusUtil.getEvent().unregister(eventBusListener);
        if (specTimer != null) {
            // Cancel stops the timer thread; purge drops its cancelled tasks before the reference
            // is cleared.
            specTimer.cancel();
            specTimer.purge();
            specTimer = null;
        }

    }

    private void startSpecVis() {
        // Any earlier timer is stopped first so only one polling task writes to the bar.
        if (specTimer != null) {
            specTimer.cancel();
            specTimer.purge();
            specTimer = null;
        }
        specTimer = new Timer();
        // Timer.schedule with a period runs first after 50 ms, then 20 ms after each previous run
        // (fixed delay).
        specTimer.schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                        float[] spectrum = AudioSpectrumSource.getInstance().getSpectrum();
                        if (spectrum == null || spectrum.length <= 0) {
                            return;
                        }
                        if (showImage) {
                            return;
                        }
                        // Each chunk is set as the bar's data and redrawn, with 5 ms between
                        // chunks; three chunks add 15 ms of sleeping to one tick.
                        List<byte[]> bytes = DspUtils.toByteChunks(spectrum);
                        for (byte[] b : bytes) {
                            // Checked for every chunk because the view can go away while this loop
                            // sleeps.
                            if (null == binding) {
                                return;
                            }
                            binding.showBar.waveData = b;
                            // Posts the redraw to the UI thread's next animation frame, since this
                            // code runs on the timer thread.
                            binding.showBar.postInvalidateOnAnimation();
                            try {
                                Thread.sleep(5);
                            } catch (InterruptedException ignored) {
                            }
                        }
                    }
                }
                , 50, 20);
    }

    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {

            // Only BufferingUpdate and updateSongInfo act; the other listed commands do nothing.
            if (event.getCommand() == Event.Command.BufferingUpdate) {
                updateLyrics();
            } else if (event.getCommand() == Event.Command.Prepared) {

            } else if (event.getCommand() == Event.Command.Completion) {

            } else if (event.getCommand() == Event.Command.setVolume) {

            } else if (event.getCommand() == Event.Command.decodePcm) {

            } else if (event.getCommand() == Event.Command.updateSongInfo) {
                // 刷新 歌曲信息
                Object data = event.getData();
                // An event without data is ignored; non-null data must be a Song or the cast
                // throws.
                if (data == null) return;
                Song song = (Song) data;
                updateSong(song);
            }
        }
    };

    private void updateLyrics() {
        MusicService musicService = e_2.j();
        // With no MusicService obtained there is no position to read, so nothing changes.
        if (musicService == null) return;
        // No lyrics loaded: the fixed string resource is shown instead of a line.
        if (lyrics == null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == binding) {
                        return;
                    }
                    binding.lyrics.setText(2131951879);
                }
            });
            return;
        }
        // The line lookup runs off the UI thread; its result is applied on the UI thread.
        ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<LyricsLine>() {

            @Override
            public LyricsLine doInBackground() throws Throwable {
                int position = musicService.getPosition();
                // MusicUtil picks the lyric line that matches the playback position in the
                // service.
                return MusicUtil.getCurrentLine(lyrics, position);
            }

            @Override
            public void onSuccess(LyricsLine currentLine) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == binding) {
                            return;
                        }

                        if (currentLine == null) {
                            binding.lyrics.setText(2131951879);
                        } else {
                            // Text is set only when it changes, so the frequent buffering updates
                            // do not reset the same line.
                            if (!binding.lyrics.getText().equals(currentLine.getText())) {
                                binding.lyrics.setText(currentLine.getText());

                            }

                        }
                    }
                });
            }
        });
    }

    private void updateShow(boolean show) {
        if (show) {
            binding.showImage.setVisibility(View.VISIBLE);
            binding.showBar.setVisibility(View.INVISIBLE);
            showImage = true;
        } else {
            binding.showImage.setVisibility(View.INVISIBLE);
            binding.showBar.setVisibility(View.VISIBLE);
            showImage = false;
            // A fresh 4096-byte all-zero buffer clears the bar until the timer delivers the first
            // spectrum chunk.
            byte[] bs = new byte[4096];
            binding.showBar.waveData = bs;
            binding.showBar.postInvalidateOnAnimation();
        }
    }

    private void updateSongInfo() {
        Song currentSong = PlayUtil.getCurrentSong();
        updateSong(currentSong);
    }

    /**
     * 更新 标题, 封面, 字幕 等等, 从广播中进行调用
     **/
    public void updateSong(Song currentSong) {
        MusicService musicService = e_2.j();
        if (musicService == null) return;
        if (null == binding) return;
        // A missing song, or one with an empty file name or path, shows the default bitmap and
        // fixed name and keeps the old lyrics.
        if (currentSong == null || StringUtils.isEmpty(currentSong.getFileName()) || StringUtils.isEmpty(currentSong.getPath())) {
            Bitmap bitmap = ImageUtils.getBitmap(2131231121);
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.songNameView.setText("若可音乐");
                    binding.albumCover.setImageBitmap(bitmap);
                }
            });
            return;
        }

        // 刷新 歌词
        lyrics = MusicUtil.loadLyricsBySeg(currentSong.getLyrics());

        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == binding) {
                    return;
                }
                binding.songNameView.setText(currentSong.getFileName());
                binding.songInfoView.setText(getFormatInfo(currentSong));
            }
        });

        // Using the view's text size makes the measured width match what the view draws.
        paint.setTextSize(binding.songNameView.getTextSize());
        // Width is the text width plus 50 px, capped at 300 dp; a 400 px name gives 450 px, but on
        // a 1x screen the cap of 300 px wins.
        float songWidth = paint.measureText(currentSong.getFileName()) + 50.0f;
        int maxWidth = SizeUtils.dp2px(300);
        if (songWidth > maxWidth) {
            binding.songNameView.getLayoutParams().width = maxWidth;
        }else {
            binding.songNameView.getLayoutParams().width = (int) songWidth;
        }
        binding.songNameView.setSelected(true);

        // 刷新 封面
        Bitmap bitMap = MusicUtil.getAlbumBitMap(currentSong.getPath());

        // 设置封面
        if (bitMap == null) {
            // Cover missing from the file: the same default bitmap as for an empty song is used.
            bitMap = ImageUtils.getBitmap(2131231121);
        }

        // Blurred copy for the background, with scale 0.1 and a radius from MMKV key
        // playingImageRadiusKey, 20 by default.
        Bitmap bgbm = ImageUtils.fastBlur(bitMap, 0.1f, MMKVUtils.getInt("playingImageRadiusKey", 20));

        // The cover's dominant color tints the spectrum bar for this song.
        int color = MusicUtil.getDominantColorFromThumbnail(bitMap);
        binding.showBar.setColor(color);
        binding.showBar.clearPending = true;

        // A final copy is needed for the anonymous Runnable, since bitMap may have been reassigned
        // above.
        Bitmap finalBitMap = bitMap;
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.albumCover.setImageBitmap(finalBitMap);
                // Unless the custom-background setting is on, the parent's background becomes the
                // blurred cover.
                if (!MMKVUtils.getBoolean("isPlayingCustomKey", false)) {
                    if (playFragmentV1 != null) {
                        playFragmentV1.updateBackGround(bgbm);
                    }
                }
            }
        });

    }

    private String getFormatInfo(Song currentSong) {
        // Sample rate in Hz over 1000, one decimal: 44100 becomes "44.1 khz", followed by bit rate
        // and format.
        return NumberUtils.format(currentSong.getSampleRate() / 1000F, 1) + " khz " + currentSong.getBitRateFormat() + " " + currentSong.getFormat();
    }

    @Override
    public PlayFragmentSpecBinding viewBindingInflate(LayoutInflater inflater, ViewGroup group, boolean attachToParent) {
        // Inflated detached; it is added to the group by hand only when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_folder, group, false);
        if (attachToParent) {
            group.addView(view);
        }
        // id of the first required child that could not be found
        int missingId = R.id.circlebuffer_auto;
        // Required children are looked up in order, and missingId is advanced before each lookup,
        // so the exception names the first child not found.
        XUIAlphaImageView albumCover = (XUIAlphaImageView) com.bumptech.glide.e_2.findChildViewById(R.id.circlebuffer_auto, view);
        if (albumCover != null) {
            missingId = R.id.duration_text;
            CardView showImage = (CardView) com.bumptech.glide.e_2.findChildViewById(R.id.duration_text, view);
            if (showImage != null) {
                missingId = R.id.lyric_text;
                TextView lyrics = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.lyric_text, view);
                if (lyrics != null) {
                    // The inflated view itself is the binding root.
                    LinearLayoutCompat root = (LinearLayoutCompat) view;
                    missingId = R.id.book_name_song;
                    TextView songNameView = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.book_name_song, view);
                    if (songNameView != null) {
                        missingId = R.id.song_info_text;
                        TextView songInfoView = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.song_info_text, view);
                        if (songInfoView != null) {
                            missingId = R.id.show_bar;
                            VisualizerViewRoco showBar = (VisualizerViewRoco) com.bumptech.glide.e_2.findChildViewById(R.id.show_bar, view);
                            if (showBar != null) {
                                return new PlayFragmentSpecBinding(root, albumCover, showImage, lyrics, songNameView, songInfoView, showBar);
                            }
                        }
                    }
                }
            }
        }
        // The resource name makes the error message readable; any missing child ends in this
        // NullPointerException.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
