/*
 * Full-screen lyrics page that loads the current song's lyrics into an LrcView and keeps its
 * displayed time in step with playback. initViews makes dragging the lyrics seek the music
 * service, registers an event-bus listener and loads the lyrics once. The listener moves each
 * BufferingUpdate, Prepared and Completion event onto the UI thread. There it syncs the view to
 * the service's position and also reloads lyrics on Prepared. onDestroy unregisters the listener
 * that initViews registered.
 */
package com.dranenex.app.fragment;

import android.support.v4.media.e_2;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.components.lyrics.LrcView;
import com.dranenex.app.core.BaseBindingFragment;
import com.dranenex.app.model.Event;
import com.dranenex.app.model.Song;
import com.dranenex.app.service.MusicService;
import com.dranenex.app.utils.Convert;
import com.dranenex.app.utils.EventBusUtil;
import com.dranenex.app.utils.MusicUtil;
import com.dranenex.app.utils.PlayUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import app.databinding.LyricsBinding;

import playback.MusicServiceManager;


@Page(name = "全屏歌词", anim = CoreAnim.fade)
public class LyricsFragment extends BaseBindingFragment<LyricsBinding> implements View.OnClickListener {
    /**
     * Assigned in initViews before the listener is registered, so event callbacks find it set.
     */
    private LrcView lyricsView;
    @Override
    public void initViews() {
        MusicService service = e_2.j();
        lyricsView = findViewById(R.id.lrcView);
        // The dragged time is converted, with 0 as the default, to the position passed to the
        // service's seekTo.
        lyricsView.onSeekListener = (view, time) -> {
            service.seekTo(Convert.to(time, 0));
            return true;
        };
        EventBusUtil.getEvent().register(eventBusListener);
        Song song = PlayUtil.getCurrentSong();
        // With no current song the view stays empty until a Prepared event loads lyrics.
        if (song != null) {
            String lrc = MusicUtil.getLyricsStr(getContext(), song.getPath());
            lyricsView.loadLrc(lrc);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public TitleBar initTitle() {
        return null;
    }

    @Override
    public LyricsBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_dsp_different_surround, container, false);
        if (attachToRoot) {
            container.addView(view);
        }
        LinearLayout layout = (LinearLayout) view;
        // The lrcView child is required; it is looked up once for this check and again to build
        // the binding.
        if (com.bumptech.glide.e_2.findChildViewById(R.id.lrcView, view) == null) {
            String resourceName = view.getResources().getResourceName(R.id.lrcView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new LyricsBinding(layout, (LrcView) com.bumptech.glide.e_2.findChildViewById(R.id.lrcView, view));
    }

    /**
     * Event callbacks touch views, so each branch posts its work to the UI thread; other commands
     * are ignored.
     */
    private EventBusUtil.EventBusListener eventBusListener = new EventBusUtil.EventBusListener() {
        @Override
        public void registerMessage(Event event) {
            if (event.getCommand() == Event.Command.BufferingUpdate) {
                ThreadUtils.runOnUiThread(() -> {
                    updatePlayState();
                });
            } else if (event.getCommand() == Event.Command.Prepared) {
                ThreadUtils.runOnUiThread(() -> {
                    Song song = PlayUtil.getCurrentSong();
                    if (song != null) {
                        String lrc = MusicUtil.getLyricsStr(getContext(), song.getPath());
                        lyricsView.loadLrc(lrc);
                    }
                    updatePlayState();
                });
            } else if (event.getCommand() == Event.Command.Completion) {
                ThreadUtils.runOnUiThread(() -> {
                    updatePlayState();
                });
            }
        }
    };

    private void updatePlayState() {
        MusicServiceManager.getInstance();
        // The service position is converted to a long, with 0L as the default, for updateTime.
        int current = MusicServiceManager.getService().getPosition();
        lyricsView.updateTime(Convert.to(current, 0L));
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initViews, so the bus stops calling into
        // a destroyed fragment.
        EventBusUtil.getEvent().unregister(eventBusListener);
    }
}
