/*
 * Builds the playback option panel: seek back and forward by a stored step, cycle that step, raise
 * or lower the music stream volume from buttons or a seek bar, run A-B repeat, and show the
 * current song name. The A and B positions live in a static memory cache under "replayAKey" and
 * "replayBKey", so a recreated panel can redraw them through resumeReplay, and stopReplay clears
 * them and cancels the service's replay timer. Event bus messages keep the volume bar and song
 * name in step with the player. After its views are set up, the fragment waits for
 * setCountDownLatch and then counts that latch down to signal it is ready.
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

import databinding.PlayOptionV1Binding;

import com.dranenex.app.R;

import playback.MusicServiceManager;

import androidx.lifecycle.viewmodel.CreationExtras;


@Page(anim = CoreAnim.present)
public class PlayFragmentOptionV1 extends BaseBindingFragment<PlayOptionV1Binding> implements View.OnClickListener {
    /**
     * Stored by setPlayFragmentV1 for the hosting play screen.
     */
    private PlayFragmentV1 playFragmentV1;
    /**
     * Obtained in initAudioVolume; the button and seek bar handlers rely on it being set there
     * first.
     */
    private AudioManager audioManager;

    /**
     * Volatile because setCountDownLatch may run on another thread while initViews polls this
     * flag.
     */
    private volatile boolean isSet = false;
    private volatile CountDownLatch countDownLatch;

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public void initViews() {
        // Registered before any view state is filled in; onDestroy removes the same listener.
        EventBusUtil.getEvent().register(eventBusListener);
        initAudioVolume();
        // Redraws any A-B labels still in the memory cache from an earlier instance of this panel.
        resumeReplay();

        //等待外部设置countDownLatch
        int waitCount = 0;
        // Polls up to 300 times with 10 ms sleeps, about 3 seconds, for setCountDownLatch; an
        // interrupt is ignored and the loop goes on.
        while (waitCount < 300 && !isSet) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
            waitCount++;
        }
        // Counting down tells whoever holds the latch that this panel's views are ready; if the
        // wait timed out and no latch was set, nobody is signalled.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }

    }

    @Override
    public void initListeners() {
        binding.previous.setOnClickListener(this);
        binding.next.setOnClickListener(this);
        binding.longClickto.setOnClickListener(this);

        binding.volumeSub.setOnClickListener(this);
        binding.volumePlus.setOnClickListener(this);

        binding.replay.setOnClickListener(this);
        binding.replayStop.setOnClickListener(this);
    }

    @Override
    public PlayOptionV1Binding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(com.dranenex.app.R.layout.fragment_float_lyrics, container, false);
        // With attachToParent the view is added by hand, since it was inflated with attach set to
        // false.
        if (attachToParent) {
            container.addView(view);
        }
        LinearLayoutCompat root = (LinearLayoutCompat) view;
        int missingId = com.dranenex.app.R.id.vertical_horizontal;
        // missingId is updated before each lookup, so if a result is null the exception below
        // names the first view that was required and absent; all eleven results must be non-null
        // to build the binding.
        XUIAlphaTextView replay = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.vertical_horizontal, view);
        if (replay != null) {
            missingId = com.dranenex.app.R.id.replay_a;
            XUIAlphaTextView replayA = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.replay_a, view);
            if (replayA != null) {
                missingId = com.dranenex.app.R.id.video_checkbox;
                XUIAlphaTextView replayB = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.video_checkbox, view);
                if (replayB != null) {
                    missingId = com.dranenex.app.R.id.view;
                    XUIAlphaTextView replayStop = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.view, view);
                    if (replayStop != null) {
                        missingId = com.dranenex.app.R.id.skip_back;
                        XUIAlphaImageButton previous = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.skip_back, view);
                        if (previous != null) {
                            missingId = com.dranenex.app.R.id.skip_forward;
                            XUIAlphaImageButton next = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.skip_forward, view);
                            if (next != null) {
                                missingId = com.dranenex.app.R.id.skip_intervals;
                                XUIAlphaTextView longClickto = (XUIAlphaTextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.skip_intervals, view);
                                if (longClickto != null) {
                                    missingId = com.dranenex.app.R.id.book_name_song;
                                    TextView name = (TextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.book_name_song, view);
                                    if (name != null) {
                                        missingId = com.dranenex.app.R.id.volume_reduction;
                                        XUIAlphaImageButton volumePlus = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.volume_reduction, view);
                                        if (volumePlus != null) {
                                            missingId = com.dranenex.app.R.id.volume_increase;
                                            XUIAlphaImageButton volumeSub = (XUIAlphaImageButton) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.volume_increase, view);
                                            if (volumeSub != null) {
                                                missingId = com.dranenex.app.R.id.volume_bar;
                                                AppCompatSeekBar volume = (AppCompatSeekBar) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.volume_bar, view);
                                                if (volume != null) {
                                                    return new PlayOptionV1Binding(root, replay, replayA, replayB, replayStop, previous, next,
                                                            longClickto, name, volumePlus, volumeSub, volume);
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
        // Reached only when a required view is absent.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.previous.getId()) {
            // The step is stored in seconds, default 5, and converted to milliseconds for the
            // seek.
            int skipKey = MMKVUtils.getInt("skipKey", 5);
            int position = MusicServiceManager.getInstance().getService().getPosition() - skipKey * 1000;
            // A negative result is clamped to 1 ms: at 3000 ms with a 5 s step, 3000 - 5000 =
            // -2000, so the seek goes to 1.
            if (position < 0) {
                position = 1;
            }

            MusicServiceManager.getInstance().getService().seekTo(position);
        } else if (v.getId() == binding.next.getId()) {
            int skipKey = MMKVUtils.getInt("skipKey", 5);
            // No upper limit is applied here; at 3000 ms with a 5 s step the service receives
            // 8000.
            int position = MusicServiceManager.getInstance().getService().getPosition() + skipKey * 1000;
            MusicServiceManager.getInstance().getService().seekTo(position);
        } else if (v.getId() == binding.longClickto.getId()) {
            int skipKey = MMKVUtils.getInt("skipKey", 5);
            // Cycles the step 5, 10, 15, 20, then back to 5 seconds; a stored value outside these
            // four matches no branch and stays as it is.
            if (skipKey == 5) {
                MMKVUtils.put("skipKey", 10);
                XToastUtils.toast("当前步进为10秒");
            } else if (skipKey == 10) {
                MMKVUtils.put("skipKey", 15);
                XToastUtils.toast("当前步进为15秒");
            } else if (skipKey == 15) {
                MMKVUtils.put("skipKey", 20);
                XToastUtils.toast("当前步进为20秒");
            } else if (skipKey == 20) {
                MMKVUtils.put("skipKey", 5);
                XToastUtils.toast("当前步进为5秒");
            }
        } else if (v.getId() == binding.volumePlus.getId()) {
            // Moves the music stream one step up with no sound or vibration feedback; volumeSub
            // below moves it one step down.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } else if (v.getId() == binding.volumeSub.getId()) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        } else if (v.getId() == binding.replay.getId()) {
            doReplay();
        } else if (v.getId() == binding.replayStop.getId()) {
            stopReplay();
        }
    }


    /**
     * A tap moves the A-B repeat through three states chosen by which labels hold text: neither
     * set records A, only A set records B and starts the repeat, and both set stops it.
     */
    private void doReplay() {
        // Position in milliseconds, as the 2000 ms check below compares it.
        int currentPosition = MusicServiceManager.getInstance().getService().getPosition();
        if (StringUtils.isEmpty(binding.replayA.getText()) && StringUtils.isEmpty(binding.replayB.getText())) {
            binding.replayA.setText("A " + MusicUtil.formatTime(currentPosition));
            // The positions are kept in the memory cache rather than in fields so that
            // resumeReplay can restore them after the view is rebuilt.
            CacheMemoryStaticUtils.put("replayAKey", currentPosition);
            binding.replayA.setVisibility(View.VISIBLE);
            binding.replayStop.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(binding.replayA.getText()) && StringUtils.isEmpty(binding.replayB.getText())) {
            binding.replayB.setText("B " + MusicUtil.formatTime(currentPosition));
            CacheMemoryStaticUtils.put("replayBKey", currentPosition);
            XToastUtils.toast("开始复读");
            binding.replayA.setVisibility(View.VISIBLE);
            binding.replayB.setVisibility(View.VISIBLE);
            binding.replayStop.setVisibility(View.VISIBLE);

            //需要A、B点的范围上，大于2秒
            if (Math.abs(CacheMemoryStaticUtils.get("replayAKey", 0) - CacheMemoryStaticUtils.get("replayBKey", 0)) <= 2000) {
                XToastUtils.warning("范围太短了，至少大于2秒");
                binding.replayA.setText("");
                binding.replayB.setText("");
                binding.replayA.setVisibility(View.GONE);
                binding.replayB.setVisibility(View.GONE);
                binding.replayStop.setVisibility(View.GONE);
                CacheMemoryStaticUtils.remove("replayAKey");
                CacheMemoryStaticUtils.remove("replayBKey");
                return;
            }
            //开始GO
            MusicServiceManager.getInstance().getService().scheduleReplay();
        } else {
            stopReplay();
        }
    }

    /**
     * Mirrors the label state from the cache: A alone shows the A label and stop button, A and B
     * show both labels; if A is missing, nothing is shown even when B is present.
     */
    private void resumeReplay() {
        Object a = CacheMemoryStaticUtils.get("replayAKey");
        Object b = CacheMemoryStaticUtils.get("replayBKey");
        if (a != null && b == null) {
            binding.replayA.setText("A " + MusicUtil.formatTime(Convert.to(a, 0)));
            binding.replayA.setVisibility(View.VISIBLE);
            binding.replayStop.setVisibility(View.VISIBLE);
        } else if (a != null && b != null) {
            binding.replayA.setText("A " + MusicUtil.formatTime(Convert.to(a, 0)));
            binding.replayB.setText("B " + MusicUtil.formatTime(Convert.to(b, 0)));
            binding.replayA.setVisibility(View.VISIBLE);
            binding.replayB.setVisibility(View.VISIBLE);
            binding.replayStop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the labels and the cached points, then cancels and clears the service's replay timer
     * so it no longer fires. It expects the service to be available.
     */
    private void stopReplay() {
        binding.replayA.setText("");
        binding.replayB.setText("");
        binding.replayA.setVisibility(View.GONE);
        binding.replayB.setVisibility(View.GONE);
        binding.replayStop.setVisibility(View.GONE);

        CacheMemoryStaticUtils.remove("replayAKey");
        CacheMemoryStaticUtils.remove("replayBKey");
        XToastUtils.toast("关闭复读");
        MusicService musicService = MusicServiceManager.getInstance().getService();
        if (musicService.replayTimer != null) {
            musicService.replayTimer.cancel();
            musicService.replayTimer.purge();
            // Nulled after cancel so a later stop finds no timer to cancel.
            musicService.replayTimer = null;
        }
    }

    /**
     * Sizes the seek bar to the music stream's range: its max is the stream maximum and its
     * progress the current level, so each bar step is one volume step.
     */
    private void initAudioVolume() {
        //获取AudioManager对象
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        //возвращает текущий уровень громкости
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        //возвращает максимальный уровень громкости
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        binding.volume.setMax(maxVolume);
        binding.volume.setProgress(volume);
        binding.volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is written only when the drag ends, so moving the thumb changes
                // nothing until release.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                );
            }
        });
    }


    public void setPlayFragmentV1(PlayFragmentV1 playFragmentV1) {
        this.playFragmentV1 = playFragmentV1;
    }

    /**
     * Sets the latch before raising isSet, so once initViews sees the flag, the latch it reads is
     * the new one.
     */
    public void setCountDownLatch(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
        isSet = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    /**
     * Reused by updateSong to measure the song name at the view's text size.
     */
    private Paint paint = new Paint();

    /**
     * Posts the text change to the UI thread. The width is the measured name width plus 50 px,
     * capped at 300 dp. For example, a 400 px name gives 450 px, which is below the 600 px cap at
     * a density of 2, so the width is 450.
     */
    private void updateSong(Song currentSong) {
        if (currentSong != null) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.name.setText(currentSong.getFileName());
                    // Selecting the view lets a marquee-ellipsized TextView scroll the name.
                    binding.name.setSelected(true);
                }
            });
            paint.setTextSize(binding.name.getTextSize());
            float textWidth = paint.measureText(currentSong.getFileName());
            textWidth += 50;
            int maxWidth = SizeUtils.dp2px(300);
            if (textWidth > maxWidth) {
                binding.name.getLayoutParams().width = maxWidth;
            } else {
                binding.name.getLayoutParams().width = (int) textWidth;
            }
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.name.setText(R.string.app_name);
                    binding.name.setSelected(true);
                }
            });
        }
    }

    /**
     * Acts on two commands only: setVolume moves the volume bar to the level carried as an
     * Integer, and updateSongInfo passes a non-null Song to updateSong.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {

        @Override
        public void registerMessage(Event event) {
            if (event.getCommand() == Event.Command.BufferingUpdate) {
            } else if (event.getCommand() == Event.Command.Prepared) {
            } else if (event.getCommand() == Event.Command.Completion) {
            } else if (event.getCommand() == Event.Command.setVolume) {
                Object data = event.getData();
                int vol = (Integer) data;
                binding.volume.setProgress(vol);
            } else if (event.getCommand() == Event.Command.decodePcm) {

            } else if (event.getCommand() == Event.Command.updateSongInfo) {
                Object data = event.getData();
                // Null data is ignored, so the shown name stays as it was.
                if (data == null) return;
                Song song = (Song) data;
                updateSong(song);
            }
        }
    };
}
