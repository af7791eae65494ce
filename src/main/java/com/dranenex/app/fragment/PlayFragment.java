/*
 * Full-screen player page: it drives playback through the shared MusicService and mirrors the
 * service's state into its views. Event-bus callbacks and button taps all funnel into
 * updatePlayState, which refreshes the play icon, position, duration, seek bar, lyrics, title and
 * album art. A two-page ViewPager hosts a spectrum page, which a timer feeds with power spectra,
 * and an info page. Dialogs edit tempo and pitch on the TimeScale of ToneConfigManager's engine
 * and also edit per-page visibility preferences. The seeking flag, enabledSpec, and the A-B replay
 * points kept in the memory cache are shared between these paths. initViews must run before
 * initListeners, and onDestroy undoes the registration and timers.
 */
package com.dranenex.app.fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import adapter.SongListAdapter2;

import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dranenex.app.MainActivity;
import com.dranenex.app.R;
import com.dranenex.app.components.ArcSeekBar;
import com.dranenex.app.components.MarqueeTextView;
import com.dranenex.app.components.ViewPagerIndicator;
import com.dranenex.app.fragment.dsp.EqFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.LyricsLine;
import com.dranenex.app.model.Song;
import com.dranenex.app.model.TimeScale;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.GsonUtil;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.SongUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageButton;
import com.xuexiang.xui.widget.alpha.XUIAlphaTextView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.ScreenUtils;

import manager.ToneConfigManager;

import effect.EffectBus;
import effect.EffectType;

import cache.SharedCache;
import common.SpectrumSource;

import spectrum.Stft;

import message.EffectMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registered as an XPage page that opens with the present animation. The class is its own click
 * listener for every button and its own change listener for the two ArcSeekBar dials in the
 * time-scale dialog.
 */
@Page(name = "播放界面", anim = CoreAnim.present)
public class PlayFragment extends XPageFragment implements View.OnClickListener, ArcSeekBar.OnChangeListener {

    /**
     * Built in the constructor, registered at the end of initListeners and unregistered in
     * onDestroy, so events only reach this page between those calls.
     */
    private EventBusUtil.EventBusListener eventBusListener;
    /**
     * One-shot daemon timer that clears seeking 200 ms after the user releases the seek bar. It is
     * replaced on every release, so only the latest release's reset is pending.
     */
    private Timer timer;
    private AudioManager audioManager;
    /**
     * Root view from inflateView. It is kept so MyGestureListener can shift the whole page with
     * setTranslationY.
     */
    private View inflate;
    /**
     * Half of this value is the downward fling distance at which MyGestureListener closes the
     * page.
     */
    private int screenHeight;
    /**
     * Y coordinate recorded by MyGestureListener.onDown and compared against the end point of a
     * fling.
     */
    private float startY;
    /**
     * Taken from SharedCache once at construction. Only updatePlayState checks it for null; the
     * click and seek handlers use it directly.
     */
    private MusicService musicService;
    private int count = 0;

    private PlaySpecFragment playSpecFragment;
    private PlayInfoFragment playInfoFragment;
    /**
     * Built lazily by initTimeScalePopupIfNeed and then reused for every later open of the
     * time-scale dialog.
     */
    private MaterialDialog timeScalePopup;
    private XUIAlphaImageButton backBtn, playBtn, prevBtn, nextBtn, playModel, playlist, moreinfo,timescale;
    private XUIAlphaImageButton skipLeft,skipRight,replay,toEq;
    private SeekBar playSeekBar;
    private SeekBar volumeSeekBar;
    private XUIAlphaImageButton volumeAdd,volumeReduce;
    private LinearLayout playVolumeCtrl;
    private LinearLayout replayView;
    private TextView replayA;
    private TextView replayB;
    private RelativeLayout lyricsView;
    private TextView lyricsCurrent;
    private TextView lyricsNext;
    /**
     * Parsed lyrics of the current song, replaced by the background load in updatePlayState. Null
     * means no lyrics are shown.
     */
    private List<LyricsLine> lyrics;
    private XUIAlphaTextView position, duration;
    private LinearLayoutCompat playBackGround;
    private ContentResolver contentResolver;
    private MarqueeTextView song;
    private XUIAlphaTextView songer;
    private ViewPagerIndicator indicator;
    private ViewPager viewPager;
    private MainActivity mainActivity;
    /**
     * Accumulates PCM frames across spectrum-timer ticks, so each spectrum it returns covers more
     * than the latest read.
     */
    private Stft stft = new Stft();
    /**
     * Read by the spectrum timer on every tick. Set from the saved preference in startSpecVis and
     * changed by the spectrum switch in the more-options dialog.
     */
    private boolean enabledSpec = true;

    /**
     * True from the moment a drag on the playback seek bar starts until 200 ms after release.
     * While it is true, BufferingUpdate events are dropped.
     */
    private boolean seeking = false;
    private boolean beforeSeekIsPlaying = false ;
    private Timer specTimer = null;
    /**
     * Single-thread pool that onDestroy shuts down.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(1);

    /**
     * The service is fetched here rather than in a lifecycle callback, so SharedCache must already
     * hold it when the fragment is constructed.
     */
    public PlayFragment() {
        musicService = SharedCache.getInstance().getMusicService();
        eventBusListener = new EventBusUtil.EventBusListener() {
            @Override
            public void registerMessage(Event event) {
                if (event.getCommand() == Event.Command.BufferingUpdate) {
                    // Buffering updates are dropped while the user drags. This keeps
                    // updatePlayState from snapping the seek bar back to the old playback position
                    // before the seek lands.
                    if (seeking){
                        return;
                    }

                    // updatePlayState touches views, so each refresh is posted to the UI thread
                    // instead of running on the thread that delivered the event.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updatePlayState();
                        }
                    });

                } else if (event.getCommand() == Event.Command.Prepared) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updatePlayState();
                        }
                    });
                } else if (event.getCommand() == Event.Command.Completion) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updatePlayState();
                        }
                    });
                } else if (event.getCommand() == Event.Command.setVolume) {

                    //设置播放音量
                    if (volumeSeekBar!=null){
                        // The event payload is taken to be an Integer stream volume on the same
                        // 0..max scale that initAudioVolume gave the volume bar.
                        int progress = (int) event.getData();
                        volumeSeekBar.setProgress(progress);
                    }

                } else if (event.getCommand() == Event.Command.decodePcm) {

                    if (!enabledSpec) {
                        return;
                    }

                    event.getData();

                }
            }
        };
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container) {
       // Inflated without a parent, so the layout's root layout parameters are not applied here.
       // The view is stored for the gesture translation.
       inflate = inflater.inflate(R.layout.play, null);
        return inflate;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void initViews() {
        // Binds every view first, because the init helpers called below and initListeners all
        // dereference these fields.
        backBtn = (XUIAlphaImageButton) findViewById(R.id.back);
        viewPager = (ViewPager) findViewById(R.id.viewPage);

        replayView = (LinearLayout) findViewById(R.id.play_replay_view);
        replayA = (TextView) findViewById(R.id.replay_a);
        replayB = (TextView) findViewById(R.id.replay_b);

        moreinfo = (XUIAlphaImageButton) findViewById(R.id.moreinfo);
        indicator = (ViewPagerIndicator) findViewById(R.id.indicator);
        lyricsCurrent = (TextView) findViewById(R.id.lyrics_current);
        lyricsNext = (TextView) findViewById(R.id.lyrics_next);
        lyricsView = (RelativeLayout) findViewById(R.id.lyrics_view);
        playVolumeCtrl = (LinearLayout) findViewById(R.id.play_volume_ctrl);
        volumeSeekBar = (SeekBar) findViewById(R.id.play_volumn);
        volumeAdd = (XUIAlphaImageButton) findViewById(R.id.play_volume_add);
        volumeReduce = (XUIAlphaImageButton) findViewById(R.id.play_volume_reduce);
        playlist = (XUIAlphaImageButton) findViewById(R.id.play_list);
        timescale = (XUIAlphaImageButton) findViewById(R.id.timescale);
        replay = (XUIAlphaImageButton) findViewById(R.id.replay);
        toEq = (XUIAlphaImageButton) findViewById(R.id.to_eq);
        skipLeft =  (XUIAlphaImageButton) findViewById(R.id.play_skip_left);
        skipRight =  (XUIAlphaImageButton) findViewById(R.id.play_skip_right);
        prevBtn = (XUIAlphaImageButton) findViewById(R.id.play_prev);
        nextBtn = (XUIAlphaImageButton) findViewById(R.id.play_next);
        playModel = (XUIAlphaImageButton) findViewById(R.id.play_model);
        playBtn = (XUIAlphaImageButton) findViewById(R.id.play_play);
        playSeekBar = (SeekBar) findViewById(R.id.play_seekBar);
        playBackGround = (LinearLayoutCompat) findViewById(R.id.play_bg);
        song = (MarqueeTextView) findViewById(R.id.play_song);
        songer = (XUIAlphaTextView) findViewById(R.id.play_songer);
        position = (XUIAlphaTextView) findViewById(R.id.position);
        duration = (XUIAlphaTextView) findViewById(R.id.duration);

        // Restores the play-mode icon, the volume bar and the A-B replay labels before the first
        // state refresh.
        initPlayModel();

        initAudioVolume();
        resumeReplay();

        // The first refresh is delayed 200 ms rather than run inline. It still depends on
        // playSpecFragment and playInfoFragment, which are created just below.
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                updatePlayState();
            }
        }, 200);
        playSpecFragment = new PlaySpecFragment();
        playInfoFragment = new PlayInfoFragment();
        List<XPageFragment> fragments = Arrays.asList(playSpecFragment, playInfoFragment);
        final FragmentAdapter<XPageFragment> adapter = new FragmentAdapter<>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With two pages, a limit of one keeps both fragments created. Spectrum and album updates
        // therefore always reach live fragments, whichever page is showing.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        // The indicator count is fixed at two to match the fragment list above.
        indicator.setTotal(2);
        indicator.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the dot indicator in step with swipes. The scroll callbacks around it are
                // deliberately empty.
                indicator.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //可视化
        startSpecVis();

        initOtherView();


    }

    /**
     * Applies the saved visibility of the volume row, the skip buttons and the lyrics box; each
     * defaults to visible. GONE here removes a control's space from the layout.
     */
    private void initOtherView(){
        if (SPStaticUtils.getBoolean("playingVolumeKey",true)){
            playVolumeCtrl.setVisibility(View.VISIBLE);
        }else{
            playVolumeCtrl.setVisibility(View.GONE);
        }

        if (SPStaticUtils.getBoolean("playingStepKey",true)){
            skipLeft.setVisibility(View.VISIBLE);
            skipRight.setVisibility(View.VISIBLE);
        }else{
            skipLeft.setVisibility(View.GONE);
            skipRight.setVisibility(View.GONE);
        }

        if (SPStaticUtils.getBoolean("playingLyricsKey",true)){
            lyricsView.setVisibility(View.VISIBLE);
        }else{
            lyricsView.setVisibility(View.GONE);
        }



    }

    /**
     * Chooses the icon for the saved play mode 0, 1 or 2. Any other stored value leaves the
     * layout's default icon. The same mapping is cycled in onClick.
     */
    private void initPlayModel() {
        playModel.setOnClickListener(this);
        int model = SPUtils.getInstance().getInt("playModelKey", 0);
        if (model == 0) {
            playModel.setImageResource(R.drawable.repeat_playing_all_ic);
        } else if (1 == model) {
            playModel.setImageResource(R.drawable.order_playing_ic);
        } else if (2 == model) {
            playModel.setImageResource(R.drawable.repeat_playing_one_ic);
        }
    }

    /**
     * The bar's range is 0 to the music stream's maximum, and it starts at the current level. The
     * system volume is written only when the finger lifts, not on every progress change, with the
     * flag that removes any queued sound or vibration feedback.
     */
    private void initAudioVolume() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取最大值
        volumeSeekBar.setMax(streamMaxVolume);
        volumeSeekBar.setProgress(streamVolume);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void initListeners() {
        // Must run after initViews, since every field used here is bound there. Long presses get
        // separate handlers: stop A-B replay, cycle the skip step, and open EqFragment, while a
        // short tap on the same EQ button opens DspFragment.
        backBtn.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        timescale.setOnClickListener(this);
        prevBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        playlist.setOnClickListener(this);
        replay.setOnClickListener(this);
        toEq.setOnClickListener(this);
        moreinfo.setOnClickListener(this);
        skipLeft.setOnClickListener(this);
        skipRight.setOnClickListener(this);
        lyricsView.setOnClickListener(this);
        replay.setOnLongClickListener(this::onReplayLongClick);
        skipLeft.setOnLongClickListener(PlayFragment::onSkipBackLongClick);
        skipRight.setOnLongClickListener(PlayFragment::onSkipForwardLongClick);
        toEq.setOnLongClickListener(this::onEqLongClick);
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Marks the drag so buffering events stop moving the bar under the finger.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cancels any earlier pending reset so a quick second release does not clear
                // seeking too early.
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }

                // A daemon timer, so this short reset never keeps the JVM alive.
                timer = new Timer(true);

                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        seeking = false;
                    }
                }, 200);

                // Progress is in the same unit as MusicService.getPosition, which the skip buttons
                // treat as milliseconds.
                musicService.seekTo(seekBar.getProgress());
            }
        });

        EventBusUtil.getEvent().register(eventBusListener);
    }

    /**
     * Switch callback for the time-scale dialog. It flips the engine TimeScale's enabled flag and
     * re-applies the tone configuration right away.
     */
    private static void applyTimeScaleSwitch(CompoundButton b, boolean on) {
        TimeScale timeScale = ToneConfigManager.getInstance().engine.getTimeScale();

        timeScale.setEnabled(on);
        ToneConfigManager.getInstance().apply();
    }

    //弹框
    //创建
    private void initTimeScalePopupIfNeed(){
        // Builds the dialog only once. onPopupShown, attached below, re-syncs the widgets with the
        // engine's current values on every show.
        if (this.timeScalePopup != null) {
            return;
        }

        this.timeScalePopup = new MaterialDialog
                .Builder(getContext())
                .title("时间拉伸器")
                .customView(R.layout.timescale, true)
                .fullScreen(true)
                .build();

        // Switches the StatefulLayout in the custom view to its content state so the controls are
        // visible.
        StatefulLayout stateLayout = timeScalePopup.findViewById(R.id.state_layout);
        stateLayout.showContent();
        this.timeScalePopup.setOnDismissListener(this::onPopupDismiss);
        this.timeScalePopup.setOnShowListener(this::onPopupShown);
    }

    /**
     * Confirmation dialog for the reset button. Only the positive button resets; negative or
     * dismiss leaves the values as they are.
     */
    private void showResetDialog(ArcSeekBar tempoView,ArcSeekBar pitchtView,View v){
        MaterialDialog  dialog = new MaterialDialog.Builder(getContext())
                .fullScreen(true)
                .title(R.string.reset_timescale)
                .content(R.string.reset_timescale_content)
                .positiveText(R.string.lab_yes)
                .negativeText(R.string.lab_no).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        resetPitchAndTempo(tempoView,pitchtView,dialog,which);
                    }
                })
                .show();

    }


    /**
     * Restores neutral values, pitch 0 and tempo 1, applies them, redraws both dials, and
     * announces the change on EffectBus.
     */
    private void resetPitchAndTempo(ArcSeekBar tempoView,ArcSeekBar pitchtView,MaterialDialog dialog,DialogAction which){
        TimeScale timeScale = ToneConfigManager.getInstance().engine.getTimeScale();
        timeScale.setPitch(0f);
        timeScale.setTempo(1f);

        ToneConfigManager.getInstance().apply();
        setComValue(timeScale,tempoView,pitchtView);
        updateEffect();
    }

    /**
     * Maps engine values onto the dials. Tempo progress is tempo*100 on 0..200, so tempo 1.0 gives
     * 100. Pitch progress is pitch*100+1200 on 0..2400, so pitch -3.5 gives 850 and the range is
     * -12 to +12.
     */
    private void setComValue(TimeScale timeScale,ArcSeekBar tempoView,ArcSeekBar pitchtView){
        tempoView.setMax(200);
        pitchtView.setMax(2400);
        // 同步到UI
        int tempoPro = Math.round(timeScale.getTempo() * 100);
        int pitchPro = Math.round(timeScale.getPitch() * 100 + 1200);
        tempoView.setProgress(tempoPro);
        pitchtView.setProgress(pitchPro);
        tempoView.setLabelText(Convert.to(timeScale.getTempo(),""));
        pitchtView.setLabelText(Convert.to(timeScale.getPitch(),""));
    }
    /**
     * Runs on every show of the reused dialog. Widgets are looked up again and listeners are
     * reassigned, which replaces the ones set on the previous show.
     */
    private void onPopupShown(DialogInterface dialog) {
        TimeScale timeScale = ToneConfigManager.getInstance().engine.getTimeScale();
        Switch onOffSwitch = this.timeScalePopup.findViewById(R.id.sw_timescale_onoff);
        XUIAlphaImageButton gotoSettings = this.timeScalePopup.findViewById(R.id.goto_settings);
        ArcSeekBar tempoView = this.timeScalePopup.findViewById(R.id.seekBar_Tempo);
        ArcSeekBar pitchtView = this.timeScalePopup.findViewById(R.id.seekBar_Pitch);

        XUIAlphaImageButton timescale_tempo_add = this.timeScalePopup.findViewById(R.id.timescale_tempo_add);
        XUIAlphaImageButton timescale_pitch_add = this.timeScalePopup.findViewById(R.id.timescale_pitch_add);
        XUIAlphaImageButton timescale_tempo_reduce = this.timeScalePopup.findViewById(R.id.timescale_tempo_reduce);
        XUIAlphaImageButton timescale_pitch_reduce = this.timeScalePopup.findViewById(R.id.timescale_pitch_reduce);

        setProgressStyle(tempoView);
        setProgressStyle(pitchtView);

        // The checked state is set before the listener is attached, so syncing the switch does not
        // call applyTimeScaleSwitch.
        onOffSwitch.setChecked(timeScale.isEnabled());
        setComValue(timeScale,tempoView,pitchtView);

        onOffSwitch.setOnCheckedChangeListener(PlayFragment::applyTimeScaleSwitch);
        gotoSettings.setOnClickListener(v->showResetDialog(tempoView,pitchtView,v));

        tempoView.setOnChangeListener(this);
        pitchtView.setOnChangeListener(this);

        // The plus and minus buttons each move their value by one hundredth through
        // addChangeSeekBar or reduceChangeSeekBar.
        timescale_tempo_add.setOnClickListener(v -> addTempoClicked(this,tempoView,v));
        timescale_pitch_add.setOnClickListener(v -> addPitchClicked(this,pitchtView,v));
        timescale_tempo_reduce.setOnClickListener(v -> reduceTempoClicked(this,tempoView,v));
        timescale_pitch_reduce.setOnClickListener(v -> reducePitchClicked(this,pitchtView,v));
    }
    /**
     * Uses the same theme color for the track and the progress arc.
     */
    private void setProgressStyle(ArcSeekBar arcSeekBar){
        int color =  getResources().getColor(R.color.themeSettleColor);
        arcSeekBar.setNormalColor(color);
        arcSeekBar.setProgressColor(color);
    }

    /**
     * Static forwarders used by the button lambdas. Each passes the fragment in as context and
     * calls the matching instance method.
     */
    private static void addTempoClicked(PlayFragment context, ArcSeekBar arcSeekBar,  View tempoView) {
        context.addTempo(arcSeekBar,tempoView);
    }

    private static void addPitchClicked(PlayFragment context, ArcSeekBar arcSeekBar, View pitchView) {
        context.addPitch(arcSeekBar,pitchView);
    }

    private static void reducePitchClicked(PlayFragment context,ArcSeekBar arcSeekBar, View pitchtView) {
        context.reducePitch(arcSeekBar,pitchtView);
    }

    /**
     * Steps a value up by 0.01 on the matching dial and returns the new value; when the step would
     * pass the cap, it shows a toast and returns the input unchanged. For tempo 1.00:
     * round(100+1)=101, shown as 1.01. For pitch 0.50: round(50+1200+1)=1251, giving
     * (1251-1200)/100=0.51. The caps are progress 200 for tempo, 2400 (pitch +12) for pitch, and
     * 50 for any other dial id.
     */
    private float addChangeSeekBar(ArcSeekBar arcSeekBar,float progress){
        float currVal = progress;

        if (arcSeekBar.getId() == R.id.seekBar_Tempo) {
            int tempoPro = Math.round(currVal * 100 + 1);
            if(tempoPro > 200){
                XToastUtils.info(R.string.max_value);
                return progress;
            }
            currVal = tempoPro / 100.0f;
            arcSeekBar.setProgress(tempoPro);
            arcSeekBar.setLabelText(Convert.to(currVal,""));
        } else if (arcSeekBar.getId() == R.id.seekBar_Pitch) {
            // pitch 中心在 1200
            int pitchPro = Math.round(currVal * 100 + 1200 + 1) ;
            if(pitchPro > 2400){
                XToastUtils.info(R.string.max_value);
                return progress;
            }
            currVal = (pitchPro -1200) / 100.0f;
            arcSeekBar.setProgress(pitchPro);
            arcSeekBar.setLabelText(Convert.to(currVal,""));
        }else{
            int otherPro = Math.round(currVal * 100 + 1);
            if(otherPro > 50){
                XToastUtils.info(R.string.max_value);
                return progress;
            }
            currVal = otherPro / 100.0f;
            arcSeekBar.setProgress(otherPro);
            arcSeekBar.setLabelText(Convert.to(currVal,""));
        }
        return currVal;
    }

    /**
     * Mirror of addChangeSeekBar with a floor of progress 0 on every dial. Tempo 0.01 steps to
     * 0.00; the next press gives -1, is refused with a toast and returns 0.00. For pitch, progress
     * 0 is -12.00.
     */
    private float reduceChangeSeekBar(ArcSeekBar arcSeekBar,float progress){
        float currVal = progress;

        if (arcSeekBar.getId() == R.id.seekBar_Tempo) {
            int tempoPro = Math.round(currVal * 100 - 1);
            if(tempoPro < 0){
                XToastUtils.info(R.string.min_value);
                return progress;
            }
            currVal = tempoPro / 100.0f;
            arcSeekBar.setProgress(tempoPro);
            arcSeekBar.setLabelText(Convert.to(currVal,""));
        } else if (arcSeekBar.getId() == R.id.seekBar_Pitch) {
            // pitch 中心在 1200
            int pitchPro = Math.round(currVal * 100 + 1200 - 1);
            if(pitchPro < 0){
                XToastUtils.info(R.string.min_value);
                return progress;
            }
            currVal = (pitchPro - 1200) / 100.0f;
            arcSeekBar.setProgress(pitchPro);
            arcSeekBar.setLabelText(Convert.to(currVal,""));
        }else{
            int otherPro = Math.round(currVal * 100 - 1);
            if(otherPro < 0){
                XToastUtils.info(R.string.min_value);
                return progress;
            }
            currVal = otherPro / 100.0f;
            arcSeekBar.setProgress(otherPro);
            arcSeekBar.setLabelText(Convert.to(currVal,""));
        }
        return currVal;
    }

    private static void reduceTempoClicked(PlayFragment context, ArcSeekBar arcSeekBar,View tempoView) {
        context.reduceTempo(arcSeekBar,tempoView);
    }

    /**
     * Each of the four tempo and pitch handlers reads the engine TimeScale, stores the stepped
     * value, sends the time-scale EffectBus message, and applies the tone configuration.
     */
    private  void reduceTempo(ArcSeekBar arcSeekBar,View tempoView){
        TimeScale timeScale = ToneConfigManager.getInstance().engine.getTimeScale();
        timeScale.setTempo(reduceChangeSeekBar(arcSeekBar,timeScale.getTempo()));
        updateEffect();
        ToneConfigManager.getInstance().apply();
    }



    private  void addTempo(ArcSeekBar arcSeekBar,View tempoView){
        TimeScale timeScale = ToneConfigManager.getInstance().engine.getTimeScale();
        timeScale .setTempo(addChangeSeekBar(arcSeekBar,timeScale.getTempo()));
        updateEffect();
        ToneConfigManager.getInstance().apply();
    }

    private  void addPitch(ArcSeekBar arcSeekBar,View pitchtView){
        TimeScale timeScale = ToneConfigManager.getInstance().engine.getTimeScale();
        timeScale .setPitch(addChangeSeekBar(arcSeekBar,timeScale.getPitch()));
        updateEffect();
        ToneConfigManager.getInstance().apply();
    }

    private  void reducePitch(ArcSeekBar arcSeekBar,View pitchtView){
        TimeScale timeScale = ToneConfigManager.getInstance().engine.getTimeScale();
        timeScale.setPitch(reduceChangeSeekBar(arcSeekBar,timeScale.getPitch()));
        updateEffect();
        ToneConfigManager.getInstance().apply();
    }

    private void onPopupDismiss(DialogInterface dialog) {
    }


    // 自定义手势监听器
    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private MyGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            startY = e.getY();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A positive deltaY means the finger moved down. With a screenHeight of 2000, a fling
            // more than 1000 px downward pops the page. Any upward fling moves the root view up by
            // deltaY and is not consumed.
            float endY = e2.getY();
            float deltaY = endY - startY;

            // 判断滑动方向
            if (deltaY > screenHeight/2) {
                popToBack();
                return true; // 消耗事件
            } else if (deltaY < 0) {
                inflate.setTranslationY(deltaY);
            }
            return false; // 事件未消耗
        }

    }


    /**
     * Writes the same key initOtherView reads and updates the volume row immediately, so the
     * change shows without reopening the page.
     */
    private void applyMusicVolumeSwitch(CompoundButton b, boolean on) {
        SPStaticUtils.put("playingVolumeKey",on);
        if (on){
            playVolumeCtrl.setVisibility(View.VISIBLE);
        }else{
            playVolumeCtrl.setVisibility(View.GONE);
        }
    }

    private void applyMusicStepSwitch(CompoundButton b, boolean on) {
        SPStaticUtils.put("playingStepKey",on);
        if (on){
            skipLeft.setVisibility(View.VISIBLE);
            skipRight.setVisibility(View.VISIBLE);
        }else{
            skipLeft.setVisibility(View.GONE);
            skipRight.setVisibility(View.GONE);

        }
    }

    /**
     * Besides showing or hiding the visualizer, this sets enabledSpec, which makes the spectrum
     * timer and the decodePcm branch skip their work while off.
     */
    private void applyMusicSpecSwitch(CompoundButton b, boolean on) {
        SPStaticUtils.put("playingSpecKey",on);
        if (on){
            playSpecFragment.showVis();
            enabledSpec = true;
        }else{
            //隐藏可视化窗
            playSpecFragment.hideVis();
            enabledSpec = false;
        }
    }




    /**
     * Turning lyrics off here uses INVISIBLE, which keeps the box's space until the next
     * initOtherView, where the same preference gives GONE.
     */
    private void applyMusicLycSwitch(CompoundButton b, boolean on) {
        SPStaticUtils.put("playingLyricsKey",on);
        if (on){
            lyricsView.setVisibility(View.VISIBLE);
        }else{
            lyricsView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Each checkbox is set from its saved preference, defaulting to true, before its listener is
     * attached. That way the initial sync does not rewrite preferences or toggle views.
     */
    private void initMoreDialog(final MaterialDialog dialog, DialogInterface dialogInterface) {
        CheckBox musicVolumeSwitch = dialog.findViewById(R.id.music_volume_switch);
        CheckBox musicStepSwitch = dialog.findViewById(R.id.step_switch);
        CheckBox spectrumSwitch = dialog.findViewById(R.id.music_spectrum_switch);
        CheckBox lyricsSwitch = dialog.findViewById(R.id.music_lyrics_switch);
        musicVolumeSwitch.setChecked(SPStaticUtils.getBoolean("playingVolumeKey",true));
        musicStepSwitch.setChecked(SPStaticUtils.getBoolean("playingStepKey",true));
        spectrumSwitch.setChecked(SPStaticUtils.getBoolean("playingSpecKey",true));
        lyricsSwitch.setChecked(SPStaticUtils.getBoolean("playingLyricsKey",true));
        musicVolumeSwitch.setOnCheckedChangeListener(this::applyMusicVolumeSwitch);
        musicStepSwitch.setOnCheckedChangeListener(this::applyMusicStepSwitch);
        spectrumSwitch.setOnCheckedChangeListener(this::applyMusicSpecSwitch);
        lyricsSwitch.setOnCheckedChangeListener(this::applyMusicLycSwitch);

    }

    /**
     * A new dialog is built on each tap. Its checkboxes are wired in the show listener, so they
     * are looked up once the dialog is showing.
     */
    private void showMore(){

        MaterialDialog   dialog =new MaterialDialog
                .Builder(this.getContext())
                .customView(R.layout.play_more_dialog, true)
                .fullScreen(true)
                .title("播放页功能键配置")
                .build();
        MaterialDialog finalDialog = dialog;
        dialog.setOnShowListener((dialogInterface)->{
            initMoreDialog( finalDialog,dialogInterface);
        });
        dialog.show();
    }



    /**
     * Clears both labels and both cache keys so doReplay starts again from point A, then tells the
     * service to stop repeating. It goes through mainActivity.musicService, which is set only when
     * the host is MainActivity.
     */
    private void stopReplay(){
        replayA.setText("");
        replayB.setText("");
        CacheMemoryStaticUtils.remove("replayAKey");
        CacheMemoryStaticUtils.remove("replayBKey");
        XToastUtils.toast("关闭复读");
        mainActivity.musicService.stopReplay();
    }


    /**
     * Returning true consumes the long press, so the normal replay click does not also fire.
     */
    private boolean onReplayLongClick(View v) {
        //复读长按事件
        stopReplay();
        return true;
    }

    /**
     * Cycles the skip step 5 → 20 → 15 → 10 → 5 seconds. A stored value outside these four is left
     * as is, with no toast.
     */
    private static boolean onSkipBackLongClick(View v) {
        int skip = SPStaticUtils.getInt("skipKey", 5);
        if (skip == 5) {
            SPStaticUtils.put("skipKey",20);
            XToastUtils.toast("当前步进为20秒");
        } else if (skip == 20) {
            SPStaticUtils.put("skipKey",15);
            XToastUtils.toast("当前步进为15秒");

        } else if (skip == 15) {
            SPStaticUtils.put("skipKey",10);
            XToastUtils.toast("当前步进为10秒");

        } else if (skip == 10) {
            SPStaticUtils.put("skipKey",5);
            XToastUtils.toast("当前步进为5秒");

        }

        return true;
    }

    /**
     * Cycles the skip step the other way, 5 → 10 → 15 → 20 → 5 seconds, using the same preference
     * key as the back button.
     */
    private static boolean onSkipForwardLongClick(View v) {
        int skip = SPStaticUtils.getInt("skipKey", 5);
        if (skip == 5) {
            SPStaticUtils.put("skipKey",10);
            XToastUtils.toast("当前步进为10秒");
        } else if (skip == 10) {
            SPStaticUtils.put("skipKey",15);
            XToastUtils.toast("当前步进为15秒");

        } else if (skip == 15) {
            SPStaticUtils.put("skipKey",20);
            XToastUtils.toast("当前步进为20秒");

        } else if (skip == 20) {
            SPStaticUtils.put("skipKey",5);
            XToastUtils.toast("当前步进为5秒");

        }
        return true;
    }

    private boolean onEqLongClick(View v) {
        openPage(EqFragment.class);
        return true;
    }


    /**
     * One dispatcher for every button registered in initListeners and initPlayModel.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                popToBack();
                break;
            case R.id.moreinfo:
                // 更多配置
                showMore();
                break;
            case R.id.timescale://时间拉伸器
                // The dialog must exist before show, so the lazy builder always runs first.
                initTimeScalePopupIfNeed();
                this.timeScalePopup.show();
                break;
            case R.id.play_view_type:
                //切换
                if (enabledSpec) {
                    enabledSpec = false;
                } else {
                    enabledSpec = true;
                }
                break;
            case R.id.play_play:
                // Each playback command is followed by an immediate refresh, so the icons do not
                // wait for the next service event.
                musicService.togglePlayPause();
                updatePlayState();
                break;
            case R.id.play_prev:
                musicService.playPrevious();
                updatePlayState();
                break;
            case R.id.play_next:
                musicService.playNext();
                updatePlayState();
                break;
            case R.id.play_model:
                // Cycles the saved play mode 0 → 1 → 2 → 0 and sets the icon that initPlayModel
                // would pick for the new value.
                int model = SPUtils.getInstance().getInt("playModelKey", 0);
                if (model == 0) {
                    playModel.setImageResource(R.drawable.order_playing_ic);
                    SPUtils.getInstance().put("playModelKey", 1);
                } else if (1 == model) {
                    playModel.setImageResource(R.drawable.repeat_playing_one_ic);
                    SPUtils.getInstance().put("playModelKey", 2);
                } else if (2 == model) {
                    playModel.setImageResource(R.drawable.repeat_playing_all_ic);
                    SPUtils.getInstance().put("playModelKey", 0);
                }
                break;
            case R.id.play_list:
                bottom();
                break;
            case R.id.play_skip_left:
                // Step is in seconds and position in milliseconds. With position 3000 and step 5,
                // the result is 3000-5000 = -2000, which is clamped to 1.
                int skip = SPStaticUtils.getInt("skipKey", 5);
                int position1 = mainActivity.musicService.getPosition();
                int left = position1 - (skip * 1000);
                if (left < 0) {
                    left = 1;
                }
                mainActivity.musicService.seekTo(left);
                break;
            case R.id.play_skip_right:
                int skip1 = SPStaticUtils.getInt("skipKey", 5);
                int i = mainActivity.musicService.getPosition();
                // Forward skip adds the step in milliseconds; for example 60000 + 10*1000 gives
                // 70000, which is passed to seekTo as computed.
                int i1 = i + (skip1 * 1000);
                mainActivity.musicService.seekTo(i1);
                break;
            case R.id.replay:
                doReplay();
                break;
            case R.id.to_eq:
                openPage(DspFragment.class);
                break;
            case R.id.lyrics_view:
                openPage(LyricsFragment.class);
                break;
        }
    }

    /**
     * A three-state toggle driven by the two labels. Both empty: mark A at the current position. A
     * only: mark B and start replay. Both set: stop replay.
     */
    private void doReplay() {
        int position = mainActivity.musicService.getPosition();
        if (StringUtils.isEmpty(replayA.getText()) && StringUtils.isEmpty(replayB.getText())) {
            replayA.setText("A " + MusicUtil.formatTime(position));
            CacheMemoryStaticUtils.put("replayAKey", position);
        } else if (!StringUtils.isEmpty(replayA.getText()) && StringUtils.isEmpty(replayB.getText())) {
            replayB.setText("B " + MusicUtil.formatTime(position));
            CacheMemoryStaticUtils.put("replayBKey", position);
            XToastUtils.toast("开始复读");
            // Both points are read back from the memory cache, so the check also works when A was
            // set before the page was recreated.
            int replayAKey = CacheMemoryStaticUtils.get("replayAKey", 0);
            int replayBKey = CacheMemoryStaticUtils.get("replayBKey", 0);

            //避免太短
            if(Math.abs(replayAKey-replayBKey)<=2000){
                XToastUtils.toast("范围太短了，至少大于2秒");
                replayA.setText("");
                replayB.setText("");
                CacheMemoryStaticUtils.remove("replayAKey");
                CacheMemoryStaticUtils.remove("replayBKey");
                return;
            }
            mainActivity.musicService.scheduleReplay();

        } else {
            stopReplay();
        }
    }

    /**
     * Shows the play queue stored as JSON under playListKey. If parsing yields null, an empty list
     * is shown with a count of 0. The sheet height is screen height / 1.6, so a 2400 px screen
     * gives 1500 px.
     */
    private void bottom() {

        List<Song> list = new ArrayList<>();
        List<Song> serList = GsonUtil.jsonToList(SPStaticUtils.getString("playListKey"), Song.class);
        if (null != serList) {
            list = serList;
        }

        BottomSheetDialog bottomDialog = new BottomSheetDialog(getContext());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.play_list_bottom, null);
        int screenHeight = ScreenUtils.getScreenHeight();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight / 1.6f));
        inflate.setLayoutParams(layoutParams);
        TextView listcount = inflate.findViewById(R.id.list_count);
        StatefulLayout statefulLayout = inflate.findViewById(R.id.state_layout);
        RecyclerView recycler_view = inflate.findViewById(R.id.recycler_view);
        XUIAlphaImageButton location = inflate.findViewById(R.id.location);
        statefulLayout.showContent();

        listcount.setText("播放列表(" + list.size() + ")");
        // The locate button scrolls the list to the index SongUtil reports as current.
        location.setOnClickListener(v -> scrollToCurrentSong(recycler_view, v));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycler_view.setLayoutManager(mLayoutManager);
        SongListAdapter2 songListAdapter2 = new SongListAdapter2(getContext(), list);
        recycler_view.setAdapter(songListAdapter2);

        bottomDialog.setContentView(inflate);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        StatusBarUtils.showDialogInFullScreen(bottomDialog);
        WidgetUtils.transparentBottomSheetDialogBackground(bottomDialog);
    }

    private static void scrollToCurrentSong(RecyclerView mRecylerView,View v) {
        scrollToPosition(mRecylerView, v);
    }

    private static void scrollToPosition(RecyclerView mRecylerView, View view) {
        int songIndex = SongUtil.getSongIndex();
        mRecylerView.smoothScrollToPosition(songIndex);
    }


    /**
     * Full-screen mode is entered on resume and cancelled on pause, so leaving the page restores
     * the system bars.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.fullScreen(mainActivity);

    }

    @Override
    public void onPause() {
        super.onPause();
        StatusBarUtils.cancelFullScreen(mainActivity);
    }

    /**
     * mainActivity and contentResolver are set only when the host is MainActivity. Otherwise they
     * stay null and updatePlayState falls back to the default album image.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
            contentResolver = mainActivity.getContentResolver();
        }
    }

    /**
     * Reapplies full screen when the page is shown again after being hidden, since onResume does
     * not run for that change.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtils.fullScreen(this.getActivity());
        }

    }

    /**
     * Returning null gives this page no XPage title bar; the layout carries its own back button.
     */
    @Override
    public TitleBar initTitleBar() {
        return null;
    }


    /**
     * Central refresh for the controls, seek bar, lyrics, title and artwork. It does nothing until
     * the shared service exists.
     */
    private void updatePlayState() {
        if (musicService == null) {
            return;
        }
        //播放按钮
        if (!musicService.isPlaying()) {
            playBtn.setImageResource(R.drawable.play_playing_ic);
        } else {
            playBtn.setImageResource(R.drawable.play_playing_pause_ic);
        }

        //当前位置
        int position = musicService.getPosition();
        //时长
        int state = musicService.player.state;
        int duration;
        // Player states 1 and 4 report a duration of 0. Otherwise the grabber's length is divided
        // by 1000, so 215,400,000 gives 215,400. Any exception also gives 0, which collapses the
        // seek bar's range.
        if (state != 1 && state != 4) {
            try{
                duration = Math.round(musicService.player.grabber.getLengthInTime()/1000);
            }catch (Exception e){
                duration = 0;
            }
        } else {
            duration = 0;
        }
        this.position.setText(MusicUtil.formatTime(position));
        this.duration.setText(MusicUtil.formatTime(duration));
        this.playSeekBar.setMax(duration);
        this.playSeekBar.setProgress(position);

        //歌词
        if (null != lyrics) {
            LyricsLine currentLine = MusicUtil.getCurrentLine(lyrics, position);
            if (null != currentLine) {
                if (!StringUtils.isEmpty(currentLine.getText())) {
                    lyricsCurrent.setText(currentLine.getText());
                } else {
                    lyricsCurrent.setText("");
                }
                LyricsLine nextLine = currentLine.getNextLine();
                if (null != nextLine && !StringUtils.isEmpty(nextLine.getText())) {
                    lyricsNext.setText(nextLine.getText());
                } else {
                    lyricsNext.setText("");
                }
            }else{
                lyricsCurrent.setText("");
                lyricsNext.setText("");
            }

        }else{
            lyricsCurrent.setText("");
            lyricsNext.setText("");
        }

        // A song cached under bufferUpdateKey takes priority over the service's current song.
        Song song = CacheMemoryStaticUtils.get("bufferUpdateKey", musicService.getCurrentSong());

        if ((null != song) && (!StringUtils.isEmpty(song.getUri()))) {
            // Equal titles end the refresh here, so lyrics and artwork reload only when the title
            // text changes; this also holds for two songs that share a title.
            if(this.song.getText().equals(song.getTitle())){
                //过滤重复的
                return;
            }
            this.song.setText(song.getTitle());
            this.songer.setText(song.getArtist());
            // Lyrics are parsed on a CPU pool thread. The result only reaches the screen on a
            // later updatePlayState call, because the title check then returns early.
            ThreadUtils.executeByCpu(new ThreadUtils.SimpleTask<List<LyricsLine>>() {
                @Override
                public List<LyricsLine> doInBackground() {

                    return MusicUtil.getLyrics(getContext(),song.getPlayUri(), song.getPath());
                }

                @Override
                public void onSuccess(List<LyricsLine> result) {
                    // Lyrics load in the background. If loading fails, the lyrics are cleared.
                    PlayFragment.this.lyrics = result;
                }

                @Override
                public void onFail(Throwable t) {
                    PlayFragment.this.lyrics = null;
                }
            });
            playInfoFragment.updateAlbum(song);
            try {
                // Without a host activity or resolver, the spectrum page gets its default image;
                // the info page has already been updated above.
                if (mainActivity == null || contentResolver == null) {
                    this.playSpecFragment.updateAlbum();
                    return;
                }

                // Any failure while loading the bitmap, as well as a null result, also leaves the
                // default image.
                Bitmap albumBitMap = MusicUtil.getAlbumBitMap(musicService ,song.getPlayUri());
                if (null != albumBitMap) {
                    this.playSpecFragment.updateAlbum(albumBitMap);
                } else {
                    this.playSpecFragment.updateAlbum();
                }
            } catch (Exception e) {
                this.playSpecFragment.updateAlbum();

            }

        }
    }

    /**
     * Restores the A-B labels from the memory cache when the page is recreated during a replay. A
     * B point without an A point shows neither label.
     */
    private void resumeReplay() {
        Object replayAKey = CacheMemoryStaticUtils.get("replayAKey");
        Object replayBKey = CacheMemoryStaticUtils.get("replayBKey");
        if (null != replayAKey && null == replayBKey) {
            replayA.setText("A " + MusicUtil.formatTime(Convert.to(replayAKey, 0)));
        } else if (null != replayAKey && null != replayBKey) {
            replayA.setText("A " + MusicUtil.formatTime(Convert.to(replayAKey, 0)));
            replayB.setText("B " + MusicUtil.formatTime(Convert.to(replayBKey, 0)));
        }
    }

    /**
     * Unregisters the bus listener and stops both timers and the executor, so no callback touches
     * this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getEvent().unregister(eventBusListener);
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (specTimer != null) {
            specTimer.cancel();
            specTimer.purge();
            specTimer = null;
        }

        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public void onStartTrackingTouch(View view, boolean isDragging) {

    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns the empty extras instance, so view models created through this fragment's
        // default factory get no creation extras.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Live update while dragging a dial. Only touch-driven changes count, so setProgress calls
     * from setComValue and the step buttons do not loop back here. Progress 850 on the pitch dial
     * gives (850-1200)/100 = -3.5.
     */
    @Override
    public void onProgressChanged(View view, float progress, float touchAngleDegree, boolean byTouchEvent) {
        if (!byTouchEvent) {
            return;
        }
        ArcSeekBar arcSeekBar = (ArcSeekBar) view;
        TimeScale timeScale = ToneConfigManager.getInstance().engine.getTimeScale();
        if (view.getId() == R.id.seekBar_Tempo) {
            timeScale.setTempo(arcSeekBar.getProgress() / 100.0f);
            arcSeekBar.setLabelText(Convert.to(timeScale.getTempo(),""));

        } else if (view.getId() == R.id.seekBar_Pitch) {
            // pitch 中心在 1200
            timeScale.setPitch((arcSeekBar.getProgress() - 1200) / 100.0f);
            arcSeekBar.setLabelText(Convert.to(timeScale.getPitch(),""));
        }
    }

    /**
     * Recomputes the value from the final position, then sends the effect message and applies the
     * configuration, once per drag rather than on every move.
     */
    @Override
    public void onStopTrackingTouch(View view, boolean isDragging) {
        ArcSeekBar arcSeekBar = (ArcSeekBar) view;
        TimeScale timeScale = ToneConfigManager.getInstance().engine.getTimeScale();
        if (view.getId() == R.id.seekBar_Tempo) {
            timeScale.setTempo(arcSeekBar.getProgress() / 100.0f);
            arcSeekBar.setLabelText(Convert.to(timeScale.getTempo(),""));
        } else if (view.getId() == R.id.seekBar_Pitch) {
            // pitch 中心在 1200
            timeScale.setPitch((arcSeekBar.getProgress() - 1200) / 100.0f);
            arcSeekBar.setLabelText(Convert.to(timeScale.getPitch(),""));
        }
        updateEffect();
        ToneConfigManager.getInstance().apply();

    }

    @Override
    public void onSingleTapUp() {

    }

    /**
     * Sends an EffectBus message typed as timescale. Every tempo, pitch and reset path calls it.
     */
    private void updateEffect() {
        EffectMessage effectMessage = new EffectMessage(4);
        effectMessage.type = EffectType.timescale;
        EffectBus.getInstance().send(effectMessage);
    }

    /**
     * Reads the spectrum preference, replaces any running timer, and starts a new one whose first
     * tick comes after 50 ms and then every 90 ms. Each tick reads PCM from SpectrumSource and
     * skips null or empty reads and the disabled state. Otherwise it feeds the samples to the STFT
     * and passes the averaged power spectrum to the spectrum page from the timer's thread.
     */
    private void startSpecVis() {
        enabledSpec = SPStaticUtils.getBoolean("playingSpecKey",true);

        if (specTimer != null) {
            specTimer.cancel();
            specTimer.purge();
            specTimer = null;
        }
        specTimer = new Timer();

        specTimer.schedule(new TimerTask() {
            @SuppressLint("Range")
            @Override
            public void run() {

                float[] pcm = SpectrumSource.getInstance().read();
                if (pcm != null && (pcm.length > 0)) {
                    if (!enabledSpec) {
                        return;
                    }

                    // 累加样本做短时傅里叶变换，取平均功率谱
                    stft.add(pcm);
                    float[] powerSpectrum = stft.getPowerSpectrum();

                    playSpecFragment.updateVis(powerSpectrum);
                }
            }
        }, 50, 90);
    }

    private void stopSpecVis() {

    }

}
