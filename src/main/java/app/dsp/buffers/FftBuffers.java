/*
 * Preallocated storage for stereo signal processing: fixed-length float arrays for input samples,
 * FFT real and imaginary parts, magnitudes, phases, band energies, histories and outputs, plus
 * scalar level, peak, envelope and reverb fields. The class computes nothing; other code reads and
 * writes the public fields in place. Each instance owns its own arrays, whose lengths are fixed
 * when the object is built. The constructor only replaces the targets of the three gain smoothers.
 */
package app.dsp.buffers;

import app.audio.dsp.SmoothedParam;

public final class FftBuffers {
    /**
     * Array lengths below derive from these: FFT_SIZE gives 2048, NUM_BANDS * 2 gives 512, and
     * BUFFER_SIZE / 2 gives 1024.
     */
    private static final int FFT_SIZE = 2048;
    private static final int NUM_BANDS = 256;
    private static final int BUFFER_SIZE = 2048;

    /**
     * Per-channel sample input of BUFFER_SIZE floats, valid indices 0 to 2047.
     */
    public final float[] leftChannelBuffer = new float[BUFFER_SIZE];
    public final float[] rightChannelBuffer = new float[BUFFER_SIZE];
    /**
     * lowFreqSpectrum has 512 entries, twice the 256 of highFreqSpectrum.
     */
    public final float[] lowFreqSpectrum = new float[NUM_BANDS * 2];
    public final float[] highFreqSpectrum = new float[NUM_BANDS];

    public float minLevel;
    public float maxLevel;
    public float avgLevel;
    public float rmsLeft;
    public float rmsRight;
    /**
     * Both factors start at 0.5, and nothing in this class changes them.
     */
    public float attackFactor = 0.5f;
    public float releaseFactor = 0.5f;

    public final float[] fftWindowLeft = new float[FFT_SIZE];
    public final float[] fftWindowRight = new float[FFT_SIZE];

    /**
     * Real and imaginary parts are kept in parallel arrays per channel, so index i of fftRealLeft
     * pairs with index i of fftImagLeft.
     */
    public final float[] fftRealLeft = new float[FFT_SIZE];
    public final float[] fftImagLeft = new float[FFT_SIZE];
    public final float[] fftRealRight = new float[FFT_SIZE];
    public final float[] fftImagRight = new float[FFT_SIZE];
    public final float[] magnitudeLeft = new float[FFT_SIZE];
    public final float[] magnitudeRight = new float[FFT_SIZE];
    public final float[] phaseLeft = new float[FFT_SIZE];
    public final float[] phaseRight = new float[FFT_SIZE / 2];

    public final float[] energyLowBands = new float[NUM_BANDS * 2];
    public final float[] energyHighBands = new float[NUM_BANDS * 2];
    public final float[] energyPeakBands = new float[NUM_BANDS];
    /**
     * Starts at 0; nothing here keeps it inside the 2048-entry buffers.
     */
    public int bufferIndex = 0;
    public final float[] historyLeft = new float[FFT_SIZE];
    public final float[] historyRight = new float[FFT_SIZE];
    public final float[] smoothedLeft = new float[FFT_SIZE];
    public final float[] smoothedRight = new float[FFT_SIZE];

    /**
     * The constructor value and the target are set separately: lowGainSmoother is built with 0.5,
     * but the class constructor then sets its target to 0.4.
     */
    public final SmoothedParam lowGainSmoother = new SmoothedParam(0.5f);
    public final SmoothedParam midGainSmoother = new SmoothedParam(0.5f);
    public final SmoothedParam highGainSmoother = new SmoothedParam(0.3333f);

    public final float[] outputLeft = new float[BUFFER_SIZE];
    public final float[] outputRight = new float[BUFFER_SIZE / 2];
    public final float[] outputTop = new float[NUM_BANDS * 2];

    public float levelLow;

    public float levelMid;

    public float levelHigh;

    public float peakLow;
    public float decayLow;
    public float peakMid;
    public float decayMid;
    public float peakHigh;
    public float decayHigh;
    public float averageLow;
    public float averageMid;
    public float averageHigh;
    public float envelopeLow;
    public float envelopeMid;
    public float envelopeHigh;
    public float previousLow;
    public float previousMid;
    public float previousHigh;
    public float gainMid;
    public float bandAlpha;
    public float bandBeta;
    public float bandGamma;
    public float bandDelta;
    public float bandEpsilon;
    public float bandZeta;
    public float bandEta;
    public float bandTheta;
    public float bandIota;
    public float bandKappa;
    public float bandLambda;
    public float bandMu;
    public float bandNu;
    public float bandXi;
    public float bandOmicron;
    public float bandPi;

    /**
     * State of the spatial reverb: eight comb lines and four allpass lines per channel, each with
     * its stored and previous output values, and the two levels read from the smoothers.
     */
    public final float[] sampleBufferLeft = new float[BUFFER_SIZE];
    /**
     * Every comb line, left and right, holds BUFFER_SIZE (2048) floats.
     */
    public final float[] combLeft1 = new float[BUFFER_SIZE], combLeft2 = new float[BUFFER_SIZE],
            combLeft3 = new float[BUFFER_SIZE], combLeft4 = new float[BUFFER_SIZE],
            combLeft5 = new float[BUFFER_SIZE], combLeft6 = new float[BUFFER_SIZE],
            combLeft7 = new float[BUFFER_SIZE];
    public final float[] combRight0 = new float[BUFFER_SIZE], combRight1 = new float[BUFFER_SIZE],
            combRight2 = new float[BUFFER_SIZE], combRight3 = new float[BUFFER_SIZE],
            combRight4 = new float[BUFFER_SIZE], combRight5 = new float[BUFFER_SIZE],
            combRight6 = new float[BUFFER_SIZE], combRight7 = new float[BUFFER_SIZE];
    public final float[] allpassLeft0 = new float[1024], allpassLeft1 = new float[512];
    /**
     * The spectrum arrays are declared between the allpass groups; their lengths are 512 and 256.
     */
    public final float[] spectrumLow = new float[512], spectrumHigh = new float[256];
    /**
     * Right allpass lengths halve down the chain: 1024, 512, 512, 256.
     */
    public final float[] allpassRight0 = new float[1024], allpassRight1 = new float[512],
            allpassRight2 = new float[512], allpassRight3 = new float[256];
    /**
     * Per-line reverb state lives in separately named scalars rather than arrays, so each line's
     * values are read and written by field name.
     */
    public float combStoreLeft0, combStoreLeft1, combStoreLeft2, combStoreLeft3, combStoreLeft4,
            combStoreLeft5, combStoreLeft6, combStoreLeft7;
    public float combOutLeft0, combOutLeft1, combOutLeft2, combOutLeft3, combOutLeft4, combOutLeft5,
            combOutLeft6, combOutLeft7;
    public float combStoreRight0, combStoreRight1, combStoreRight2, combStoreRight3, combStoreRight4,
            combStoreRight5, combStoreRight6, combStoreRight7;
    public float combOutRight0, combOutRight1, combOutRight2, combOutRight3, combOutRight4,
            combOutRight5, combOutRight6, combOutRight7;
    public float allpassPrevLeft0, allpassPrevLeft1, allpassPrevLeft2, allpassPrevLeft3;
    public float allpassPrevRight0, allpassPrevRight1, allpassPrevRight2, allpassPrevRight3;
    public float decayRate;
    public float longTailFactor;

    /**
     * Field initialisers run before this body, so the smoothers already exist when their targets
     * are set. All arrays start zero-filled.
     */
    public FftBuffers() {
        midGainSmoother.target = 0.6F;
        lowGainSmoother.target = 0.4F;
        highGainSmoother.target = 0.9F;
    }
}
