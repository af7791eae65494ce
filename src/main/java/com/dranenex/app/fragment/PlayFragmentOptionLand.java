/*
 * Drives a landscape playback-options panel: skip back and forward by a stored step, cycle that
 * step, change music volume, and mark an A-B repeat range on the playing track. The view binding
 * is built by hand in viewBindingInflate, and initListeners wires the buttons to onClick. From
 * there, actions go to the shared MusicService through MusicServiceManager. A and B positions are
 * held in CacheMemoryStaticUtils under "replayAKey" and "replayBKey", so resumeReplay can redraw
 * them when the panel is rebuilt. The repeat state itself is read back from whether the A and B
 * labels hold text. An event-bus listener registered in initViews and removed in onDestroy keeps
 * the volume bar and song title in step with the service.
 */
package com.dranenex.app.fragment;


import android.content.Context;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MMKVUtils;
import com.dranenex.app.utils.MusicUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xutil.common.StringUtils;

import java.util.concurrent.CountDownLatch;

import databinding.PlayFragmentOptionLandBinding;

import com.dranenex.app.R;

import playback.MusicServiceManager;

/**
 * @describe 横屏播放选项界面
 */
@Page(anim = CoreAnim.present)
public class PlayFragmentOptionLand extends BaseBindingFragment<PlayFragmentOptionLandBinding> implements View.OnClickListener {
    /**
     * Set only by setCountDownLatch; initViews polls it to know whether a latch has been handed
     * over yet.
     */
    private boolean isSet = false;
    private AudioManager audioManager;
    /**
     * Reused by updateSong to measure the song title at the label's current text size.
     */
    private Paint paint = new Paint();
    /**
     * Released once by initViews after the views are set up; whoever supplies it through
     * setCountDownLatch can wait on it.
     */
    private CountDownLatch countDownLatch;
    private PlayFragmentLand playFragmentLand;
    @Override
    public TitleBar initTitle() {
        // Returning null means no title bar for this panel.
        return null;
    }

    @Override
    public void initViews() {
        // Registered before anything else so volume and song updates are seen; onDestroy
        // unregisters the same listener instance.
        EventBusUtil.getEvent().register(eventBusListener);
        // Must run before any volume button is used, since onClick reads the audioManager field it
        // sets.
        initAudioVolume();
        resumeReplay();
        //等待 countDownLatch 被设置，最多约3秒
        for (int i = 0; i < 300; i++) {
            if (isSet) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        }
        // Releases whoever waits on this latch, once per initViews. setCountDownLatch is the only
        // place the field is assigned; if it has not run within the roughly 3 second poll above,
        // there is no latch to release.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    @Override
    public void initListeners() {
        // Only the buttons that onClick handles get a listener; the volume bar is wired separately
        // in initAudioVolume.
        binding.skipBack.setOnClickListener(this);
        binding.skipForward.setOnClickListener(this);
        binding.skipIntervals.setOnClickListener(this);
        binding.volumeReduction.setOnClickListener(this);
        binding.volumeIncrease.setOnClickListener(this);
        binding.replay.setOnClickListener(this);
        binding.stop.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.skip_back) {
            // Step is in seconds, default 5; multiplying by 1000 converts it to the milliseconds
            // used by getPosition and seekTo.
            int skipValue = MMKVUtils.getInt("skipKey", 5);
            int position = MusicServiceManager.getInstance().getService().getPosition() - skipValue * 1000;
            // Clamps a backward skip past the start, e.g. position 3000 ms with a 5 s step gives
            // -2000, so the seek goes to 1 instead.
            if (position < 0) {
                position = 1;
            }
            MusicServiceManager.getInstance().getService().seekTo(position);
        } else if (id == R.id.skip_forward) {
            int skipValue = MMKVUtils.getInt("skipKey", 5);
            // No upper clamp here; the forward seek is passed to the service as computed.
            int position = MusicServiceManager.getInstance().getService().getPosition() + skipValue * 1000;
            MusicServiceManager.getInstance().getService().seekTo(position);
        } else if (id == R.id.skip_intervals) {
            int skipValue = MMKVUtils.getInt("skipKey", 5);
            // Cycles the step 5 → 10 → 15 → 20 → 5 and tells the user the new value; a stored
            // value outside these four is left as is, with no toast.
            if (skipValue == 5) {
                MMKVUtils.put("skipKey", 10);
                XToastUtils.toast("当前步进为10秒");
            } else if (skipValue == 10) {
                MMKVUtils.put("skipKey", 15);
                XToastUtils.toast("当前步进为15秒");
            } else if (skipValue == 15) {
                MMKVUtils.put("skipKey", 20);
                XToastUtils.toast("当前步进为20秒");
            } else if (skipValue == 20) {
                MMKVUtils.put("skipKey", 5);
                XToastUtils.toast("当前步进为5秒");
            }

        } else if (id == R.id.volume_reduction) {
            //声音增加
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } else if (id == R.id.volume_increase) {
            //声音减小
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } else if (id == R.id.replay) {
            // One button walks through the A-B states; see doReplay.
            doReplay();
        } else if (id == R.id.stop) {
            stopReplay();
        }
    }

    @Override
    public PlayFragmentOptionLandBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflates fragment_float and never attaches it during inflation; attachToRoot only
        // decides whether it is added to the container afterwards.
        View root = inflater.inflate(com.dranenex.app.R.layout.fragment_float, container, false);
        if (attachToRoot) {
            container.addView(root);
        }
        // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
        LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
        //记录当前查找的控件 id，缺失时用于报错
        int missingId = com.dranenex.app.R.id.vertical_horizontal;
        // Each lookup first records its id in missingId, so the first view not found is the one
        // reported. The binding fields get these views in order: replay, replayA, replayB, stop.
        XUIAlphaTextView replay = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.vertical_horizontal, root);
        if (replay != null) {
            missingId = com.dranenex.app.R.id.replay_a;
            XUIAlphaTextView replayA = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.replay_a, root);
            if (replayA != null) {
                missingId = com.dranenex.app.R.id.video_checkbox;
                XUIAlphaTextView replayB = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.video_checkbox, root);
                if (replayB != null) {
                    missingId = com.dranenex.app.R.id.view;
                    XUIAlphaTextView stop = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.view, root);
                    if (stop != null) {
                        missingId = com.dranenex.app.R.id.skip_back;
                        XUIAlphaImageButton skipBack = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.skip_back, root);
                        if (skipBack != null) {
                            missingId = com.dranenex.app.R.id.skip_forward;
                            XUIAlphaImageButton skipForward = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.skip_forward, root);
                            if (skipForward != null) {
                                missingId = com.dranenex.app.R.id.skip_intervals;
                                XUIAlphaTextView skipIntervals = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.skip_intervals, root);
                                if (skipIntervals != null) {
                                    missingId = com.dranenex.app.R.id.book_name_song;
                                    TextView bookNameSong = (TextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.book_name_song, root);
                                    if (bookNameSong != null) {
                                        missingId = com.dranenex.app.R.id.volume_reduction;
                                        XUIAlphaImageButton volumeReduction = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.volume_reduction, root);
                                        if (volumeReduction != null) {
                                            missingId = com.dranenex.app.R.id.volume_increase;
                                            XUIAlphaImageButton volumeIncrease = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.volume_increase, root);
                                            if (volumeIncrease != null) {
                                                missingId = com.dranenex.app.R.id.volume_bar;
                                                AppCompatSeekBar volumeBar = (AppCompatSeekBar) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.volume_bar, root);
                                                if (volumeBar != null) {
                                                    // Reached only when all eleven child views were
                                                    // found.
                                                    return new PlayFragmentOptionLandBinding(rootLayout, replay, replayA, replayB, stop,
                                                            skipBack, skipForward, skipIntervals, bookNameSong, volumeReduction,
                                                            volumeIncrease, volumeBar);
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
        // Converts the recorded id to its resource name so the exception shows which view the
        // layout lacks.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    private void stopReplay() {
        // Clearing the label text resets the state machine in doReplay, which decides what to do
        // next from whether these labels are empty.
        binding.replayA.setText("");
        binding.replayB.setText("");

        binding.replayA.setVisibility(View.GONE);
        binding.replayB.setVisibility(View.GONE);

        binding.stop.setVisibility(View.GONE);

        // Removing the cached positions stops resumeReplay from showing them again the next time
        // the panel is built.
        CacheMemoryStaticUtils.remove("replayAKey");
        CacheMemoryStaticUtils.remove("replayBKey");
        XToastUtils.toast("关闭复读");

        MusicService musicService = MusicServiceManager.getInstance().getService();

        //关闭 timer
        if (musicService.replayTimer != null) {
            musicService.replayTimer.cancel();
            musicService.replayTimer.purge();
            musicService.replayTimer = null;
        }
    }

    /**
     * 恢复之前的AB复读标记
     */
    private void resumeReplay() {
        Object replayA = CacheMemoryStaticUtils.get("replayAKey");
        Object replayB = CacheMemoryStaticUtils.get("replayBKey");
        // A alone is restored as a half-set range, and both values restore a full range; B without
        // A matches neither branch and leaves the labels hidden.
        if (replayA != null && replayB == null) {
            //仅仅只有A
            binding.replayA.setText("A " + MusicUtil.formatTime(Convert.to(replayA, 0)));

            binding.replayA.setVisibility(View.VISIBLE);

            binding.stop.setVisibility(View.VISIBLE);
        } else if (replayA != null && replayB != null) {
            //AB都有
            binding.replayA.setText("A " + MusicUtil.formatTime(Convert.to(replayA, 0)));
            binding.replayB.setText("B " + MusicUtil.formatTime(Convert.to(replayB, 0)));

            binding.replayA.setVisibility(View.VISIBLE);
            binding.replayB.setVisibility(View.VISIBLE);

            binding.stop.setVisibility(View.VISIBLE);
        }
    }

    private void doReplay() {
        MusicService musicService = MusicServiceManager.getInstance().getService();
        // The current position in milliseconds becomes either A or B, depending on which labels
        // are already filled.
        int position = musicService.getPosition();
        //判断 A B为空
        if (StringUtils.isEmpty(binding.replayA.getText()) && StringUtils.isEmpty(binding.replayB.getText())) {
            binding.replayA.setText("A " + MusicUtil.formatTime(position));
            //存储A的值
            CacheMemoryStaticUtils.put("replayAKey", position);

            binding.replayA.setVisibility(View.VISIBLE);
            binding.stop.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(binding.replayA.getText()) && StringUtils.isEmpty(binding.replayB.getText())) {
            binding.replayB.setText("B " + MusicUtil.formatTime(position));
            //存储B的值
            CacheMemoryStaticUtils.put("replayBKey", position);
            XToastUtils.toast("开始复读");

            binding.replayA.setVisibility(View.VISIBLE);
            binding.replayB.setVisibility(View.VISIBLE);

            binding.stop.setVisibility(View.VISIBLE);
            //判断A B 步进
            int replayAValue = CacheMemoryStaticUtils.get("replayAKey", 0);
            int replayBValue = CacheMemoryStaticUtils.get("replayBKey", 0);
            // Uses the absolute difference, so B may come before A. With A = 10000 and B = 11500
            // the step is 1500, which is at most 2000, so both marks are discarded and the user is
            // warned.
            int step = Math.abs(replayAValue - replayBValue);
            if (step <= 1000 * 2) {
                XToastUtils.warning("范围太短了，至少大于2秒");
                //范围太短了
                binding.replayA.setText("");
                binding.replayB.setText("");

                binding.replayA.setVisibility(View.GONE);
                binding.replayB.setVisibility(View.GONE);

                binding.stop.setVisibility(View.GONE);

                CacheMemoryStaticUtils.remove("replayAKey");
                CacheMemoryStaticUtils.remove("replayBKey");
            } else {
                // A valid range hands repeating over to the service, which owns replayTimer.
                MusicServiceManager.getInstance().getService().scheduleReplay();
            }

        } else {
            // Any other label state, including a third press with both marks set, ends the repeat.
            stopReplay();
        }
    }

    private void initAudioVolume() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is 0 to the stream's maximum index, so progress maps straight to a
        // volume index.
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        binding.volumeBar.setMax(maxVolume);
        binding.volumeBar.setProgress(streamVolume);
        binding.volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is applied only when the drag ends, so intermediate drag positions change
                // nothing; FLAG_REMOVE_SOUND_AND_VIBRATE suppresses feedback sounds.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }
        });
    }

    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            // Buffering, prepared and completion events carry nothing this panel shows, so they
            // are dropped early.
            if (event.getCommand() == Event.Command.BufferingUpdate) {
                return;
            }
            if (event.getCommand() == Event.Command.Prepared) {
                return;
            }
            if (event.getCommand() == Event.Command.Completion) {
                return;
            }

            if (event.getCommand() == Event.Command.setVolume) {
                // setVolume events are expected to carry an Integer; any other payload type throws
                // ClassCastException here.
                int volume = (int) event.getData();
                binding.volumeBar.setProgress(volume);
                return;
            }

            if (event.getCommand() == Event.Command.updateSongInfo) {
                Object data = event.getData();
                // A null payload is ignored here, so updateSong's fallback to the app name is not
                // reached through this listener.
                if (data == null) {
                    return;
                }
                Song item = (Song) event.getData();
                updateSong(item);
            }
        }
    };

    private void updateSong(Song item) {
        if (item != null) {
            // Text is set on the UI thread because events may arrive on another thread. The width
            // measurement below does not wait for this runnable.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.bookNameSong.setText(item.getFileName());
                    binding.bookNameSong.setSelected(true);
                }
            });
            paint.setTextSize(binding.bookNameSong.getTextSize());
            // Width is the measured text plus 50 px of padding, capped at 300 dp. For example, a
            // 400 px title becomes 450 px, which stays under a 900 px cap at density 3.
            float measureText = paint.measureText(item.getFileName());
            measureText += 50;
            int screenWidth = SizeUtils.dp2px(300f);
            //宽度最大 300dp
            if (measureText > screenWidth) {
                binding.bookNameSong.getLayoutParams().width = screenWidth;
            } else {
                binding.bookNameSong.getLayoutParams().width = (int) measureText;
            }
        } else {
            // A null song shows the app name instead, and the label width is left unchanged.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.bookNameSong.setText(R.string.app_name);
                    binding.bookNameSong.setSelected(true);
                }
            });

        }
    }

    public void setCountDownLatch(CountDownLatch countDownLatch) {
        // The latch is assigned before the flag, so once initViews sees isSet it also sees the
        // latch.
        this.countDownLatch = countDownLatch;
        isSet = true;
    }

    public void setPlayFragmentLand(PlayFragmentLand playFragmentLand) {
        this.playFragmentLand = playFragmentLand;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the destroyed fragment's binding is not
        // updated by later events.
        EventBusUtil.getEvent().unregister(eventBusListener);
    }
}
