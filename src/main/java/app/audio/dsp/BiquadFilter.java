package app.audio.dsp;

/**
 * One second-order IIR section (audio EQ cookbook shapes) with its own state for a left and a
 * right channel. Filter types follow Band: 0 low-pass, 1 high-pass, 2 band-pass, 3 peak, 4 notch,
 * 5 low shelf, 6 high shelf. The width style says how q is read: 1 as Q, 2 as a bandwidth in
 * octaves, 3 as a shelf slope. The coefficients are kept normalised, so a0 is always 1.
 */
public final class BiquadFilter {
    public boolean enabled = true;
    public int type;
    public int widthStyle = 1;
    public float freq;
    public float sampleRate = 44100.0F;
    public float q;
    public float gainDb;
    public float a0, a1, a2, b0, b1, b2;
    // Direct form I history, x = input and y = output, per channel
    private float lx1, lx2, ly1, ly2, rx1, rx2, ry1, ry2;

    public BiquadFilter(float freq, float sampleRate, float q, float gainDb, int type) {
        configure(freq, sampleRate, q, gainDb, type);
    }

    /**
     * Band-style constructor used by the equalisers: the sample rate is 44100 Hz.
     */
    public BiquadFilter(int type, float freq, float q, float gainDb, int widthStyle) {
        configureWithSampleRate(type, freq, q, gainDb, widthStyle);
    }

    public final void configure(float freq, float sampleRate, float q, float gainDb, int type) {
        this.sampleRate = sampleRate;
        this.widthStyle = 1;
        this.type = type;
        setQAndGain(freq, q, gainDb);
    }

    public final void configureWithSampleRate(int type, float freq, float q, float gainDb, int widthStyle) {
        this.sampleRate = 44100.0F;
        this.widthStyle = widthStyle;
        this.type = type;
        setQAndGain(freq, q, gainDb);
    }

    /**
     * Retunes frequency, q and gain, keeping type, width style and the running state.
     */
    public final void setQAndGain(float freq, float q, float gainDb) {
        this.freq = freq;
        this.q = q;
        this.gainDb = gainDb;
        double w0 = 2.0 * Math.PI * Math.min(freq, sampleRate * 0.499F) / sampleRate;
        double cos = Math.cos(w0);
        double sin = Math.sin(w0);
        double a = Math.pow(10.0, gainDb / 40.0);
        double alpha;
        if (widthStyle == 2) {
            alpha = sin * Math.sinh(Math.log(2.0) / 2.0 * q * w0 / sin);
        } else if (widthStyle == 3) {
            alpha = sin / 2.0 * Math.sqrt(Math.max(0.0, (a + 1.0 / a) * (1.0 / q - 1.0) + 2.0));
        } else {
            alpha = sin / (2.0 * q);
        }
        double sq = 2.0 * Math.sqrt(a) * alpha;
        double nb0, nb1, nb2, na0, na1, na2;
        switch (type) {
            case 0:
                nb0 = (1.0 - cos) / 2.0; nb1 = 1.0 - cos; nb2 = nb0;
                na0 = 1.0 + alpha; na1 = -2.0 * cos; na2 = 1.0 - alpha;
                break;
            case 1:
                nb0 = (1.0 + cos) / 2.0; nb1 = -(1.0 + cos); nb2 = nb0;
                na0 = 1.0 + alpha; na1 = -2.0 * cos; na2 = 1.0 - alpha;
                break;
            case 2:
                nb0 = alpha; nb1 = 0.0; nb2 = -alpha;
                na0 = 1.0 + alpha; na1 = -2.0 * cos; na2 = 1.0 - alpha;
                break;
            case 4:
                nb0 = 1.0; nb1 = -2.0 * cos; nb2 = 1.0;
                na0 = 1.0 + alpha; na1 = -2.0 * cos; na2 = 1.0 - alpha;
                break;
            case 5:
                nb0 = a * ((a + 1.0) - (a - 1.0) * cos + sq);
                nb1 = 2.0 * a * ((a - 1.0) - (a + 1.0) * cos);
                nb2 = a * ((a + 1.0) - (a - 1.0) * cos - sq);
                na0 = (a + 1.0) + (a - 1.0) * cos + sq;
                na1 = -2.0 * ((a - 1.0) + (a + 1.0) * cos);
                na2 = (a + 1.0) + (a - 1.0) * cos - sq;
                break;
            case 6:
                nb0 = a * ((a + 1.0) + (a - 1.0) * cos + sq);
                nb1 = -2.0 * a * ((a - 1.0) + (a + 1.0) * cos);
                nb2 = a * ((a + 1.0) + (a - 1.0) * cos - sq);
                na0 = (a + 1.0) - (a - 1.0) * cos + sq;
                na1 = 2.0 * ((a - 1.0) - (a + 1.0) * cos);
                na2 = (a + 1.0) - (a - 1.0) * cos - sq;
                break;
            default:
                // 3 and anything unknown: peaking EQ
                nb0 = 1.0 + alpha * a; nb1 = -2.0 * cos; nb2 = 1.0 - alpha * a;
                na0 = 1.0 + alpha / a; na1 = -2.0 * cos; na2 = 1.0 - alpha / a;
                break;
        }
        this.b0 = (float) (nb0 / na0);
        this.b1 = (float) (nb1 / na0);
        this.b2 = (float) (nb2 / na0);
        this.a0 = 1.0F;
        this.a1 = (float) (na1 / na0);
        this.a2 = (float) (na2 / na0);
    }

    /**
     * One sample through the left-channel state.
     */
    public final float processLeft(float x) {
        float y = b0 * x + b1 * lx1 + b2 * lx2 - a1 * ly1 - a2 * ly2;
        lx2 = lx1; lx1 = x; ly2 = ly1; ly1 = y;
        return y;
    }

    public final float processRight(float x) {
        float y = b0 * x + b1 * rx1 + b2 * rx2 - a1 * ry1 - a2 * ry2;
        rx2 = rx1; rx1 = x; ry2 = ry1; ry1 = y;
        return y;
    }

    /**
     * Filters both channels in place; right must be at least as long as left.
     */
    public final void processBlock(float[] left, float[] right) {
        for (int i = 0; i < left.length; i++) {
            left[i] = processLeft(left[i]);
            right[i] = processRight(right[i]);
        }
    }

    /**
     * Linear magnitude of the response at the given frequency.
     */
    public final double magnitudeAt(double frequency) {
        double w = 2.0 * Math.PI * frequency / sampleRate;
        double c1 = Math.cos(w), s1 = Math.sin(w), c2 = Math.cos(2.0 * w), s2 = Math.sin(2.0 * w);
        double nr = b0 + b1 * c1 + b2 * c2, ni = -(b1 * s1 + b2 * s2);
        double dr = a0 + a1 * c1 + a2 * c2, di = -(a1 * s1 + a2 * s2);
        return Math.sqrt((nr * nr + ni * ni) / (dr * dr + di * di));
    }
}
