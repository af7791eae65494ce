/*
 * Drives a full-screen now-playing page: a manually built view binding supplies the transport
 * buttons, seek bar, labels and a ViewPager that hosts four child pages. initViews wires click
 * handlers, creates the child pages (each given this fragment and one shared CountDownLatch),
 * restores the saved play mode and starts a delayed song refresh. Playback state comes from a
 * MusicService; BufferingUpdate events from EventBusUtil refresh the seek bar, time labels and
 * play icon unless the user is dragging the seek bar. Play mode, playlist, song index and
 * fullscreen preference are persisted through MMKVUtils keys, and every lifecycle callback that
 * changes visibility re-applies or clears fullscreen.
 */
package com.dranenex.app.fragment;


import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.fragment.dsp.SimpleEffectFragment;
import com.dranenex.app.model.Event;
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
import playback.MusicServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import databinding.PlayFragmentBinding;

@Page(anim = CoreAnim.present)
public class PlayFragmentV1 extends BaseBindingFragment<PlayFragmentBinding> implements View.OnClickListener {

    /**
     * The four child pages, created in initViews and shown in the ViewPager in the order info,
     * spec, lyric, option, so their page indices are 0 to 3.
     */
    private PlayFragmentInfoV1 playFragmentInfoV1;
    private PlayFragmentSpecV1 playSpecFragment;
    private PlayFragmentLyricV1 playInfoFragment;
    private PlayFragmentOptionV1 playFragmentOptionV1;
    /**
     * Null until initViews creates it with a count of 4, one per child page; initUpdateSong waits
     * on it for at most 1500 ms.
     */
    private CountDownLatch countDownLatch = null;
    /**
     * Holds at most one pending task that clears seeking 200 ms after a drag ends; the seek bar
     * callbacks cancel it or replace it.
     */
    private Timer timer;
    /**
     * Set on the UI thread at touch start and cleared on the Timer thread, so it is read from
     * both.
     */
    private boolean seeking = false;


    /**
     * Static helper; it delegates to smoothScrollToSongIndex and does not use the view argument
     * itself.
     */
    public static void scrollToCurrentSong(RecyclerView recyclerView, View view) {
        smoothScrollToSongIndex(recyclerView, view);
    }

    /**
     * Shows the playlist in a bottom sheet, built from the JSON array stored under "playListKey"
     * and scrolled to the saved song index.
     */
    private void bottom() {
        String playListJson = MMKVUtils.getString("playListKey", "");
        Song[] songs = JsonUtil.fromJson(playListJson, Song[].class);
        ArrayList<Song> playList;
        // An empty stored string or a null parse result both fall back to an empty list, so the
        // title then ends in "(0)".
        if (!StringUtils.isEmpty(playListJson) && songs != null) {
            playList = CollectionUtils.newArrayList(songs);
        } else {
            playList = new ArrayList<>();
        }
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        View view = LayoutInflater.from(getContext()).inflate(com.dranenex.app.R.layout.fragment_dsp_crossfeed, null);
        // The sheet height is two thirds of the screen height, truncated to int; a 2400 px screen
        // gives 1600 px.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenHeight() / 1.5f)));
        TextView tvTitle = view.findViewById(R.id.tv_title);
        StatefulLayout statefulLayout = view.findViewById(R.id.statefulLayout);
        RecyclerView recyclerView = view.findViewById(R.id.rv_scroll);
        XUIAlphaImageButton close = view.findViewById(R.id.close);
        statefulLayout.showContent();
        // The title is a string resource followed by the list size in parentheses, such as "(12)"
        // for twelve songs.
        tvTitle.setText(XUtil.getResources().getString(2131951697) + "(" + playList.size() + ")");
        close.setOnClickListener(new ScrollOnClickListener(recyclerView, 1));
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        PlaylistAdapter playlistAdapter = new PlaylistAdapter(getContext(), playList, view);
        // ItemTouchHelperCallback receives the adapter, so the touch gestures it accepts act on
        // the same list the sheet displays.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(playlistAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(playlistAdapter);
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();
        WidgetUtils.transparentBottomSheetDialogBackground(bottomSheetDialog);
        // Jumps without animation to the index saved under "songIndexKey" (default 0), after the
        // adapter is set so the position can resolve.
        recyclerView.scrollToPosition(MMKVUtils.getInt("songIndexKey", 0));
    }


    /**
     * Shows the icon for the saved play mode; only 0, 1 and 2 are mapped, and any other stored
     * value leaves the layout's icon unchanged.
     */
    private void initPlayModel() {
        binding.btnMode.setOnClickListener(this);
        int model = MMKVUtils.getInt("playModelKey", 0);
        // This mode-to-icon mapping must match the one in onClick for btn_mode, or the icon would
        // change on the next tap.
        if (model == 0) {
            binding.btnMode.setImageResource(2131231049);
        } else if (1 == model) {
            binding.btnMode.setImageResource(2131231051);
        } else if (2 == model) {
            binding.btnMode.setImageResource(2131231050);
        }
    }

    /**
     * Animated scroll to the saved song index; it reads MMKV each time, so it follows whatever
     * index was last stored.
     */
    private static void smoothScrollToSongIndex(RecyclerView recyclerView, View view) {
        recyclerView.smoothScrollToPosition(MMKVUtils.getInt("songIndexKey", 0));
    }

    /**
     * Refreshes the seek bar and both time labels from the service; it does nothing when no
     * service is returned.
     */
    private void updatePos() {
        MusicService musicService = e_2.j();
        if (musicService == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Service values are read inside the posted runnable, so they reflect the moment
                // it runs on the UI thread, not the moment of the call.
                int position = musicService.getPosition();
                int duration = musicService.getDuration();
                // binding can be null by the time the runnable runs, so the check sits inside it
                // rather than before posting.
                if (binding == null) {
                    return;
                }
                binding.seekbar.setProgress(position);
                // Max is the track duration in the same units as position, so onStopTrackingTouch
                // can pass the progress straight to seekTo.
                binding.seekbar.setMax(duration);
                binding.position.setText(MusicUtil.formatTime(position));
                // position shows elapsed time and lbtnPositionOrdinal the total duration, both
                // formatted by MusicUtil.formatTime.
                binding.lbtnPositionOrdinal.setText(MusicUtil.formatTime(duration));
            }
        });
    }

    /**
     * Picks one of two play-button icons from isPlaying on the UI thread; like updatePos it skips
     * work without a service or binding.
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
                    binding.ivPlay.setImageResource(2131231043);
                } else {
                    binding.ivPlay.setImageResource(2131231046);
                }
            }
        });
    }

    /**
     * Returns empty extras in place of the ones Fragment would supply, so ViewModels built through
     * the default factory receive none.
     */
    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Index 2 is playInfoFragment, the third page added in initViews; reordering that list changes
     * which page this opens.
     */
    public void goToLyrics() {
        binding.vp.setCurrentItem(2, true);
    }

    @Override
    public void initListeners() {
        binding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While not seeking, progress changes come from updatePos, which sets the position
                // label itself.
                if (seeking) {
                    binding.position.setText(MusicUtil.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While seeking is true, BufferingUpdate events stop moving the thumb, and the
                // position label follows the drag instead. A pending timer from an earlier drag is
                // cancelled, so it cannot clear the flag during this one.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Any pending timer is replaced by a new one.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                // The flag stays true for 200 ms after release, so BufferingUpdate events arriving
                // just after the drag are still ignored.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        seeking = false;
                    }
                }, 200);
                MusicServiceManager.getInstance();
                MusicService musicService = MusicServiceManager.getMusicService();
                // Without a service no seek happens, but the timer still clears the flag.
                if (musicService == null) {
                    return;
                }
                // Seeks to where the thumb was released, in the units set by updatePos.
                musicService.seekTo(seekBar.getProgress());
            }
        });
    }

    @Override
    public TitleBar initTitle() {
        // No TitleBar is supplied for this page.
        return null;
    }

    /**
     * Refreshes the current song's data on a background thread after the child pages have had time
     * to start; it returns at once when there is no current song.
     */
    public void initUpdateSong() {
        Song currentSong = PlayUtil.getCurrentSong();
        if (currentSong == null) {
            return;
        }
        (new Thread(new Runnable() {
            @Override
            public void run() {
                CountDownLatch latch = countDownLatch;

                try {
                    // If initViews has not yet created the latch this falls back to a fixed 1500
                    // ms sleep; otherwise it waits for four countdowns or 1500 ms, whichever comes
                    // first.
                    if (latch == null) {
                        Thread.sleep(1500);
                    } else {
                        countDownLatch.await(1500, TimeUnit.MILLISECONDS);
                    }
                } catch (InterruptedException ignored) {
                }
                MusicUtil.updateSongASYNC(currentSong);
            }
        })).start();
    }

    @Override
    public void initViews() {
        // Registration is tied to the view and undone in onDestroyView.
        EventBusUtil.getEvent().register(eventBusListener);
        binding.ivPlay.setOnClickListener(this);
        binding.playPre.setOnClickListener(this);
        binding.playNext.setOnClickListener(this);
        binding.playlist.setOnClickListener(this);
        binding.ivSoundEffect.setOnClickListener(this);
        binding.btnDsp.setOnClickListener(this);
        // The count of 4 equals the number of child pages set up below.
        countDownLatch = new CountDownLatch(4);
        playSpecFragment = new PlayFragmentSpecV1();
        playSpecFragment.setPlayFragmentV1(this);
        playSpecFragment.setCountDownLatch(countDownLatch);
        playInfoFragment = new PlayFragmentLyricV1();
        playInfoFragment.setPlayFragmentV1(this);
        playInfoFragment.setCountDownLatch(countDownLatch);
        playFragmentInfoV1 = new PlayFragmentInfoV1();
        playFragmentInfoV1.setPlayFragmentV1(this);
        playFragmentInfoV1.setCountDownLatch(countDownLatch);
        playFragmentOptionV1 = new PlayFragmentOptionV1();
        playFragmentOptionV1.setPlayFragmentV1(this);
        playFragmentOptionV1.setCountDownLatch(countDownLatch);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(playFragmentInfoV1);
        fragments.add(playSpecFragment);
        fragments.add(playInfoFragment);
        fragments.add(playFragmentOptionV1);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        binding.vp.setAdapter(fragmentAdapter);
        // A limit of 3 keeps all four pages alive, so none is destroyed when the user swipes away
        // from it.
        binding.vp.setOffscreenPageLimit(fragments.size() - 1);
        // Opens on page 1, the spec page, without animation.
        binding.vp.setCurrentItem(1);
        initPlayModel();
        // Runs after the latch exists, so the background wait uses it and not the fixed sleep.
        initUpdateSong();
    }

    @Override
    public void onClick(View view) {
        // With no service every button is ignored, including the playlist, mode and page buttons
        // that do not use it.
        MusicService musicService = e_2.j();
        if (musicService == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.play_pre:
            case R.id.iv_prev:
                musicService.playPrevious();
                // The icon update is posted to the UI thread, so it reads isPlaying after the
                // service call has returned.
                updateState();
                break;
            case R.id.play_next:
                musicService.playNext();
                updateState();
                break;
            case R.id.iv_play:
                musicService.togglePlayPause();
                updateState();
                break;
            case R.id.playlist:
                // The playlist sheet opens only when ClickUtils.isClickable() returns true.
                if (ClickUtils.isClickable()) {
                    bottom();
                }
                break;
            case R.id.btn_mode:
                // Cycles the mode 0 to 1 to 2 to 0, saving the new value and showing a toast for
                // it; an unknown stored value leaves everything unchanged.
                int modal = MMKVUtils.getInt("playModelKey", 0);
                if (modal == 0) {
                    binding.btnMode.setImageResource(2131231051);
                    MMKVUtils.put("playModelKey", 1);
                    XToastUtils.toast(2131951909);
                } else if (1 == modal) {
                    binding.btnMode.setImageResource(2131231050);
                    MMKVUtils.put("playModelKey", 2);
                    XToastUtils.toast(2131951908);
                } else if (2 == modal) {
                    binding.btnMode.setImageResource(2131231049);
                    MMKVUtils.put("playModelKey", 0);
                    XToastUtils.toast(2131951907);
                }
                break;
            case R.id.iv_dsp:
            case R.id.et_title:
            case R.id.iv_speaker:
            case R.id.tv_artist:
                // These four ids all open LyricsFragment.
                openNewPage(LyricsFragment.class);
                break;
            case R.id.btn_dsp:
                if (ClickUtils.isClickable()) {
                    // The "isFromPlaying" flag of true is passed to DspFragment;
                    // SimpleEffectFragment below gets the same flag.
                    openNewPage(DspFragment.class, "isFromPlaying", true);
                }
                break;
            case R.id.iv_sound_effect:
                if (ClickUtils.isClickable()) {
                    openNewPage(SimpleEffectFragment.class, "isFromPlaying", true);
                }
                break;
        }
    }


    /**
     * Events may arrive off the UI thread; updatePos and updateState post their view work, so this
     * listener touches no views directly.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            if (event.getCommand() == Event.Command.BufferingUpdate) {
                // Skipped while dragging, so the thumb and label are not moved under the user's
                // finger.
                if (seeking) {
                    return;
                }
                updatePos();
                updateState();
            } else if (event.getCommand() == Event.Command.Prepared
                    || event.getCommand() == Event.Command.StateChange) {
                // no action needed
            } else if (event.getCommand() == Event.Command.playSong) {
                // A new song triggers the same asynchronous update that initUpdateSong runs at
                // startup, but without the delay.
                MusicUtil.updateSongASYNC(PlayUtil.getCurrentSong());
            } else if (event.getCommand() == Event.Command.Completion
                    || event.getCommand() == Event.Command.setVolume
                    || event.getCommand() == Event.Command.decodePcm) {
                // no action needed
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves fullscreen with the two colour resources used everywhere fullscreen is cancelled
        // in this class.
        StatusBarUtils.cancelFullScreen(getActivity(),
                getResources().getColor(2131099716),
                getResources().getColor(2131099689));
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops events from reaching a binding that is being torn down.
        EventBusUtil.getEvent().unregister(eventBusListener);
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden pages give up fullscreen at once; when shown again, the saved preference is
        // re-applied in a posted runnable, after the current UI message.
        if (hidden) {
            StatusBarUtils.cancelFullScreen(getActivity(),
                    getResources().getColor(2131099716),
                    getResources().getColor(2131099689));
        } else {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    boolean isFullscreen = MMKVUtils.getBoolean("isFullscreenKey", false);
                    updateStatusBar(isFullscreen);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-applies the saved fullscreen preference, so a change made on another
        // page takes effect here.
        boolean isFullscreen = MMKVUtils.getBoolean("isFullscreenKey", false);
        updateStatusBar(isFullscreen);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void updateBackGround(Bitmap bitmap) {
        // Replaces the root layout's background with the bitmap, wrapped as a drawable by
        // ImageUtils.
        binding.imageViewFull.setBackground(ImageUtils.bitmap2Drawable(bitmap));
    }

    /**
     * 更新状态栏
     *
     * @param isFullscreen 是否全屏显示
     */
    public void updateStatusBar(boolean isFullscreen) {
        // Both branches give vClickInterval the status bar height; fullscreen makes it INVISIBLE,
        // which keeps its space, and windowed mode shows it. The "windowUi" memory-cache entry
        // records the chosen mode.
        if (isFullscreen) {
            CacheMemoryStaticUtils.put("windowUi", true);
            StatusBarUtils.fullScreen(getActivity());
            binding.vClickInterval.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(XUtil.getContext());
            binding.vClickInterval.setVisibility(View.INVISIBLE);
        } else {
            CacheMemoryStaticUtils.put("windowUi", false);
            StatusBarUtils.cancelFullScreen(getActivity(),
                    getResources().getColor(2131099716),
                    getResources().getColor(2131099689));
            StatusBarUtils.translucent(getActivity());
            binding.vClickInterval.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(XUtil.getContext());
            binding.vClickInterval.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public PlayFragmentBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The layout is inflated without attaching, then added to the container only when
        // attachToRoot is true.
        View itemView = inflater.inflate(com.dranenex.app.R.layout.fragment_folder_v2, container, false);
        if (attachToRoot) {
            container.addView(itemView);
        }
        // id reported when a required view cannot be found
        int missingId = R.id.lbtn_position_ordinal;
        // Views are looked up one at a time, and missingId is set to each id before its lookup;
        // when a lookup yields null, control falls through to the exception naming that id.
        XUIAlphaTextView lbtnPositionOrdinal = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(R.id.lbtn_position_ordinal, itemView);
        if (lbtnPositionOrdinal != null) {
            missingId = R.id.play_next;
            XUIAlphaImageButton playNext = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(R.id.play_next, itemView);
            if (playNext != null) {
                // The root view is cast to LinearLayoutCompat and passed to the binding twice, as
                // the root and as imageViewFull.
                LinearLayoutCompat imageViewFull = (LinearLayoutCompat) itemView;
                missingId = R.id.iv_play;
                XUIAlphaImageButton ivPlay = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(R.id.iv_play, itemView);
                if (ivPlay != null) {
                    missingId = R.id.ll_play_model;
                    LinearLayout llPlayModel = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.ll_play_model, itemView);
                    if (llPlayModel != null) {
                        missingId = R.id.btn_mode;
                        XUIAlphaImageButton btnMode = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(R.id.btn_mode, itemView);
                        if (btnMode != null) {
                            missingId = R.id.ll_playlist;
                            LinearLayout llPlaylist = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.ll_playlist, itemView);
                            if (llPlaylist != null) {
                                missingId = R.id.playlist;
                                XUIAlphaImageButton playlist = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(R.id.playlist, itemView);
                                if (playlist != null) {
                                    missingId = R.id.position;
                                    XUIAlphaTextView position = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(R.id.position, itemView);
                                    if (position != null) {
                                        missingId = R.id.play_pre;
                                        XUIAlphaImageButton playPre = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(R.id.play_pre, itemView);
                                        if (playPre != null) {
                                            missingId = R.id.seekbar;
                                            AppCompatSeekBar seekbar = (AppCompatSeekBar) com.bumptech.glide.e_2.findChildViewById(R.id.seekbar, itemView);
                                            if (seekbar != null) {
                                                missingId = R.id.v_click_interval;
                                                View vClickInterval = com.bumptech.glide.e_2.findChildViewById(R.id.v_click_interval, itemView);
                                                if (vClickInterval != null) {
                                                    missingId = R.id.btn_dsp;
                                                    XUIAlphaImageButton btnDsp = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(R.id.btn_dsp,
                                                            itemView);
                                                    if (btnDsp != null) {
                                                        missingId = R.id.iv_sound_effect;
                                                        XUIAlphaImageButton ivSoundEffect = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(R.id.iv_sound_effect,
                                                                itemView);
                                                        if (ivSoundEffect != null) {
                                                            missingId = R.id.vp;
                                                            ViewPager vp = (ViewPager) com.bumptech.glide.e_2.findChildViewById(R.id.vp, itemView);
                                                            if (vp != null) {
                                                                PlayFragmentBinding binding = new PlayFragmentBinding(imageViewFull,
                                                                        lbtnPositionOrdinal, playNext, imageViewFull, ivPlay, btnMode,
                                                                        playlist, position, playPre, seekbar, vClickInterval, btnDsp,
                                                                        ivSoundEffect, vp);
                                                                // 300 ms after inflation the saved fullscreen
                                                                // preference is applied; the runnable keeps a
                                                                // reference to this fragment until it runs.
                                                                imageViewFull.postDelayed(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        boolean isFullscreen = MMKVUtils.getBoolean("isFullscreenKey", false);
                                                                        updateStatusBar(isFullscreen);
                                                                    }
                                                                }, 300);
                                                                return binding;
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
        // The resource name comes from the last id tried; if the seek bar lookup failed, the
        // message names the seekbar id.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
