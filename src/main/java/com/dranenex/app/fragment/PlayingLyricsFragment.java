/*
 * Shows the current song's lyrics in an LrcView and keeps them in step with playback through the
 * shared MessageBus. Messages matching type 3 carry a MediaInfo whose lyrics are loaded into the
 * view. Messages matching type 2 carry a MediaInfo whose current position is passed to the view as
 * the play position. Dragging the lyrics seeks playback through onLrcSeek, and the initial lyrics
 * come from the service's player when a service exists at setup.
 */
package com.dranenex.app.fragment;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.emoji2.text.ViewTask;

import app.databinding.LyricsBinding;
import app.eventbus.Message2;
import app.eventbus.MessageBus;
import app.eventbus.MessageListener;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.R;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.components.lyrics.LrcView;
import com.dranenex.app.core.BaseFragment;
import com.dranenex.app.model.MediaInfo;
import com.dranenex.app.service.MediaPlaybackService;
import com.dranenex.app.utils.Convert;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import lyrics.LrcViewUpdateTask;

import app.eventbus.MessageTypes;

@Page(anim = CoreAnim.none)
public class PlayingLyricsFragment extends BaseFragment<LyricsBinding> implements View.OnClickListener {

    @Override
    public TitleBar initTitle() {
        return null;
    }

    /**
     * Seek callback for the lyrics view: it converts the millisecond offset with Convert.to and
     * schedules a delayed seek on the service. With no service it skips the seek but still returns
     * true, as the seek path does.
     */
    private static boolean onLrcSeek(LrcView lrc, long milli) {
        if (MainActivity.service == null) {
            return true;
        }

        MediaPlaybackService.scheduleDelayedSeek(Convert.to(milli, 0));

        return true;
    }

    @Override
    public void initViews() {
        MessageBus.getInstance().addListener(eventBusListener);

        // A static method reference, so the callback holds no reference to this fragment.
        binding.lyricsView.onSeekListener = PlayingLyricsFragment::onLrcSeek;

        // Guarded so that MediaPlaybackService.player is read only when the activity has a
        // service; a null mediaInfo there is then ignored by updateSongInfo.
        if (MainActivity.service != null) {
            updateSongInfo(MediaPlaybackService.player.mediaInfo);
        }
    }

    @Override
    public void onDestroyView() {
        MessageBus.getInstance().removeListener(eventBusListener);
        super.onDestroyView();
    }

    private MessageListener eventBusListener = new MessageListener() {
        @Override
        public void registerMessage(Message2 message) {
            if (message.what == 5) {
            } else if (MessageTypes.matches(message.what, 10)) {
            } else if (MessageTypes.matches(message.what, 4)) {
            } else if (MessageTypes.matches(message.what, 3)) {
                // The payload is cast without a check, so senders of type 3 must attach a
                // MediaInfo.
                MediaInfo info = (MediaInfo)message.payload;
                updateSongInfo(info);
            } else if (MessageTypes.matches(message.what, 6)) {
            } else if (MessageTypes.matches(message.what, 2)) {
                // Cast and dereferenced directly, so type 2 messages must carry a non-null
                // MediaInfo.
                MediaInfo info = (MediaInfo)message.payload;
                updatePlayState(info.getCurrentPosition());
            } else if (MessageTypes.matches(message.what, 11)) {
            }
        }
    };

    private void updatePlayState(final int pos) {
        LrcView lyricsView = binding.lyricsView;
        // The int position is converted to a long through Convert.to, with a 0L default, before it
        // is handed to the update task.
        LrcViewUpdateTask task = new LrcViewUpdateTask(binding.lyricsView, Convert.to(pos, 0L));
        // Run directly on the main thread, otherwise hand it to the view
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            lyricsView.post(task);
        }
    }

    private void updateSongInfo(final MediaInfo mediaInfo) {
        // A null MediaInfo, whether from the service or from a message, leaves the current lyrics
        // unchanged.
        if (mediaInfo == null) { return; }

        // runOnUiThread moves the view work to the main thread whichever thread delivered the
        // message, so the looper check inside normally runs the task directly.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LrcView lrcView = binding.lyricsView;
                String lyric = mediaInfo.getLyrics();
                ViewTask task = new ViewTask(lrcView, 3, lyric, null);
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    task.run();
                } else {
                    lrcView.post(task);
                }
            }
        });
    }

    @Override
    public LyricsBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Inflated detached and added to container only when attachToRoot is true, which needs a
        // non-null container.
        View rootView = inflater.inflate(R.layout.lyrics, container, false);
        if (attachToRoot) {
            container.addView(rootView);
        }
        return LyricsBinding.bind(rootView);
    }

    @Override
    public void onClick(View view) {

    }
}
