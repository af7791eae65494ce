package audio;

import org.jtransforms.fft.FloatFFT_1D;

/**
 * Spectrum of what the player is rendering, for the spectrum pages: the render loop hands each
 * block over with update, and getSpectrum returns the FFT of the newest 1024 frames (mono) as
 * interleaved real and imaginary parts scaled into -1..1, or an empty array before any audio.
 */
public final class AudioSpectrumSource {
    private static final int SIZE = 1024;
    private static volatile AudioSpectrumSource instance;
    private final float[] frames = new float[SIZE];
    private boolean filled;

    public static AudioSpectrumSource getInstance() {
        if (instance == null) {
            synchronized (AudioSpectrumSource.class) {
                if (instance == null) {
                    instance = new AudioSpectrumSource();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the newest frames of an interleaved stereo block.
     */
    public synchronized void update(float[] interleaved) {
        int count = interleaved.length / 2;
        int keep = Math.min(count, SIZE);
        System.arraycopy(frames, keep, frames, 0, SIZE - keep);
        for (int i = 0; i < keep; i++) {
            int frame = count - keep + i;
            frames[SIZE - keep + i] = (interleaved[2 * frame] + interleaved[2 * frame + 1]) * 0.5F;
        }
        filled |= keep > 0;
    }

    /**
     * The newest 1024 mono frames, or an empty array before any audio.
     */
    public synchronized float[] latestFrames() {
        return filled ? frames.clone() : new float[0];
    }

    public synchronized float[] getSpectrum() {
        if (!filled) {
            return new float[0];
        }
        float[] fft = frames.clone();
        new FloatFFT_1D(SIZE).realForward(fft);
        for (int i = 0; i < fft.length; i++) {
            fft[i] = Math.max(-1.0F, Math.min(1.0F, fft[i] * 2.0F / SIZE));
        }
        return fft;
    }
}
