package common;

import audio.AudioSpectrumSource;

/**
 * PCM tap of the older player page's spectrum: read returns the newest mono frames the player
 * rendered (see AudioSpectrumSource), or an empty array before any audio.
 */
public final class SpectrumSource {
    private static volatile SpectrumSource instance;

    public static SpectrumSource getInstance() {
        if (instance == null) {
            synchronized (SpectrumSource.class) {
                if (instance == null) {
                    instance = new SpectrumSource();
                }
            }
        }
        return instance;
    }

    public float[] read() {
        return AudioSpectrumSource.getInstance().latestFrames();
    }
}
