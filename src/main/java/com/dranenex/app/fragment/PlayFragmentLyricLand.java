/*
 * Shows synced lyrics and the song title in landscape, driven by playback events. initViews
 * registers an event listener, sets up the lyric view against the music service, then polls for up
 * to about 3 s for setCountDownLatch before counting that latch down once. BufferingUpdate,
 * Prepared and Completion events move the lyrics to the service's current position. updateSongInfo
 * events load a song's lyrics and size its title. onDestroy unregisters the listener that
 * initViews registered.
 */
package com.dranenex.app.fragment;


import android.graphics.Paint;
import android.support.v4.media.MusicServiceAccessor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.components.lyrics.LrcView;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.concurrent.CountDownLatch;

import lrc.LrcSeekAction;
import lrc.LrcSetLyricsAction;

import databinding.PlayFragmentLyricLandBinding;

import com.dranenex.app.R;

import playback.MusicServiceManager;

/**
 * 歌词界面横屏
 */

@Page(anim = CoreAnim.present)
public class PlayFragmentLyricLand extends BaseBindingFragment<PlayFragmentLyricLandBinding> implements View.OnClickListener {

    /**
     * Supplied by setCountDownLatch and counted down once at the end of initViews, if it is set by
     * then.
     */
    private CountDownLatch countDownLatch;
    /**
     * Volatile so that the write in setCountDownLatch, made on another thread, is seen by the
     * polling loop in initViews.
     */
    private volatile boolean isSet = false;
    /**
     * Kept only to measure the title text in updateLyric, where its text size is reset before each
     * measurement.
     */
    private Paint paint = new Paint();
    private PlayFragmentLand playFragmentLand;
    /**
     * Exceptions thrown by updatePlayState are caught and dropped, so an event that arrives before
     * the view is ready does nothing.
     */
    private final EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            if(event.getCommand() == Event.Command.BufferingUpdate){
                try {
                    updatePlayState();
                }catch (Exception e){

                }

            } else if(event.getCommand() == Event.Command.Prepared){
                try {
                    updatePlayState();
                }catch (Exception e){
                }
            } else if(event.getCommand() == Event.Command.Completion){
                try {
                    updatePlayState();
                }catch (Exception e){
                }
            } else if(event.getCommand() == Event.Command.setVolume) {

            } else if(event.getCommand() == Event.Command.decodePcm) {

            } else if (event.getCommand() == Event.Command.updateSongInfo) {
                Object msgObject = event.getData(); // 获取事件数据

                // A null payload is ignored; a payload that is not a Song fails the cast below
                // with ClassCastException.
                if (null == msgObject) {
                    return;
                }

                Song currentSong = (Song) msgObject;

                updateLyric(currentSong);

            }
        }
    };


    /**
     * Builds the binding by hand, looking up lrc_view first and then book_name_song. missingId
     * tracks the lookup that failed, so the exception names it: if lrc_view is found but
     * book_name_song is not, missingId becomes book_name_song.
     */
    @Override
    public PlayFragmentLyricLandBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(com.dranenex.app.R.layout.fragment_feature, container, false);
        // Inflation never attaches the view, so it is added to the container here only when the
        // caller asks for it.
        if (attachToParent) {
            container.addView(view);
        }
        int missingId = com.dranenex.app.R.id.lrc_view;
        LrcView lrcView = (LrcView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.lrc_view, view);
        if (lrcView != null) {
            LinearLayoutCompat root = (LinearLayoutCompat) view;
            TextView title = (TextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.book_name_song, view);
            if (title != null) {
                return new PlayFragmentLyricLandBinding(root, lrcView, title);
            }
            missingId = com.dranenex.app.R.id.book_name_song;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This page shows no title bar.
     */
    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public void initViews() {
        EventBusUtil.getEvent().register(eventBusListener);

        // If there is no service, the method returns without setting the text size or seek handler
        // and without counting down the latch.
        MusicService musicService = MusicServiceManager.getInstance().getMusicService();

        if (null == musicService) {
            return;
        }

        // 初始化歌词控件
        binding.includeLyric.setCurrentTextSize(65);

        // 绑定歌词控件与service关联
        binding.includeLyric.onSeekListener = new LyricSeekHandler(3, musicService);


        // 最多等待约3秒，直到 setCountDownLatch 被调用
        int waitTime = 0;
        // Sleeps 10 ms per pass, at most 300 passes (about 3 s), on whichever thread runs
        // initViews; an interrupt is swallowed and the loop keeps going.
        while (waitTime < 3000 && !isSet){
            waitTime += 10;
            try{Thread.sleep(10);}catch (InterruptedException e){}
        }

        // If setCountDownLatch has not been called by now, countDownLatch is still null and is
        // skipped.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in initViews, so events stop reaching this fragment's
        // binding once it is destroyed.
        EventBusUtil.getEvent().unregister(eventBusListener);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The latch is stored before the volatile flag, so a thread that sees isSet as true also sees
     * the latch.
     */
    public void setCountDownLatch(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
        this.isSet = true;
    }

    public void setPlayFragmentLand(PlayFragmentLand playFragmentLand) {
        this.playFragmentLand = playFragmentLand;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only play_button reacts, with a warning toast; clicks on other ids do nothing.
        if (id == com.dranenex.app.R.id.play_button){
            XToastUtils.warning("测试");
        }
    }

    // 点击歌词行时，将播放进度跳到该行的时间
    public static boolean seekLyric(MusicService musicService,LrcView mLrcView,long time) {
        return seekLyricImpl(musicService,mLrcView,time);
    }



    /**
     * Converts the long time with Convert.to, with 0 as the fallback, seeks the service, and
     * returns true in every case.
     */
    private static boolean seekLyricImpl(MusicService musicService, LrcView mLrcView, long time) {
        musicService.seekTo(Convert.to(time,0));
        return true;
    }

    private void updatePlayState(){
        // Takes the service from MusicServiceAccessor rather than MusicServiceManager. It returns
        // early if either the service or the binding is null.
        MusicService musicService = MusicServiceAccessor.getService();
        if (null == musicService) {
            return;
        }

        int position = musicService.getPosition();
        if (null == binding) {
            return;
        }

        // 推动歌词
        binding.includeLyric.runOnUi(new LrcSeekAction(binding.includeLyric,Convert.to(position,0L)));
    }

    /**
     * Lyrics and title text are posted to the UI thread, but the width is measured and written
     * into the title's layout params on the calling thread. A null song shows app_name and leaves
     * the width as it was.
     */
    private void updateLyric(Song song) {

        if (null != song) {
            // 歌词
            binding.includeLyric.runOnUi(new LrcSetLyricsAction(binding.includeLyric,song.getLyrics()));

            // 歌曲名称
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.title.setText(song.getFileName());
                    binding.title.setSelected(true);
                }
            });

            paint.setTextSize(binding.title.getTextSize());
            float width = paint.measureText(song.getFileName());

            // Adds 50 px to the measured width and caps it at 300 dp. At density 2 the cap is 600
            // px: a 400 px name gives 450, and a 700 px name gives 750, which is capped to 600.
            float finalWidth = width + 50;
            int maxWidth = SizeUtils.dp2px(300);
            if(finalWidth > maxWidth){
                binding.title.getLayoutParams().width = maxWidth;
            } else {
                binding.title.getLayoutParams().width = (int)finalWidth;
            }

        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    binding.title.setText(R.string.app_name);
                    binding.title.setSelected(true);
                }
            });
        }



    }

}
