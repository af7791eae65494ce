package playback;

import com.dranenex.app.service.MusicService;

import java.util.concurrent.ConcurrentHashMap;

import app.player.PlaybackController;

/**
 * Where the older screens and receivers find the running MusicService: the service registers
 * itself under "musicservice" in onCreate, and the static getters look it up (null before that).
 */
public final class MusicServiceManager {
    private static final MusicServiceManager instance = new MusicServiceManager();
    private final ConcurrentHashMap<String, Object> services = new ConcurrentHashMap<>();

    public static MusicServiceManager getInstance() {
        return instance;
    }

    public void registerService(String name, Object service) {
        services.put(name, service);
    }

    public static MusicService getMusicService() {
        return (MusicService) instance.services.get("musicservice");
    }

    public static MusicService getService() {
        return getMusicService();
    }

    public static PlaybackController getPlayer() {
        MusicService service = getMusicService();
        return service == null ? null : service.player;
    }
}
