package com.dranenex.app.fragment;

import com.dranenex.app.components.lyrics.LrcView;
import com.dranenex.app.service.MusicService;

/**
 * Tap on a lyric line in the portrait lyric page: playback jumps to that line's time
 * (PlayFragmentLyricV1.seekLyric). kind is the shrinker's case number; 3 is the only one used.
 */
public final class LyricSeekHandlerV1 implements LrcView.OnSeekListener {
    public final MusicService musicService;
    public final int kind;

    public LyricSeekHandlerV1(MusicService musicService, int kind) {
        this.musicService = musicService;
        this.kind = kind;
    }

    @Override
    public boolean onSeek(LrcView view, long time) {
        return PlayFragmentLyricV1.seekLyric(musicService, view, time);
    }
}
