package com.dranenex.app.fragment;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.model.MediaInfo;
import com.dranenex.app.utils.SongUtil;

import app.eventbus.Message2;
import app.eventbus.MessageListener;
import app.eventbus.MessageTypes;

/**
 * The album page's bus listener: type 3 (new media) rebinds the song texts, type 2 (position)
 * moves the progress, types 4 and 17 (state) switch the play button. Views are touched on the UI
 * thread only.
 */
public final class PlayingAlbumFragment$6 implements MessageListener {
    public final PlayingAlbumFragment owner;

    public PlayingAlbumFragment$6(PlayingAlbumFragment owner) {
        this.owner = owner;
    }

    @Override
    public void registerMessage(Message2 message) {
        if (MessageTypes.matches(3, message.what)) {
            MediaInfo info = (MediaInfo) message.payload;
            if (info != null) {
                ThreadUtils.runOnUiThread(new PlayingAlbumRunnable(owner, info, 1));
            }
        } else if (MessageTypes.matches(2, message.what)) {
            MediaInfo info = (MediaInfo) message.payload;
            if (info != null) {
                ThreadUtils.runOnUiThread(new PlayingAlbumRunnable(this, info, 0));
            }
        } else if (MessageTypes.matches(4, message.what) || MessageTypes.matches(17, message.what)) {
            ThreadUtils.runOnUiThread(owner::updatePlayState);
        }
    }

    /** Moves the seek bar and the elapsed time, unless the user is dragging the bar. */
    public static void updateProgressUi(PlayingAlbumFragment$6 listener, MediaInfo info) {
        PlayingAlbumFragment fragment = listener.owner;
        if (fragment.binding == null || fragment.seeking) {
            return;
        }
        fragment.binding.seekBar.setMax(Math.max(info.getDuration(), 0));
        fragment.binding.seekBar.setProgress(info.getCurrentPosition());
        fragment.binding.timeView.setText(SongUtil.formatTime(info.getCurrentPosition()));
    }
}
