/*
 * Builds AudioEffectProcessor objects from ToneConfig settings, sends them interleaved stereo
 * blocks, and compares the output by RMS level or sample by sample. Most cases start from plain(),
 * a default config with the compressor off, and switch on a single stage, so any change is caused
 * by that stage. They usually measure from frame 2048 of a four-block run, so the first two
 * blocks, where the filters are still starting up, are left out. The last case saves a config
 * through restartTimer and the "toneConfigKey" preference, then reads it back with getInstance.
 */
package app.audio.dsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.model.Band;
import com.dranenex.app.model.ToneConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A ToneConfig set as the effect pages set it, applied with applyConfig and heard through process:
 * each stage does what its settings say, and the config the pages save comes back on restart.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectChainTest {
    /**
     * Each block holds 1024 frames, which is 2048 floats: left samples at even indexes and right
     * samples at odd ones.
     */
    private static final int FRAMES = 1024;

    @Before
    public void setUp() {
        // Clearing the preferences and the static instance keeps a config saved by another test
        // out of getInstance.
        SPStaticUtils.clear();
        AudioEffectProcessor.instance = null;
    }

    /** Interleaved stereo 1 kHz sine, left at amplitude l, right at amplitude r. */
    private static float[] sine(float l, float r, int block) {
        return sine(1000.0, l, r, block);
    }

    /**
     * The sample index is block·FRAMES+i, so the phase carries on across block numbers and
     * consecutive blocks join into one unbroken sine at an assumed 44100 Hz.
     */
    private static float[] sine(double hz, float l, float r, int block) {
        float[] out = new float[FRAMES * 2];
        for (int i = 0; i < FRAMES; i++) {
            double s = Math.sin(2 * Math.PI * hz * (block * FRAMES + i) / 44100.0);
            out[2 * i] = (float) (l * s);
            out[2 * i + 1] = (float) (r * s);
        }
        return out;
    }

    /** Runs blocks of the 1 kHz sine through a processor and returns all output, interleaved. */
    private static float[] run(ToneConfig config, float l, float r, int blocks) {
        return run(config, 1000.0, l, r, blocks);
    }

    /**
     * A new processor is built for each call, so filter and delay state carries across the blocks
     * of one run only. Outputs are joined by length because a stage such as the time stretcher can
     * return fewer samples than it was given.
     */
    private static float[] run(ToneConfig config, double hz, float l, float r, int blocks) {
        AudioEffectProcessor processor = new AudioEffectProcessor(config);
        float[] all = new float[0];
        for (int b = 0; b < blocks; b++) {
            float[] out = processor.process(sine(hz, l, r, b));
            float[] joined = java.util.Arrays.copyOf(all, all.length + out.length);
            System.arraycopy(out, 0, joined, all.length, out.length);
            all = joined;
        }
        return all;
    }

    /**
     * Channel 0 is left and channel 1 is right. If fromFrame is at or past the last frame, n stays
     * 0 and the result is 0/0, which is NaN.
     */
    private static double rms(float[] interleaved, int channel, int fromFrame) {
        double sum = 0;
        int n = 0;
        for (int i = fromFrame; i < interleaved.length / 2; i++) {
            sum += interleaved[2 * i + channel] * interleaved[2 * i + channel];
            n++;
        }
        return Math.sqrt(sum / n);
    }

    /**
     * A new ToneConfig has its compressor on (the compressor case depends on this), so it is
     * switched off here to keep its gain changes out of the other measurements.
     */
    private static ToneConfig plain() {
        ToneConfig config = new ToneConfig();
        config.getCompressor().setEnabled(false);
        return config;
    }

    @Test
    public void switchedOffChainOnlyLowersByTheHeadroom() {
        // The whole chain is disabled, so the +6 dB preamp has no effect. Each sample is only
        // multiplied by dbToLinear(−6), about 0.501, so 0.5 becomes about 0.251.
        ToneConfig config = new ToneConfig();
        config.setEnabled(false);
        config.getPreamp().setEnabled(true);
        config.getPreamp().setGain(6);
        float[] in = sine(0.5F, 0.25F, 0);
        float[] out = new AudioEffectProcessor(config).process(in.clone());
        for (int i = 0; i < in.length; i++) {
            assertEquals(in[i] * DbMath.dbToLinear(-6.0F), out[i], 1e-6F);
        }
    }

    @Test
    public void preampGainReachesTheOutput() {
        ToneConfig flat = plain();
        flat.getPreamp().setEnabled(true);
        flat.getPreamp().setGain(0);
        ToneConfig boosted = plain();
        boosted.getPreamp().setEnabled(true);
        boosted.getPreamp().setGain(6);
        // Both runs use the same quiet input, so the ratio of their RMS levels should be
        // dbToLinear(6), about 1.995, within 0.01.
        double ratio = rms(run(boosted, 0.05F, 0.05F, 4), 0, 2048) / rms(run(flat, 0.05F, 0.05F, 4), 0, 2048);
        assertEquals(DbMath.dbToLinear(6.0F), ratio, 0.01);
    }

    @Test
    public void parametricBandBoostsItsFrequencyAndLowersTheRest() {
        ToneConfig eq = plain();
        eq.getParametricEQ().setEnabled(true);
        Band band = new Band();
        band.setFreq(1000.0F);
        band.setGain(6.0F);
        band.setQ(1.0F);
        eq.getParametricEQ().getFilters().add(band);
        // the loudest boost takes half its gain off the whole signal: +6 dB at the band, -3 dB elsewhere
        double atBand = rms(run(eq, 1000.0, 0.05F, 0.05F, 4), 0, 2048) / rms(run(plain(), 1000.0, 0.05F, 0.05F, 4), 0, 2048);
        double below = rms(run(eq, 100.0, 0.05F, 0.05F, 4), 0, 2048) / rms(run(plain(), 100.0, 0.05F, 0.05F, 4), 0, 2048);
        assertEquals(3.0, 20 * Math.log10(atBand), 0.2);
        assertEquals(-3.0, 20 * Math.log10(below), 0.2);
    }

    @Test
    public void compressorHoldsLoudPassagesDown() {
        // This keeps the default compressor on and gives it a −30 threshold and ratio 8. Input
        // amplitudes 0.01 and 0.5 differ by 20·log10(50), about 34 dB. Only frames 10000 onward of
        // the 20480 are measured, roughly the second half.
        ToneConfig config = new ToneConfig();
        config.getCompressor().setThreshold(-30);
        config.getCompressor().setRatio(8);
        double quiet = rms(run(config, 0.01F, 0.01F, 20), 0, 10000);
        double loud = rms(run(config, 0.5F, 0.5F, 20), 0, 10000);
        // 34 dB more input comes out far less than 34 dB louder
        assertTrue(20 * Math.log10(loud / quiet) < 20);
    }

    @Test
    public void stereoStagesMoveTheImage() {
        // Width 0 must put the same signal in both ears from a left-only input, and the level
        // check shows that the signal is not cancelled. Pan −1 must leave the right channel
        // exactly silent.
        ToneConfig mono = plain();
        mono.getStereoWidth().setEnabled(true);
        mono.getStereoWidth().setWidth(0);
        float[] out = run(mono, 0.4F, 0.0F, 2);
        for (int i = 0; i < out.length; i += 2) {
            assertEquals(out[i], out[i + 1], 1e-5F);
        }
        assertTrue(rms(out, 0, 0) > 0.05);

        ToneConfig left = plain();
        left.getPan().setEnabled(true);
        left.getPan().setValue(-1);
        out = run(left, 0.3F, 0.3F, 2);
        assertEquals(0.0, rms(out, 1, 0), 1e-6);
        assertTrue(rms(out, 0, 0) > 0.05);

        // every crossfeed type lets a left-only signal into the right ear
        for (int type = 0; type <= 3; type++) {
            ToneConfig feed = plain();
            feed.getCrossFeed().setEnabled(true);
            feed.getCrossFeed().setType(type);
            assertTrue("type " + type, rms(run(feed, 0.3F, 0.0F, 4), 1, 2048) > 0.005);
        }
        assertEquals(0.0, rms(run(plain(), 0.3F, 0.0F, 4), 1, 0), 1e-6);
    }

    @Test
    public void echoRepeatsTheSoundAfterItEnds() {
        ToneConfig config = plain();
        config.getDelayReverb().setEnabled(true);
        config.getDelayReverb().setDelay(300);
        config.getDelayReverb().setMix(0.5F);
        // Both processors get the same one-block burst and then 20 silent blocks; each keeps its
        // own state between process calls.
        AudioEffectProcessor processor = new AudioEffectProcessor(config);
        AudioEffectProcessor dry = new AudioEffectProcessor(plain());
        float[] burst = sine(0.3F, 0.3F, 0);
        float[] wet = processor.process(burst.clone());
        float[] direct = dry.process(burst.clone());
        // the direct sound is mixed down by the echo's mix
        assertEquals(0.5, rms(wet, 0, 100) / rms(direct, 0, 100), 0.02);
        // These keep the loudest block from the fourth silent block onward. 300 ms at 44100 Hz is
        // 13230 samples, about 13 blocks, so the echo arrives within the 20 blocks while the dry
        // chain has already gone quiet.
        double tail = 0;
        double dryTail = 0;
        for (int b = 0; b < 20; b++) {
            float[] wetBlock = processor.process(new float[FRAMES * 2]);
            float[] dryBlock = dry.process(new float[FRAMES * 2]);
            // the first blocks after the sound still carry it out of the filters
            if (b >= 3) {
                tail = Math.max(tail, rms(wetBlock, 0, 0));
                dryTail = Math.max(dryTail, rms(dryBlock, 0, 0));
            }
        }
        assertTrue(tail > 0.02);
        assertTrue(dryTail < 1e-3);
    }

    @Test
    public void impulseResponseFiltersTheSound() {
        // a response of a single tap 300 samples late delays the sound by 300 samples
        float[] taps = new float[301];
        taps[300] = 1.0F;
        ToneConfig config = plain();
        config.getFirFilter().setEnabled(true);
        config.getFirFilter().setLeft(taps);
        config.getFirFilter().setRight(taps);
        float[] delayed = run(config, 0.3F, 0.2F, 4);
        float[] direct = run(plain(), 0.3F, 0.2F, 4);
        // From frame 300 onward, each output frame must equal the plain output 300 frames earlier
        // on both channels; the first 300 frames are not checked.
        for (int i = 300; i < direct.length / 2; i++) {
            assertEquals(direct[2 * (i - 300)], delayed[2 * i], 1e-4F);
            assertEquals(direct[2 * (i - 300) + 1], delayed[2 * i + 1], 1e-4F);
        }
    }

    @Test
    public void fasterTempoShortensTheSound() {
        ToneConfig config = plain();
        config.getTimeScale().setEnabled(true);
        config.getTimeScale().setTempo(2.0F);
        // twice the tempo gives about half the samples (less what the stretcher still holds)
        double ratio = run(config, 0.3F, 0.3F, 80).length / (80.0 * FRAMES * 2);
        // 80 blocks are 163840 input floats, so tempo 2 must give more than 57344 and at most
        // 81920 output floats.
        assertTrue(String.valueOf(ratio), ratio > 0.35 && ratio <= 0.5);
    }

    @Test
    public void timeStretchAtItsDefaultsPassesTheMusicThrough() {
        ToneConfig config = plain();
        config.getTimeScale().setEnabled(true);
        float[] stretched = run(config, 0.3F, 0.3F, 80);
        float[] direct = run(plain(), 0.3F, 0.3F, 80);
        // the same length, less what the stretcher still holds, and the same level (a NaN fails it)
        double ratio = stretched.length / (double) direct.length;
        assertTrue(String.valueOf(ratio), ratio > 0.9 && ratio <= 1.0);
        // The allowed difference is 10% of the plain RMS.
        assertEquals(rms(direct, 0, 0), rms(stretched, 0, 0), rms(direct, 0, 0) * 0.1);
    }

    @Test
    public void savedConfigComesBackOnRestart() throws Exception {
        // The preamp, width and left FIR taps are all moved off their defaults, so each one shows
        // whether it survived the save and restore.
        ToneConfig config = new ToneConfig();
        config.getPreamp().setEnabled(true);
        config.getPreamp().setGain(-3.5F);
        config.getStereoWidth().setWidth(1.7F);
        config.getFirFilter().setLeft(new float[] {0.5F, 0.25F});
        AudioEffectProcessor processor = new AudioEffectProcessor(config);
        processor.restartTimer();
        processor.restartTimer();
        Thread.sleep(800);
        assertFalse(SPStaticUtils.getString("toneConfigKey", "").isEmpty());

        ToneConfig restored = AudioEffectProcessor.getInstance().config;
        assertTrue(restored.getPreamp().isEnabled());
        assertEquals(-3.5F, restored.getPreamp().getGain(), 0F);
        assertEquals(1.7F, restored.getStereoWidth().getWidth(), 0F);
        assertEquals(0.25F, restored.getFirFilter().getLeft()[1], 0F);

        // a broken saved value starts from the defaults
        AudioEffectProcessor.instance = null;
        // "null" is written as the broken saved value; a preamp gain of −6 means the restore fell
        // back to the default config.
        SPStaticUtils.put("toneConfigKey", "null");
        assertEquals(-6F, AudioEffectProcessor.getInstance().config.getPreamp().getGain(), 0F);
    }
}
