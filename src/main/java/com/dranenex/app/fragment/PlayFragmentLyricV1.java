/*
 * Shows synced lyrics with a song title for the portrait lyric page, updated from playback events.
 * initViews subscribes to events, binds the lyric view to the music service, then waits up to
 * about 3 s for setCountDownLatch and counts that latch down once. Playback events
 * (BufferingUpdate, Prepared, Completion) push the service's position into the lyric view.
 * updateSongInfo loads a new song's lyrics and sizes its title. The subscription ends in
 * onDestroy.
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

import databinding.PlayFragmentLyricV1Binding;

import com.dranenex.app.R;

import playback.MusicServiceManager;

/**
 * 歌词界面
 */

@Page(anim = CoreAnim.present)
public class PlayFragmentLyricV1 extends BaseBindingFragment<PlayFragmentLyricV1Binding> implements View.OnClickListener {

    /**
     * Handed in through setCountDownLatch; initViews counts it down once, and only if it was set
     * while initViews was waiting.
     */
    private CountDownLatch countDownLatch;
    /**
     * Volatile because setCountDownLatch may run on a different thread from the polling loop in
     * initViews.
     */
    private volatile boolean isSet = false;
    /**
     * Used only in updateLyric to measure the song name at the title's current text size.
     */
    private Paint paint = new Paint();
    private PlayFragmentV1 playFragmentV1;
    /**
     * Each position-update call is wrapped so that any exception, for instance from a binding that
     * is not ready yet, is dropped.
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

                // Events without data are ignored; data of any type other than Song makes the cast
                // below throw.
                if (null == msgObject) {
                    return;
                }

                Song currentSong = (Song) msgObject;

                updateLyric(currentSong);

            }
        }
    };


    /**
     * Creates the binding manually: lrc_view is looked up first, then book_name_song, and
     * missingId ends up naming whichever was not found. The exception therefore reports that view
     * by its resource name. The root view must be a LinearLayoutCompat.
     */
    @Override
    public PlayFragmentLyricV1Binding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(com.dranenex.app.R.layout.fragment_feature_item, container, false);
        // The view is inflated unattached and added to the container only when attachToParent is
        // true.
        if (attachToParent) {
            container.addView(view);
        }
        int missingId = com.dranenex.app.R.id.lrc_view;
        LrcView lrcView = (LrcView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.lrc_view, view);
        if (lrcView != null) {
            LinearLayoutCompat root = (LinearLayoutCompat) view;
            TextView title = (TextView) com.bumptech.glide.e_2.findChildViewById(com.dranenex.app.R.id.book_name_song, view);
            if (title != null) {
                return new PlayFragmentLyricV1Binding(root, lrcView, title);
            }
            missingId = com.dranenex.app.R.id.book_name_song;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public TitleBar initTitle() {
        // Returning null gives the page no title bar.
        return null;
    }

    @Override
    public void initViews() {
        EventBusUtil.getEvent().register(eventBusListener);

        // With no service the method ends here: there is no text size, no seek handler and no
        // latch countdown.
        MusicService musicService = MusicServiceManager.getInstance().getMusicService();

        if (null == musicService) {
            return;
        }

        // 初始化歌词控件
        binding.includeLyric.setCurrentTextSize(65);

        // 绑定歌词控件与service关联
        binding.includeLyric.onSeekListener = new LyricSeekHandlerV1(musicService,3);


        // 最多等待约3秒，直到 setCountDownLatch 被调用
        int waitTime = 0;
        // Polls in 10 ms steps for at most 3000 ms (300 sleeps), blocking the calling thread. An
        // interrupt is ignored and polling continues.
        while (waitTime < 3000 && !isSet){
            waitTime += 10;
            try{Thread.sleep(10);}catch (InterruptedException e){}
        }

        // Counted down only if setCountDownLatch has been called, otherwise countDownLatch is null
        // at this point.
        CountDownLatch latch = countDownLatch;
        if (latch != null) {
            latch.countDown();
        }

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews.
        EventBusUtil.getEvent().unregister(eventBusListener);
    }


    /**
     * The latch is written before the volatile flag, so once the polling loop sees isSet as true
     * it also sees this latch.
     */
    public void setCountDownLatch(CountDownLatch countDownLatch) {
        this.countDownLatch = countDownLatch;
        this.isSet = true;
    }

    public void setPlayFragmentV1(PlayFragmentV1 playFragmentV1) {
        this.playFragmentV1 = playFragmentV1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks on play_button show a warning toast; all other ids are ignored.
        if (id == com.dranenex.app.R.id.play_button){
            XToastUtils.warning("测试");
        }
    }

    // 点击歌词行时，将播放进度跳到该行的时间
    public static boolean seekLyric(MusicService musicService,LrcView mLrcView,long time) {
        return seekLyricImpl(musicService,mLrcView,time);
    }



    /**
     * Seeks the service to the time converted by Convert.to, with 0 as the fallback, and always
     * returns true.
     */
    private static boolean seekLyricImpl(MusicService musicService, LrcView mLrcView, long time) {
        musicService.seekTo(Convert.to(time,0));
        return true;
    }

    private void updatePlayState(){
        // Reads the service through MusicServiceAccessor and does nothing if the service or the
        // binding is missing.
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
     * Only the lyrics and title text go through the UI thread; the width measurement and the
     * layout-param write happen on the caller's thread. For a null song the title falls back to
     * app_name and its width is untouched.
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

            // The width is the measured text plus 50 px, capped at 300 dp. For example, at density
            // 3 the cap is 900 px: an 800 px name becomes 850, and a 1000 px name becomes 1050,
            // which is capped to 900.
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
