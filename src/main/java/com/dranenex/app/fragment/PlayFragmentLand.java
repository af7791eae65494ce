/*
 * Drives a landscape now-playing screen: a ViewPager of four child pages, the song title and
 * format line, position and duration, the current lyric line, transport and play-mode buttons, and
 * a playlist bottom sheet. Event-bus messages feed it. BufferingUpdate refreshes position, play
 * state and lyric line through updatePos, updateState and updateLyrics, each posting its view
 * writes to the UI thread. updateSongInfo calls updateSong, which reloads lyrics, title, album
 * art, spectrum colour and blurred background. The lyrics list, the seeking flag and a
 * CountDownLatch shared with the child pages are the state these paths share; initUpdateSong waits
 * on that latch before asking for the first song update.
 */
package com.dranenex.app.fragment;


import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NumberUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.fragment.dsp.SimpleEffectFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.LyricsLine;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.ClickUtils;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.PlayUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.R;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.ImageUtils;
import com.xuexiang.xutil.display.ScreenUtils;
import com.xuexiang.xutil.net.JsonUtil;

import adapter.PlaylistAdapter;

import callback.ItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import databinding.PlayFragmentLandBinding;

import playback.MusicServiceManager;

@Page(anim = CoreAnim.present)
public class PlayFragmentLand extends BaseBindingFragment<PlayFragmentLandBinding> implements View.OnClickListener {
    // 画笔
    private Paint paint = new Paint();
    /**
     * Parsed lyric lines of the current song, replaced by updateSong on each song change; while it
     * is null, updateLyrics shows the placeholder text instead of a line.
     */
    private List<LyricsLine> lyrics;
    /**
     * Created in initViews with a count of 4 and handed to each of the four child pages;
     * initUpdateSong waits on it for at most 1500 ms. If it is still null when initUpdateSong
     * runs, a plain 1500 ms sleep is used instead.
     */
    private CountDownLatch countDownLatch = null;
    /**
     * Holds the one pending task that clears seeking after the user releases the seek bar; each
     * release cancels and replaces it, and onDestroy cancels it.
     */
    private Timer timer;
    /**
     * True from the start of a seek-bar drag until 200 ms after release. While set,
     * BufferingUpdate events are ignored so the playback position does not overwrite the thumb,
     * and dragging updates positionText directly.
     */
    private boolean seeking = false;
    /**
     * Spectrum page; updateSong calls it for both the colour and the album image, so it must be
     * created in initViews before any song update reaches updateSong.
     */
    private PlayFragmentSpecLand playSpecFragment;
    /**
     * Lyric page, placed at pager index 2, which goToLyrics selects.
     */
    private PlayFragmentLyricLand playInfoFragment;
    private PlayFragmentInfoLand playFragmentInfoV1;
    private PlayFragmentOptionLand playFragmentOptionV1;

    /**
     * Smoothly scrolls the list to the index stored under songIndexKey, or to position 0 when
     * nothing is stored; wired to the button in the playlist bottom sheet.
     */
    public static void scrollToSongIndex(RecyclerView recyclerView, View v) {
        recyclerView.smoothScrollToPosition(MMKVUtils.getInt("songIndexKey", 0));
    }

    /**
     * 底部弹出菜单
     */
    private void bottom() {
        // Rebuilds the queue from the JSON array persisted under playListKey, then shows it in a
        // draggable list inside a bottom sheet.
        List<Song> playList;
        String persistedPlaySongList = MMKVUtils.getString("playListKey", "");
        Song[] songArray = JsonUtil.fromJson(persistedPlaySongList, Song[].class);
        // An empty stored string or a JSON parse that yields null both fall back to an empty list,
        // so the sheet still opens and shows a count of 0.
        if (StringUtils.isEmpty(persistedPlaySongList) || songArray == null) {
            playList = new ArrayList<>();
        } else {
            playList = CollectionUtils.newArrayList(songArray);
        }
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(com.dranenex.app.R.layout.fragment_dsp_crossfeed, null);
        // Caps the sheet at 80% of the screen height (1 / 1.25); for example a 2400 px tall screen
        // gives 1920 px.
        int heightMax = (int) (ScreenUtils.getScreenHeight() / 1.25f);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  heightMax));
        TextView textView = view.findViewById(com.dranenex.app.R.id.effect_name);
        StatefulLayout stateView = view.findViewById(com.dranenex.app.R.id.state_layout);
        RecyclerView rv = view.findViewById(com.dranenex.app.R.id.list_view);
        XUIAlphaImageButton back = view.findViewById(com.dranenex.app.R.id.add_button);
        stateView.showContent();
        // Appends the queue size in parentheses to the title string, e.g. a 12-song list ends in
        // "(12)".
        textView.setText(XUtil.getResources().getString(2131951697) + "(" + playList.size() + ")");
        back.setOnClickListener(v -> scrollToSongIndex(rv, v));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        PlaylistAdapter playlistAdapter = new PlaylistAdapter(getContext(), playList, view);
        // Drag and swipe gestures go through ItemTouchHelper, with the callback wrapping the same
        // adapter that the list displays.
        ItemTouchHelperCallback itemTouchHelperCallback = new ItemTouchHelperCallback(playlistAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        touchHelper.attachToRecyclerView(rv);
        rv.setAdapter(playlistAdapter);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // 背景透明
        WidgetUtils.transparentBottomSheetDialogBackground(dialog);
        // Jumps without animation to the current song once the sheet is shown; the sheet's button
        // uses the smooth-scroll variant for the same index.
        rv.scrollToPosition(MMKVUtils.getInt("songIndexKey", 0));
    }

    /**
     * Sample rate in Hz is divided by 1000 and shown with one decimal, followed by the bitrate
     * text and the format; for example 44100 gives "44.1 khz " and then the rest.
     */
    private String getFormatInfo(Song song) {
        return NumberUtils.format(song.getSampleRate() / 1000F, 1) + " khz " + song.getBitRateFormat() + " " + song.getFormat();
    }

    private void initPlayModel() {
        binding.playModeButton.setOnClickListener(this);
        // Only the stored modes 0, 1 and 2 map to an icon; any other value leaves the button's
        // layout icon unchanged.
        int playModel = MMKVUtils.getInt("playModelKey", 0);
        if (playModel == 0) {
            binding.playModeButton.setImageResource(2131231049);
        } else if (1 == playModel) {
            binding.playModeButton.setImageResource(2131231051);
        } else if (2 == playModel) {
            binding.playModeButton.setImageResource(2131231050);
        }
    }

    /**
     * Shows the lyric line that matches the service's current position. The line lookup runs on
     * the CPU pool and only the text change runs on the UI thread.
     */
    private void updateLyrics() {
        MusicService musicService = e_2.j();
        // Without a MusicService nothing is updated, so the previous lyric text stays on screen.
        if (musicService == null) {
            return;
        }
        if (lyrics == null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The binding can already be gone when this posted task runs after the view is
                    // destroyed, so every posted UI task in this class checks it first.
                    if (binding == null) {
                        return;
                    }
                    binding.lyricText.setText(2131951879);
                }
            });
        } else {
            ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<LyricsLine>() {
                @Override
                public LyricsLine doInBackground() throws Throwable {
                    // Position and lookup are read off the UI thread; lyrics is the field as it is
                    // when the task runs, so a song change in between uses the new list.
                    int position = musicService.getPosition();
                    return MusicUtil.getCurrentLine(lyrics, position);
                }

                @Override
                public void onSuccess(LyricsLine currentLine) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (binding == null) {
                                return;
                            }
                            // A null line, for example when the position is before the first timed
                            // line, shows the placeholder text.
                            if (currentLine == null) {
                                binding.lyricText.setText(2131951879);
                            } else {
                                // The text is set only when the line actually changes, so an
                                // unchanged line is not written again on every buffering tick.
                                if (!binding.lyricText.getText().equals(currentLine.getText())) {
                                    binding.lyricText.setText(currentLine.getText());
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Copies position and duration from the service into the seek bar and time labels, then
     * refreshes the lyric line; called for each BufferingUpdate that arrives while not seeking.
     */
    private void updatePos() {
        MusicService musicService = e_2.j();
        if (musicService == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Position and duration are read inside the UI task, so the values shown are those
                // at the time the task runs, not when updatePos was called.
                int position = musicService.getPosition();
                int duration = musicService.getDuration();
                if (binding == null) {
                    return;
                }
                binding.seekBar.setProgress(position);
                binding.seekBar.setMax(duration);
                binding.positionText.setText(MusicUtil.formatTime(position));
                binding.durationText.setText(MusicUtil.formatTime(duration));
            }
        });
        updateLyrics();
    }

    /**
     * Shows the play icon when the service is not playing and the pause icon when it is.
     */
    private void updateState() {
        MusicService musicService = e_2.j();
        if (musicService == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding == null) {
                    return;
                }
                if (!musicService.isPlaying()) {
                    binding.playButton.setImageResource(2131231043);
                } else {
                    binding.playButton.setImageResource(2131231046);
                }
            }
        });
    }

    /**
     * 事件监听器
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            if (event.getCommand() == Event.Command.BufferingUpdate) {
                // Skipping refreshes during a drag keeps the thumb and positionText under the
                // user's control until 200 ms after release.
                if (seeking) {
                    return;
                }
                updatePos();
                updateState();
            } else if (event.getCommand() == Event.Command.Prepared || event.getCommand() == Event.Command.StateChange) {
                // 不做处理
            } else if (event.getCommand() == Event.Command.playSong) {
                // Starts an asynchronous refresh for whatever PlayUtil reports as the current
                // song.
                MusicUtil.updateSongASYNC(PlayUtil.getCurrentSong());
            } else if (event.getCommand() == Event.Command.Completion
                    || event.getCommand() == Event.Command.setVolume
                    || event.getCommand() == Event.Command.decodePcm) {
                // 不做处理
            } else if (event.getCommand() == Event.Command.updateSongInfo) {
                // 歌曲更新
                Object data = event.getData();
                // An updateSongInfo event without data is dropped; any other data is cast to Song,
                // so a non-Song payload would throw ClassCastException here.
                if (data == null) {
                    return;
                }
                Song song = (Song) data;
                updateSong(song);
            }
        }
    };

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public void goToLyrics() {
        // Index 2 is the lyric page in the order built by initViews: info 0, spectrum 1, lyric 2,
        // option 3.
        binding.viewPager.setCurrentItem(2, true);
    }

    @Override
    public void initListeners() {
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Live time text while dragging; when progress changes from playback, updatePos
                // has already set the label.
                if (seeking) {
                    binding.positionText.setText(MusicUtil.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cancels any earlier pending reset so that only the latest release schedules the
                // 200 ms one.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        seeking = false;
                    }
                }, 200);
                // The reset timer is scheduled before this check, so seeking is still cleared even
                // when no service is available to seek.
                MusicService musicService = MusicServiceManager.getInstance().getService();
                if (musicService == null) {
                    return;
                }
                // The seek bar max is the duration set by updatePos, so its progress is passed
                // straight to seekTo in the same units.
                musicService.seekTo(seekBar.getProgress());
            }
        });
        binding.lyricText.setOnClickListener(this);
        // Selected state is what a TextView marquee needs to scroll, so long lyric lines scroll.
        binding.lyricText.setSelected(true);
    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    /**
     * 初始化更新歌曲
     */
    public void initUpdateSong() {
        // Without a current song no update is scheduled and the screen keeps its layout defaults
        // until an updateSongInfo event arrives.
        Song currentSong = PlayUtil.getCurrentSong();
        if (currentSong == null) {
            return;
        }
        // 等待最多1.5秒
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // The wait runs on its own thread so the UI thread is not blocked; interruption
                // only ends the wait early.
                if (countDownLatch == null) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                } else {
                    try {
                        // Returns as soon as all four child pages have counted down, or after 1500
                        // ms, whichever comes first.
                        countDownLatch.await(1500, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
                // Runs even after a timeout, so the update can reach child pages that have not yet
                // counted down.
                MusicUtil.updateSongASYNC(currentSong);
            }
        });
        t.start();
    }

    @Override
    public void initViews() {
        // Paired with the unregister in onDestroyView, so events arrive only while this view
        // exists.
        EventBusUtil.getEvent().register(eventBusListener);
        binding.playButton.setOnClickListener(this);
        binding.previousButton.setOnClickListener(this);
        binding.nextButton.setOnClickListener(this);
        binding.playListButton.setOnClickListener(this);
        binding.effectButton.setOnClickListener(this);
        binding.dspButton.setOnClickListener(this);
        // The count of 4 matches the four child pages each given this latch below.
        countDownLatch = new CountDownLatch(4);
        playSpecFragment = new PlayFragmentSpecLand();
        playSpecFragment.setPlayFragmentV1(this);
        playSpecFragment.setCountDownLatch(countDownLatch);

        playInfoFragment = new PlayFragmentLyricLand();
        playInfoFragment.setPlayFragmentLand(this);
        playInfoFragment.setCountDownLatch(countDownLatch);

        playFragmentInfoV1 = new PlayFragmentInfoLand();
        playFragmentInfoV1.setPlayFragmentV1(this);
        playFragmentInfoV1.setCountDownLatch(countDownLatch);

        playFragmentOptionV1 = new PlayFragmentOptionLand();
        playFragmentOptionV1.setPlayFragmentLand(this);
        playFragmentOptionV1.setCountDownLatch(countDownLatch);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(playFragmentInfoV1);
        fragments.add(playSpecFragment);
        fragments.add(playInfoFragment);
        fragments.add(playFragmentOptionV1);

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(fragmentAdapter);
        // A limit of size - 1 (3) keeps all four pages alive, so every child page stays created
        // while others are shown.
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // Opens on index 1, the spectrum page.
        binding.viewPager.setCurrentItem(1);
        initPlayModel();
        // 初始化更新歌曲
        initUpdateSong();
    }

    /**
     * 事件点击处理
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        // Returns early when no service is available, which also disables the play-mode, playlist,
        // DSP and effect buttons in that case.
        MusicService musicService = e_2.j();
        if (musicService == null) {
            return;
        }
        // Several IDs share one action; the seek bar and other views are handled elsewhere.
        switch (v.getId()) {
            case com.dranenex.app.R.id.circlebuffer_auto:
            case com.dranenex.app.R.id.previous_button:
                musicService.playPrevious();
                updateState();
                break;
            case com.dranenex.app.R.id.lyric_text:
            case com.dranenex.app.R.id.vertical_horizontal:
            case com.dranenex.app.R.id.skip_back:
            case com.dranenex.app.R.id.skip_forward:
                openNewPage(LyricsFragment.class);
                break;
            case com.dranenex.app.R.id.shine_button:
                musicService.playNext();
                updateState();
                break;
            case com.dranenex.app.R.id.play_button:
                musicService.togglePlayPause();
                updateState();
                break;
            case com.dranenex.app.R.id.play_mode_button:
                // 依次切换播放模式 0 -> 1 -> 2 -> 0
                int playModel = MMKVUtils.getInt("playModelKey", 0);
                // A stored value outside 0 to 2 changes nothing, so the mode can only be reset by
                // storing a valid value.
                if (playModel == 0) {
                    binding.playModeButton.setImageResource(2131231051);
                    MMKVUtils.put("playModelKey", 1);
                    XToastUtils.toast(2131951909);
                } else if (1 == playModel) {
                    binding.playModeButton.setImageResource(2131231050);
                    MMKVUtils.put("playModelKey", 2);
                    XToastUtils.toast(2131951908);
                } else if (2 == playModel) {
                    binding.playModeButton.setImageResource(2131231049);
                    MMKVUtils.put("playModelKey", 0);
                    XToastUtils.toast(2131951907);
                }
                break;
            case com.dranenex.app.R.id.play_list_button:
                // The playlist sheet opens only when ClickUtils.isClickable() returns true, so
                // rapid repeated taps do not stack several sheets.
                if (ClickUtils.isClickable()) {
                    bottom();
                }
                break;
            case com.dranenex.app.R.id.dsp_button:
                if (ClickUtils.isClickable()) {
                    // Passes isFromPlaying = true to the DSP page; the effect page below gets the
                    // same flag.
                    openNewPage(DspFragment.class, "isFromPlaying", true);
                }
                break;
            case com.dranenex.app.R.id.effect_button:
                if (ClickUtils.isClickable()) {
                    openNewPage(SimpleEffectFragment.class, "isFromPlaying", true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending seeking reset so the Timer thread does not outlive the fragment.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Restores the non-fullscreen status bar with two fixed colour resources when the screen
        // goes away.
        StatusBarUtils.cancelFullScreen(getActivity(), getResources().getColor(2131099716), getResources().getColor(2131099689));
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so no event is delivered into a binding that is being torn
        // down.
        EventBusUtil.getEvent().unregister(eventBusListener);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Leaving the screen drops fullscreen; returning posts the stored preference to the view
        // so it is applied after the show completes.
        if (hidden) {
            StatusBarUtils.cancelFullScreen(getActivity(), getResources().getColor(2131099716), getResources().getColor(2131099689));
        } else {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    boolean fullscreen = MMKVUtils.getBoolean("isFullscreenKey", false);
                    updateStatusBar(fullscreen);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the stored fullscreen preference each time the fragment resumes.
        boolean fullscreen = MMKVUtils.getBoolean("isFullscreenKey", false);
        updateStatusBar(fullscreen);
    }

    /**
     * 更新背景图片
     *
     * @param bm 位图图像
     */
    public void updateBackGround(Bitmap bm) {
        // Replaces the whole layout background, so the blurred cover fills the screen.
        binding.playLayout.setBackground(ImageUtils.bitmap2Drawable(bm));
    }

    /**
     * 更新歌曲
     *
     * @param currentSong               播放歌曲
     */
    public void updateSong(Song currentSong) {
        // Updates are skipped entirely without a service, leaving the previous song's title, art
        // and lyrics in place.
        if (e_2.j() == null) {
            return;
        }
        // A null song, or one without a file name or path, only resets the title text;
        // songInfoText, lyrics and artwork keep their previous values.
        if (currentSong == null || StringUtils.isEmpty(currentSong.getFileName()) || StringUtils.isEmpty(currentSong.getPath())) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (binding == null) {
                        return;
                    }
                    binding.songNameText.setText("若可音乐");
                }
            });
        } else {
            // 加载歌词
            lyrics = MusicUtil.loadLyricsBySeg(currentSong.getLyrics());
            // lyrics is assigned on the calling thread before this post, while updateLyrics reads
            // it from the CPU pool.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (binding == null) {
                        return;
                    }
                    binding.songNameText.setText(currentSong.getFileName());
                    binding.songInfoText.setText(getFormatInfo(currentSong));
                }
            });
            // The title width is measured with the view's own text size plus 50 px and capped at
            // 300 dp. At density 2 the cap is 600 px, so a 400 px name gives 450 px and a 700 px
            // name gives the cap of 600 px.
            paint.setTextSize(binding.songNameText.getTextSize());
            float textWidth = paint.measureText(currentSong.getFileName()) + 50F;
            int width = SizeUtils.dp2px(300F);
            // 调整宽度，如超出则固定
            if (textWidth > width) {
                binding.songNameText.getLayoutParams().width = width;
            } else {
                binding.songNameText.getLayoutParams().width = (int) textWidth;
            }
            // Selected state starts the marquee for names that are cut off at the cap.
            binding.songNameText.setSelected(true);

            // 获取专辑图片
            Bitmap albumBitMap = MusicUtil.getAlbumBitMap(currentSong.getPath());
            // 使用默认图片
            if (albumBitMap == null) {
                // Songs without readable embedded art use a bundled default image, so the blur and
                // spectrum colour always get a bitmap.
                albumBitMap = ImageUtils.getBitmap(2131231121);
            }

            // 设置频谱颜色
            Bitmap bgbm = ImageUtils.fastBlur(albumBitMap, 0.1F, MMKVUtils.getInt("playingImageRadiusKey", 20));
            // The spectrum colour comes from the unblurred art; the blurred copy is used only for
            // the background.
            playSpecFragment.updateSpecColor(albumBitMap);
            // A final copy lets the runnable capture the bitmap after the reassignment above.
            Bitmap finalAlbumBitMap = albumBitMap;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (binding == null) {
                        return;
                    }
                    // 更改专辑图片
                    playSpecFragment.updateImage(finalAlbumBitMap);
                    // 更新背景
                    boolean isPlayingCustom = MMKVUtils.getBoolean("isPlayingCustomKey", false);
                    // When the custom playing background is enabled, the blurred cover is computed
                    // but not applied.
                    if (!isPlayingCustom) {
                        updateBackGround(bgbm);
                    }
                }
            });
        }
    }

    /**
     * 状态栏更新
     *
     * @param fullscreen 全屏模式
     */
    public void updateStatusBar(boolean fullscreen) {
        // Records the chosen mode under windowUi in the in-memory cache, then sizes the
        // placeholder view to the status bar height in both branches.
        if (fullscreen) {
            CacheMemoryStaticUtils.put("windowUi", true);
            StatusBarUtils.fullScreen(getActivity());
            binding.statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(XUtil.getContext());
            // INVISIBLE keeps the placeholder's height in the layout, so content stays below the
            // status bar area in fullscreen too.
            binding.statusBarView.setVisibility(View.INVISIBLE);
        } else {
            CacheMemoryStaticUtils.put("windowUi", false);
            StatusBarUtils.cancelFullScreen(getActivity(), getResources().getColor(2131099716), getResources().getColor(2131099689));
            // The non-fullscreen branch also makes the status bar translucent, so the visible
            // placeholder occupies the area behind it.
            StatusBarUtils.translucent(getActivity());
            binding.statusBarView.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(XUtil.getContext());
            binding.statusBarView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public PlayFragmentLandBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Builds the binding by hand: it inflates the layout and looks up each required child in a
        // fixed order. id always holds the ID being looked up, so the exception at the end names
        // the first one not found.
        View rootView = inflater.inflate(com.dranenex.app.R.layout.fragment_exception, container, false);
        if (attachToParent) {
            container.addView(rootView);
        }
        // 依次查找必需的子视图，缺失时抛出带资源名的异常
        int id = com.dranenex.app.R.id.duration2;
        // Each step proceeds only when the previous view was found; any null falls through to the
        // exception.
        XUIAlphaTextView durationText = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.duration2, rootView);
        if (durationText != null) {
            id = com.dranenex.app.R.id.lyric_text;
            TextView lyricText = (TextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.lyric_text, rootView);
            if (lyricText != null) {
                id = com.dranenex.app.R.id.shine_button;
                XUIAlphaImageButton nextButton = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.shine_button, rootView);
                if (nextButton != null) {
                    // The inflated root is used both as the binding root and as one of its layout
                    // fields.
                    LinearLayoutCompat root = (LinearLayoutCompat) rootView;
                    id = com.dranenex.app.R.id.play_button;
                    XUIAlphaImageButton playButton = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.play_button, rootView);
                    if (playButton != null) {
                        id = 2131297148;
                        // Checked for presence only; this view is not stored in the binding.
                        if ((LinearLayout) com.bumptech.glide.e_2.findChildViewById(2131297148, rootView) != null) {
                            id = com.dranenex.app.R.id.play_mode_button;
                            XUIAlphaImageButton playModeButton = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.play_mode_button, rootView);
                            if (playModeButton != null) {
                                id = 2131297151;
                                if ((LinearLayout) com.bumptech.glide.e_2.findChildViewById(2131297151, rootView) != null) {
                                    id = com.dranenex.app.R.id.play_list_button;
                                    XUIAlphaImageButton playListButton = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.play_list_button, rootView);
                                    if (playListButton != null) {
                                        id = R.id.position;
                                        XUIAlphaTextView positionText = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(R.id.position, rootView);
                                        if (positionText != null) {
                                            id = com.dranenex.app.R.id.previous_button;
                                            XUIAlphaImageButton previousButton = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.previous_button, rootView);
                                            if (previousButton != null) {
                                                id = com.dranenex.app.R.id.seek_bar2;
                                                AppCompatSeekBar seekBar = (AppCompatSeekBar) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.seek_bar2, rootView);
                                                if (seekBar != null) {
                                                    id = com.dranenex.app.R.id.book_name_song;
                                                    TextView songNameText = (TextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.book_name_song, rootView);
                                                    if (songNameText != null) {
                                                        id = com.dranenex.app.R.id.song_info_text;
                                                        TextView songInfoText = (TextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.song_info_text, rootView);
                                                        if (songInfoText != null) {
                                                            id = 2131297408;
                                                            View statusBarView = com.bumptech.glide.e_2.findChildViewById(2131297408, rootView);
                                                            if (statusBarView != null) {
                                                                id = com.dranenex.app.R.id.dsp_button;
                                                                XUIAlphaImageButton dspButton = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.dsp_button, rootView);
                                                                if (dspButton != null) {
                                                                    id = com.dranenex.app.R.id.effect_button;
                                                                    XUIAlphaImageButton effectButton = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.effect_button, rootView);
                                                                    if (effectButton != null) {
                                                                        id = com.dranenex.app.R.id.view_pager2;
                                                                        ViewPager viewPager = (ViewPager) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.view_pager2, rootView);
                                                                        if (viewPager != null) {
                                                                            // Every required view has been found at this point,
                                                                            // so the binding is fully populated before it is
                                                                            // returned.
                                                                            PlayFragmentLandBinding vb = new PlayFragmentLandBinding(root, durationText, lyricText,
                                                                                    nextButton, root, playButton, playModeButton,
                                                                                    playListButton, positionText, previousButton, seekBar, songNameText,
                                                                                    songInfoText, statusBarView, dspButton, effectButton, viewPager);
                                                                            // The fullscreen preference is applied 300 ms after
                                                                            // inflation, posted to the root view.
                                                                            root.postDelayed(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    boolean fullscreen = MMKVUtils.getBoolean("isFullscreenKey", false);
                                                                                    updateStatusBar(fullscreen);
                                                                                }
                                                                            }, 300);
                                                                            return vb;
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the last ID tried goes
        // into the NullPointerException message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
