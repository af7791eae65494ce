/*
 * Applies a four-state gain envelope to stereo blocks in place. process passes each channel's
 * block through its two AudioFilters. Then, per sample, it tracks a peak envelope and steps a
 * state machine (0 idle, 1 attack, 2 hold, 3 release) that ramps gainReduction between 0 and 1.
 * Both channels are multiplied by the resulting gain. envelope, gainReduction, state and
 * holdCounter persist between calls, so one instance serves one continuous stream.
 */
package app.audio.dsp;

public final class DynamicsCompressor {
    public float thresholdLinear;
    public float maxReduction;
    public float attackStep;
    public float releaseStep;
    public final float sampleRate = 44100.f;
    public int state;
    public int holdCounter;
    public float holdMs;

    public final AudioFilter lowPassLeft = new AudioFilter(22000, 2, 0);
    public final AudioFilter lowPassRight = new AudioFilter(22000, 2, 0);
    public final AudioFilter highPassLeft = new AudioFilter(20, 3, 0);
    public final AudioFilter highPassRight = new AudioFilter(20, 3, 0);

    public float envelope = 0.0F;
    public float gainReduction = 0.0F;

    public DynamicsCompressor() {
        state = 0;
        holdCounter = 0;
        // Each row holds one value per setParameter index 0..6, and only row 0 is applied. For it,
        // threshold 0 dB becomes 1.0 linear, and attack 1 ms gives a step of 1000/44100 ≈ 0.0227,
        // about 44 samples to reach 1. Release 2 ms gives ≈ 0.0113, and hold 2 ms rounds to 88
        // samples.
        final int[][] presets = {
                {0, 0, 1, 2, 6703*1, 152/2, 2},
                {0, -10, 1, 2, 6703*1, 152/2, 2},
                {0, -20, 1, 2, 6703*1, 152/2, 2},
        };
        for (int i=0;i<presets[0].length;i++) {
            setParameter(i,presets[0][i]);
        }
    }

    public final void setParameter(int parameter, int value) {
        switch (parameter) {
            case 0:
                // Indices 0 and 1 take decibels, so -20 becomes 10^(-1) = 0.1.
                thresholdLinear = (float) Math.pow(10.0, value / 20.0);
                break;
            case 1:
                maxReduction = (float) Math.pow(10.0, value / 20.0);
                break;
            case 2:
                // The per-sample step is chosen so that a ramp from 0 to 1 takes value
                // milliseconds. A value of 0 divides by zero in float and yields infinity.
                attackStep = 1000.f / (value * sampleRate);
                break;
            case 3:
                releaseStep = 1000.f / (value * sampleRate);
                break;
            case 4:
                lowPassLeft.setFrequency(value);
                lowPassRight.setFrequency(value);
                break;
            case 5:
                highPassLeft.setFrequency(value);
                highPassRight.setFrequency(value);
                break;
            case 6:
                holdMs = value;
                break;
        }
    }

    public final void process(float[] inL, float[] inR) {
        lowPassLeft.process(inL);
        highPassLeft.process(inL);
        lowPassRight.process(inR);
        highPassRight.process(inR);

            for (int i = 0; i < inL.length; i++) {
                // Sums the absolute levels of both channels. The envelope jumps to a new peak at
                // once and otherwise moves 1% toward the current level each sample.
                float peak = Math.abs(inL[i]) + Math.abs(inR[i]);
                if (peak > this.envelope) {
                    this.envelope = peak;
                } else {
                    this.envelope = this.envelope * 0.99f + peak * 0.01f;
                }

                switch (state) {
                    case 0:
                        // The threshold test uses the envelope, not the raw sample, so the hold
                        // and release states see a smoothed level.
                        if (envelope >= thresholdLinear) {
                            state = 1;
                        }
                        break;
                    case 1:
                        gainReduction += attackStep;
                        if (gainReduction >= 1.0f) {
                            gainReduction = 1.0f;
                            state = 2;
                            holdCounter = Math.round(holdMs * sampleRate * 0.001f);
                        }
                        break;
                    case 2:
                        if (holdCounter > 0) {
                            holdCounter--;
                        } else if (envelope < thresholdLinear) {
                            state = 3;
                        }
                        break;
                    case 3:
                        gainReduction -= releaseStep;
                        if (envelope >= thresholdLinear) {
                            state = 1;
                        } else if (gainReduction <= 0.0f) {
                            gainReduction = 0.0f;
                            state = 0;
                        }
                        break;
                    default:
                        break;
                }
                // Blends linearly: gainReduction 0 gives maxReduction and 1 gives unity. With row
                // 0's maxReduction of 1.0, the gain stays 1 throughout.
                float gain = (1.0F - this.gainReduction) * this.maxReduction + this.gainReduction;
                inL[i] *= gain;
                inR[i] *= gain;
        }

    }
}
