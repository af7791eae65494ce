package android.support.v4.media;

import com.dranenex.app.service.MusicService;

import playback.MusicServiceManager;

/** Where PlayFragmentInfoV1 looks up the running MusicService (null before it starts). */
public final class ContextHolder {

    private ContextHolder() {
    }

    public static MusicService get() {
        return MusicServiceManager.getMusicService();
    }
}
