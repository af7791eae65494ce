package app.audio.dsp;

import audio.AudioDataSource;

/**
 * Links the player to the visualizer page: while initialized is set the render loop writes each
 * block's PCM bytes into audioSource, and the page reads them back.
 */
public final class AppInitializer {
    private static volatile AppInitializer instance;
    public final AudioDataSource audioSource = new AudioDataSource();
    public boolean initialized;

    public static AppInitializer getInstance() {
        if (instance == null) {
            synchronized (AppInitializer.class) {
                if (instance == null) {
                    instance = new AppInitializer();
                }
            }
        }
        return instance;
    }
}
