/*
 * EasyFloat creation callback that binds a newly created floating window's views into the shared
 * PlaybackUi. The window is chosen by kind: 0 for the visualizer, 1 for the control bar, any other
 * value for the lyrics strip. Each window gets a ViewNavigationListener on its root view, and the
 * control bar also gets playback and volume button listeners. UiUpdateTask and updateTrackInfo
 * rely on the PlaybackUi fields set here, which stay null until this runs.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.components.vis.RmsView;
import com.dranenex.app.service.MediaPlaybackService;
import com.xuexiang.xpage.R;

import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import app.listener.PlaybackClickListener;

public final class ViewBinder implements OnFloatCallbacks {
    public final int kind;
    public final PlaybackUi ui;

    public ViewBinder(PlaybackUi playbackUi, int i) {
        this.kind = i;
        this.ui = playbackUi;
    }

    @Override
    public final void createdResult(boolean isCreated, String msg, View view) {
        int i = this.kind;
        PlaybackUi playbackUi = this.ui;
        switch (i) {
            case 0:
                // Only the RmsView is kept; the visualizer loop skips drawing until it is set.
                playbackUi.rmsView = (RmsView) view.findViewById(com.dranenex.app.R.id.view2);
                view.setOnClickListener(new ViewNavigationListener(1, view));
                return;
            case 1:
                playbackUi.getClass();
                // A null view skips binding, but the track refresh below still runs.
                if (view != null) {
                    view.setOnClickListener(new ViewNavigationListener(0, view));
                    playbackUi.playButton = (AppCompatImageView) view.findViewById(com.dranenex.app.R.id.playBtn);
                    // The local names do not match the ids: prevBtn gets PlaybackClickListener 4
                    // and nextBtn gets 5.
                    View nextButton = (AppCompatImageView) view.findViewById(com.dranenex.app.R.id.prevBtn);
                    View prevButton = (AppCompatImageView) view.findViewById(com.dranenex.app.R.id.nextBtn);
                    View volumeDownButton = (AppCompatImageView) view.findViewById(com.dranenex.app.R.id.volume_reduce);
                    View volumeUpButton = (AppCompatImageView) view.findViewById(com.dranenex.app.R.id.volume_add);
                    playbackUi.playButton.setOnClickListener(new PlaybackClickListener(3));
                    nextButton.setOnClickListener(new PlaybackClickListener(4));
                    prevButton.setOnClickListener(new PlaybackClickListener(5));
                    volumeDownButton.setOnClickListener(new VolumeClickListener(playbackUi, 0));
                    volumeUpButton.setOnClickListener(new VolumeClickListener(playbackUi, 1));
                    // This R is the xpage library's R, so the title id comes from that package;
                    // setSelected(true) lets a marquee TextView scroll.
                    playbackUi.titleView = (TextView) view.findViewById(R.id.title);
                    playbackUi.titleView.setSelected(true);
                }
                // With the service running, the current track is pushed now that titleView exists,
                // and the play icon is set on the UI thread through UiUpdateTask kind 0.
                if (MainActivity.service != null) {
                    playbackUi.updateTrackInfo(MediaPlaybackService.player.mediaInfo);
                    if (playbackUi.playButton != null) {
                        ThreadUtils.runOnUiThread(new UiUpdateTask(playbackUi, 0));
                        return;
                    }
                    return;
                }
                return;
            default:
                // The lyrics layout's current and next views become artistView and albumView,
                // which UiUpdateTask kind 1 writes to.
                playbackUi.artistView = (TextView) view.findViewById(com.dranenex.app.R.id.current);
                playbackUi.artistView.setSelected(true);
                playbackUi.albumView = (TextView) view.findViewById(com.dranenex.app.R.id.next);
                playbackUi.albumView.setSelected(true);
                view.setOnClickListener(new ViewNavigationListener(2, view));
                return;
        }
    }
}
