package spectrum;

import org.jtransforms.fft.FloatFFT_1D;

/**
 * Short-time Fourier transform over the newest 1024 samples added: getPowerSpectrum returns the
 * power of the 512 bins (Hann window), averaged with the previous result so the bars move
 * smoothly.
 */
public final class Stft {
    private static final int SIZE = 1024;
    private final float[] samples = new float[SIZE];
    private final float[] window = new float[SIZE];
    private float[] average = new float[SIZE / 2];

    public Stft() {
        for (int i = 0; i < SIZE; i++) {
            window[i] = (float) (0.5 - 0.5 * Math.cos(2.0 * Math.PI * i / (SIZE - 1)));
        }
    }

    public void add(float[] pcm) {
        int keep = Math.min(pcm.length, SIZE);
        System.arraycopy(samples, keep, samples, 0, SIZE - keep);
        System.arraycopy(pcm, pcm.length - keep, samples, SIZE - keep, keep);
    }

    public float[] getPowerSpectrum() {
        float[] fft = new float[SIZE];
        for (int i = 0; i < SIZE; i++) {
            fft[i] = samples[i] * window[i];
        }
        new FloatFFT_1D(SIZE).realForward(fft);
        float[] power = new float[SIZE / 2];
        for (int k = 1; k < SIZE / 2; k++) {
            float re = fft[2 * k];
            float im = fft[2 * k + 1];
            power[k] = 0.5F * average[k] + 0.5F * (re * re + im * im);
        }
        power[0] = 0.5F * average[0] + 0.5F * fft[0] * fft[0];
        average = power;
        return power.clone();
    }
}
