package app.audio.dsp;

// soft-knee peak limiter with envelope follower
public final class SoftKneeLimiter
{
    public int sampleCount = 0;             // Hold timer
    public float minimumLevel = 0.25F;      // Minimum threshold (drive + 0.25)
    public float peakHold = 0.0F;           // Peak hold value
    public float inputLeft;                 // Left input sample (after input gain)
    public float inputRight;                // Right input sample (after input gain)
    /**
     * A single gain-reduction value is applied to both channels.
     */
    public float leftOut;                   // Gain reduction applied to both channels
    public float levelMix;                  // Mix of left/right for level
    public float inputTrim = 0.5F;          // Output level
    public float envelopeSum;               // Envelope follower state
    public float threshold;                 // Current threshold (follows signal)

    public float inputGain;                 // Input gain from drive

    public final float envelopeDecay;       // Envelope decay coefficient
    public float drive = 0.5F;              // Drive amount (0-1)
    public float releaseCoef;               // Release coefficient (1.25 - drive)

    // Initialize limiter with default settings
    public SoftKneeLimiter()
    {
        // Constants
        envelopeDecay = 0.9995467F;
        minimumLevel = 0.25F;
        releaseCoef = 0.25F;
        sampleCount = 0;
        peakHold = 0.0F;
        envelopeSum = 0.0F;
        // Threshold is raised to minimumLevel on the first processed sample.
        threshold = 0.25F;

        // [mode][parameter] where parameter: 0=inputTrim, 1=drive (0-127)
        final int[][] presets = {
            {
                79, 54
            },
            {
                16, 127
            },
            {
                120, 15
            },
            {
                64, 64
            }
        };

        // Apply the last preset
        for (int param = 0; param < 2; ++param)
        {
            // Preset 3 gives drive ≈ 0.504, releaseCoef ≈ 0.746, minimumLevel ≈ 0.754, inputGain ≈
            // 5.73 (+15.2 dB) and inputTrim ≈ 0.18 (-14.9 dB).
            int value = presets[3][param];
            
            switch (param)
            {
                case 0:                         // Output level (inputTrim)
                    // Convert 0-127 to 0-1, then to dB, then to linear
                    float inputAmount = (float)value / 127.0F;
                    inputTrim = DbMath.dbToLinear(-30.0F * (1.0F - inputAmount));
                    break;
                case 1:                         // Drive amount
                    drive = (float)value / 127.0F;
                    // Calculate dependent values
                    releaseCoef = 1.25F - drive;
                    
                    // Input gain from drive: -6 to +36 dB
                    float gainDb = drive * 42.0F - 6.0F;
                    inputGain = DbMath.dbToLinear(gainDb);
                    
                    // Update minimum level
                    minimumLevel = drive + 0.25F;
                    break;
            }
        }
    }

    // Set limiter parameter
    public void setParameter(float value, int parameterIndex)
    {
        switch (parameterIndex)
        {
            case 0:                             // Output level
                // Takes a 0..1 value directly, unlike the 0..127 presets. 1 gives unity and 0
                // gives -30 dB, about 0.032. Values outside the range are not clamped.
                inputTrim = DbMath.dbToLinear(-30.0F * (1.0F - value));
                break;
            case 1:                             // Drive amount
                // Drive 0 gives -6 dB, a 0.25 floor and releaseCoef 1.25. Drive 1 gives +36 dB, a
                // 1.25 floor and releaseCoef 0.25.
                drive = value;
                
                // Calculate dependent values
                releaseCoef = 1.25F - drive;
                
                // Input gain from drive
                float gainDb = drive * 42.0F - 6.0F;
                inputGain = DbMath.dbToLinear(gainDb);
                
                // Update minimum level
                minimumLevel = drive + 0.25F;
                break;
        }
    }

    // Process stereo audio through limiter
    public void process(final float[] leftBuffer, final float[] rightBuffer)
    {
        // Process each sample
        for (int i = 0; i < leftBuffer.length; ++i)
        {
            inputLeft = leftBuffer[i] * inputGain;
            inputRight = inputGain * rightBuffer[i];

            // Prepare input for level detection
            levelMix = (inputLeft + inputRight) * 0.5F;

            // Update peak hold with slow decay
            if (Math.abs(levelMix) > peakHold)
            {
                peakHold = Math.abs(levelMix);
                sampleCount = 0;                   // Reset hold timer
            }
            // After 551 samples the held peak decays by 0.9977375 per sample. The counter stays at
            // 552 while this continues.
            if (sampleCount > 551)                // Hold period over?
            {
                peakHold *= 0.9977375F;           // Slow decay release
                --sampleCount;
            }
            ++sampleCount;                          // Increment hold timer

            // Leaky integration of the held peak
            envelopeSum = 0.00045330913F * peakHold + envelopeDecay * envelopeSum;

            // Apply soft knee compression if above threshold
            if (envelopeSum > threshold)
            {
                // The envelope settles near peakHold for a steady input. With threshold 1 and
                // envelope 2, instGain is 1.5 and the gain is 0.75. instGain stays below twice the
                // threshold.
                final float instGain = threshold * (envelopeSum - threshold) / envelopeSum + threshold;
                
                // Release adjust next threshold
                threshold = (instGain - threshold) * releaseCoef + minimumLevel;
                
                // Gain reduction
                leftOut = instGain / envelopeSum;
            }
            else
            {
                leftOut = 1.0F;                 // No compression
            }

            // Update threshold (instant tracking down)
            if (envelopeSum < threshold)
            {
                // Threshold drops instantly to the envelope, and the floor below then raises it to
                // minimumLevel if needed.
                threshold = envelopeSum;
            }

            // Enforce minimum threshold
            if (threshold < minimumLevel)
            {
                threshold = minimumLevel;
            }

            // Apply gain reduction and output level
            leftBuffer[i] = (inputLeft * leftOut) * inputTrim;
            rightBuffer[i] = (inputRight * leftOut) * inputTrim;
        }
    }
}
