package cache;

import com.dranenex.app.service.MusicService;

import playback.MusicServiceManager;

/**
 * The older screens' name for the registry where the running MusicService is kept
 * (playback.MusicServiceManager): setCach stores under a name, getMusicService reads "musicservice".
 */
public final class SharedCache {
    private static final SharedCache instance = new SharedCache();

    private SharedCache() {
    }

    public static SharedCache getInstance() {
        return instance;
    }

    public void setCach(String name, Object value) {
        MusicServiceManager.getInstance().registerService(name, value);
    }

    public MusicService getMusicService() {
        return MusicServiceManager.getMusicService();
    }
}
