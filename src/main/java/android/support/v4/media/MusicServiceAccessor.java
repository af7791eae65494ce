package android.support.v4.media;

import com.dranenex.app.service.MusicService;

import playback.MusicServiceManager;

/** Where the older lyrics pages look up the running MusicService (null before it starts). */
public final class MusicServiceAccessor {

    private MusicServiceAccessor() {
    }

    public static MusicService getService() {
        return MusicServiceManager.getMusicService();
    }
}
