package app.audio.dsp;

// automatic gain control processor
public final class AutoGainStage
{
    // Filters applied to the audio before detection
    public final AudioFilter lowpassLeft = new AudioFilter(22000.0F, 2, 0);
    public final AudioFilter lowpassRight = new AudioFilter(22000.0F, 2, 0);
    public final AudioFilter highpassLeft = new AudioFilter(20.0F, 3, 0);
    public final AudioFilter highpassRight = new AudioFilter(20.0F, 3, 0);

    // Timing and level control parameters
    public float decayFactor = 1.0F;
    public float detectorGain = 1.0F;
    public float dbScale = 1.0F;            // dB scaling factor
    /**
     * Preset 3 has -50, which gives dbScale ≈ 316 and a ceiling ≈ 0.0032, so envelopeLevel *
     * dbScale never exceeds 1.
     */
    public float attackFactor = 1.0F;       // Envelope ceiling (1/dbScale)
    public float attackRate = 1.0F;         // Attack rate (per sample)
    public float releaseRate = 1.0F;        // Release rate (per sample)
    public float envelopeLevel = 1.0F;      // Envelope level (integrated signal)
    public float smoothedGain = 1.0F;       // Smoothed gain
    public final float sampleRate;          // Sample rate for timing
    public float outputGain = 1.0F;         // Output gain

    // Initialize AGC with default settings
    public AutoGainStage()
    {
        // sampleRate must be set before the presets run, because the attack and release cases
        // divide by it.
        sampleRate = 44100.0F;
        
        // Default parameter values
        final int[][] presets = {
            {
                -50, 20, 50, 50, 3134, 76, 0
            },
            {
                -55, 30, 50, 50, 1441, 157, 50
            },
            {
                -30, 9, 950, 25, 6703, 526, 90
            },
            {
                -50, 10, 950, 25, 18703, 50, 90
            }
        } ;

        // Apply the last preset
        for (int i = 0; i < presets[3].length; ++i)
        {
            setParameter(i, presets[3][i]);
        }
    }

    // Set AGC parameter
    public void setParameter(final int parameterIndex, final int value)
    {
        switch (parameterIndex)
        {
            case 0:                             // Level scale (dB), also sets the envelope ceiling
                // The value is negated: -50 becomes +50 dB, about 316.
                dbScale = DbMath.dbToLinear(-(float)value);
                attackFactor = 1.0F / dbScale;
                break;
            case 1:                             // Detector gain (dB)
                // A value of 10 gives 5 dB, about 1.78, and decayFactor = e^-1.78 ≈ 0.17.
                detectorGain = DbMath.dbToLinear(value / 2.0F);
                decayFactor = (float)Math.exp(-detectorGain);
                break;
            case 2:                             // Attack time (ms)
                // Math.max keeps zero or negative times from dividing by zero. 950 ms gives about
                // 2.4e-5 per sample.
                attackRate = 1000.0F / (Math.max(value, 1) * sampleRate);
                break;
            case 3:                             // Release time (ms)
                releaseRate = 1000.0F / (Math.max(value, 1) * sampleRate);
                break;
            case 4:                             // Low-pass cutoff
                lowpassLeft.setFrequency((float)value);
                lowpassRight.setFrequency((float)value);
                break;
            case 5:                             // High-pass cutoff
                highpassLeft.setFrequency((float)value);
                highpassRight.setFrequency((float)value);
                break;
            case 6:                             // Output gain
                // The value is divided by 6 before conversion: 90 gives 15 dB, about 5.62.
                outputGain = DbMath.dbToLinear(value / 6.0F);
                break;
            default:
                break;
        }
    }

    // Process stereo audio through AGC
    public void process(final float[] leftBuffer, final float[] rightBuffer)
    {
        // Filter the whole buffer first
        lowpassLeft.process(leftBuffer);
        // Filtering is in place, so both detection and output use the filtered audio.
        highpassLeft.process(leftBuffer);
        lowpassRight.process(rightBuffer);
        highpassRight.process(rightBuffer);

        for (int i = 0; i < leftBuffer.length; ++i)
        {
            // Check current audio levels
            float peakLevel = (Math.abs(leftBuffer[i]) + Math.abs(rightBuffer[i])) * 0.5F;

            // Follow the level with separate attack and release rates
            if (peakLevel - envelopeLevel > 0.0)                         // Audio getting louder?
                envelopeLevel = envelopeLevel + attackRate * (peakLevel - envelopeLevel);
            else                                        // Audio getting quieter?
                envelopeLevel = envelopeLevel + releaseRate * (peakLevel - envelopeLevel);
            // At the ceiling, targetGain = decayFactor * (e^g - 1) = 1 - e^-g, about 0.83 for g =
            // 1.78. An envelope of 0 gives 0.
            if (envelopeLevel > attackFactor)           // Prevent overshoot
                envelopeLevel = attackFactor;

            // Gain from the envelope
            final float targetGain = decayFactor * ((float)Math.exp(envelopeLevel * detectorGain * dbScale) - 1.0F);
            
            // Smooth the gain changes
            smoothedGain = smoothedGain * (1 - releaseRate) + targetGain * releaseRate;

            // Apply gain to the samples
            final float appliedGain = smoothedGain * outputGain;
            // Gain smoothing uses releaseRate in both directions.
            leftBuffer[i] = leftBuffer[i] * appliedGain;
            rightBuffer[i] = appliedGain * rightBuffer[i];
        }
    }
}
