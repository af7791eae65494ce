package com.dranenex.app.fragment;

import com.dranenex.app.components.lyrics.LrcView;
import com.dranenex.app.service.MusicService;

/**
 * Tap on a lyric line in the landscape lyric page: playback jumps to that line's time
 * (PlayFragmentLyricLand.seekLyric). kind is the shrinker's case number; 3 is the only one used.
 */
public final class LyricSeekHandler implements LrcView.OnSeekListener {
    public final int kind;
    public final MusicService musicService;

    public LyricSeekHandler(int kind, MusicService musicService) {
        this.kind = kind;
        this.musicService = musicService;
    }

    @Override
    public boolean onSeek(LrcView view, long time) {
        return PlayFragmentLyricLand.seekLyric(musicService, view, time);
    }
}
