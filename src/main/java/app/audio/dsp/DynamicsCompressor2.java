package app.audio.dsp;

// Compressor with soft knee, optional peak hold and output clipping
public final class DynamicsCompressor2
{
    // Control values (set via setParameter)
    public float threshold;                 // Threshold level (dB)
    public float ratio;                     // Compression ratio
    public int makeupGainDb;                // Make-up gain in dB
    public boolean autoMakeup;              // Scale make-up gain by knee gain
    public float slopeFactor;               // Knee width as a fraction of the threshold
    public boolean stereoLinked;            // When set, the first detector drives the right channel
    public boolean clipOutput;              // Peak hold detection and output clipping

    // calculated values (changed when setParameter)
    public float ratioLog;                  // ln(ratio)/ln(2)
    public float ratioInverse;              // 1/ratio
    public float attackCoef;                // Attack coefficient (shared)
    public float releaseCoef;               // Release coefficient (shared)
    public float attackCoefLeft;            // First detector attack coefficient (adaptive)
    public float attackCoefRight;           // Second detector attack coefficient (adaptive)
    public float releaseCoefLeft;           // First detector release coefficient (adaptive)
    public float releaseCoefRight;          // Second detector release coefficient (adaptive)
    public int holdLeft;                    // Left hold counter
    public int holdRight;                   // Right hold counter

    public float envelopeLeft;              // First detector envelope (follows the right peak)
    public float envelopeRight;             // Second detector envelope
    public float gainLeft;                  // First detector gain
    public float gainRight;                 // Second detector gain
    public float prevGainLeft;              // Previous first detector gain
    public float prevGainRight;             // Previous second detector gain
    public float linkedGain;                // Smoothed first detector gain
    
    public float kneeWidth;                 // Knee width divided by log2(ratio)
    public float kneeEnd;                   // End of soft knee region (dB)
    
    public float kneeGain;                  // Gain at knee end
    public float outputGain;                // Make-up gain
    public float peakLeft;                  // Left peak tracking
    public float peakRight;                 // Right peak tracking
    public float kneeCurve;                 // Knee curvature

    /**
     * Every setParameter call recomputes all derived fields from the current values. Ratio
     * therefore starts at 1 and is replaced by the preset before process runs.
     */
    public DynamicsCompressor2()
    {
        // Initialize state
        envelopeLeft = 0.0F;
        envelopeRight = 0.0F;

        // Default parameters
        makeupGainDb = -10;
        autoMakeup = true;
        stereoLinked = true;
        gainLeft = 1.0F;
        prevGainLeft = 1.0F;
        gainRight = 1.0F;
        prevGainRight = 1.0F;
        linkedGain = 1.0F;
        ratio = 1.0F;
        slopeFactor = 0.0F;
        clipOutput = false;
        peakLeft = 0.0F;
        peakRight = 0.0F;
        attackCoefRight = 1.0F;
        attackCoefLeft = 1.0F;
        releaseCoefLeft = 1.0F;
        releaseCoefRight = 1.0F;
        holdRight = 0;
        holdLeft = 0;

        // Presets: threshold, ratio, makeup, attack, release, autoMakeup, slopeFactor, stereoLinked, clipOutput
        final int[][] presets = {
            {0, 2, -6, 5, 260, 0, 0, 0, 0},
            {-30, 2, -6, 20, 120, 1, 0, 0, 0},
            {-26, 4, -8, 20, 120, 1, 10, 0, 0},
            {-24, 8, -12, 20, 35, 1, 30, 0, 0},
            {-1, 15, 0, 5, 250, 0, 0, 1, 1},
            {-20, 15, -3, 5, 50, 0, 0, 1, 1},
            {-3, 2, 0, 5, 50, 1, 0, 1, 0},
            {-60, 2, 0, 10, 500, 1, 0, 1, 1}
        };

        // Apply the first preset
        for (int i = 0; i < presets[0].length; ++i)
            setParameter(i, presets[0][i]);
    }

    // Set compressor parameter
    public void setParameter(final int parameterIndex, final int value)
    {
        // Update parameter based on index
        switch (parameterIndex)
        {
            case 0:                                                 // Threshold
                threshold = (float)value;
                break;
            case 1:                                                 // Ratio
                ratio = (float)value;
                break;
            case 2:                                                 // Make-up gain
                makeupGainDb = value;
                break;
            case 3:                                                 // Attack (ms)
                // 5 ms gives about 0.0045 per sample. A value of 0 gives 1, which is an instant
                // response.
                attackCoef = 2.2675737e-05F / ((float)value/1000.0f + 2.2675737e-05F);
                attackCoefLeft = attackCoef;
                attackCoefRight = attackCoef;
                break;
            case 4:                                                 // Release (ms)
                releaseCoef = 2.2675737e-05F / ((float)value/1000.0f + 2.2675737e-05F);
                releaseCoefRight = releaseCoef;
                releaseCoefLeft = releaseCoef;
                break;
            case 5:                                                 // Auto make-up
                autoMakeup = value > 0;
                break;
            case 6:                                                 // Slope factor (percent)
                // 100 gives about 0.999 and 30 gives about 0.30.
                slopeFactor = (float)value / 100.1F;
                break;
            case 7:                                                 // Stereo linked
                stereoLinked = value > 0;
                break;
            case 8:                                                 // Clip output
                clipOutput = value > 0;
                break;
            default:
                break;
        }

        // Update derived coefficients
        final float logRatio = (float)Math.log(ratio);
        // A ratio of 1 gives ratioLog 0, so the knee is dropped and the terms divided by it are taken as 0.
        ratioLog = logRatio / 0.693147F;                           // ln(ratio)/ln(2)

        // Threshold is zero or negative, so kneeRange is non-negative. At -26 dB with slope 10,
        // the knee is about 2.6 dB wide and ends near -23.4 dB. With slope 0 or ratio 1 the knee
        // region is empty, so the infinite kneeCurve is never read.
        final float kneeRange = ratioLog != 0.0F ? -slopeFactor * threshold : 0.0F;          // Knee width in dB
        ratioInverse = 1.0F / ratio;                                // Pre-calculate 1/ratio
        kneeCurve = 1.0F / kneeRange;                               // Pre-calculate for knee curve
        kneeWidth = ratioLog != 0.0F ? 1.0F / ratioLog * kneeRange : 0.0F;
        kneeEnd = threshold + kneeRange;

        // Gain at the end of the soft knee
        kneeGain = DbMath.dbToLinear(kneeEnd / ratio + (-threshold - (ratioLog != 0.0F ? kneeRange / ratioLog : 0.0F)));

        // Preset 1 (threshold -30, ratio 2, slope 0) gives kneeGain = 10^(15/20) ≈ 5.62. With -6
        // dB make-up, outputGain is about 2.82.
        if (autoMakeup)                            // Auto makeup enabled?
            outputGain = DbMath.dbToLinear(makeupGainDb) * kneeGain;
        else                                        // Manual gain only
            outputGain = DbMath.dbToLinear(makeupGainDb);
    }

    // Process stereo audio through compressor
    public void process(final float[] leftBuffer, final float[] rightBuffer)
    {
        // Process each sample
        for (int i = 0; i < leftBuffer.length; ++i)
        {
            float inputLevel;                       // Signal level for processing
            if (clipOutput)                        // Peak hold enabled?
            {
                // Peak decay for right channel (release after hold period)
                if (holdRight > 551)
                {
                    // After 551 samples without a new peak, the peak decays by 0.9998 per sample.
                    // The decrement plus the later increment keeps the counter pinned at 552.
                    peakRight *= 0.9998F;                // Slow release
                    --holdRight;
                }
                // Peak decay for left channel
                if (holdLeft > 551)
                {
                    peakLeft *= 0.9998F;
                    --holdLeft;
                }

                // Counters rise every sample and are reset to 0 below whenever a new peak arrives.
                ++holdLeft;                        // Increment hold counters
                ++holdRight;

                // Update right peak holder
                if (peakRight < Math.abs(rightBuffer[i]))
                {
                    peakRight = Math.abs(rightBuffer[i]);
                    holdRight = 0;                   // Reset hold timer
                }
                // Update left peak holder
                if (peakLeft < Math.abs(leftBuffer[i]))
                {
                    peakLeft = Math.abs(leftBuffer[i]);
                    holdLeft = 0;
                }

                // Hard peak limiting at 20
                if (peakLeft > 20.0F) peakLeft = 20.0F;
                // Held peaks never exceed 20, which keeps the dB level at or below about 26 dB.
                if (peakRight > 20.0F) peakRight = 20.0F;
            }
            else                                    // No peak hold
            {
                // Without hold the signed sample is stored, and the detectors take Math.abs before
                // use.
                peakRight = rightBuffer[i];        // Use instantaneous peak
                peakLeft = leftBuffer[i];
            }

            // === FIRST DETECTOR (right peak) ===
            if (stereoLinked)
            {
                // This detector runs only when linked. When unlinked, envelopeLeft, gainLeft and
                // linkedGain keep their last values.
                inputLevel = Math.abs(peakRight);
                // Adaptive attack/release based on current envelope level
                if (envelopeLeft < 0.9F)           // Below 90%
                {
                    attackCoefLeft = attackCoef;    // Normal attack
                    releaseCoefLeft = releaseCoef;  // Normal release
                }
                else if (envelopeLeft < 1.0F)           // 90-100% zone - faster response
                {
                    // At envelope 0.95, alpha is 0.05. Attack moves halfway toward 1, and release
                    // is divided by 1.45.
                    final float alpha = (envelopeLeft - 0.9F);      // 0 to 0.1
                    attackCoefLeft = (1.0F - attackCoef) * alpha * 10.0F + attackCoef;   // Accelerate attack
                    releaseCoefLeft = releaseCoef / (alpha * 9.0F + 1.0F);     // Slow release
                }
                else                                    // At maximum
                {
                    attackCoefLeft = 1.0F;          // Instant attack
                    releaseCoefLeft = releaseCoef * 0.1F;   // Very slow release
                }

                // Update envelope
                if (inputLevel > envelopeLeft)         // Rising signal?
                    envelopeLeft = (1.0F - attackCoefLeft) * envelopeLeft + (inputLevel * attackCoefLeft);
                else                                    // Falling signal
                    envelopeLeft = (1.0F - releaseCoefLeft) * envelopeLeft + (inputLevel * releaseCoefLeft);

                // Calculate gain based on envelope level
                final float levelDb = (float)Math.log(envelopeLeft) * 20.0F / 2.302585F;       // to dB

                // Soft knee compression curve
                if (levelDb < threshold)              // Below threshold?
                    gainLeft = outputGain;          // Make-up gain only
                else if (levelDb < kneeEnd)           // In knee region?
                {
                    // Overshoot 0 gives a gain of exactly outputGain, which matches the
                    // below-threshold branch.
                    final float overshoot = levelDb - threshold;
                    gainLeft = DbMath.dbToLinear(overshoot / ((ratioLog - 1.0F) * overshoot * kneeCurve + 1.0F) + threshold - levelDb) * outputGain;
                }
                else                                    // Above knee
                    gainLeft = DbMath.dbToLinear((levelDb - kneeEnd) * ratioInverse + (threshold + kneeWidth) - levelDb) * outputGain;

                // Prevent excessive gain reduction
                if (gainLeft < 1e-05F) gainLeft = 1e-05F;

                // Smooth gain changes
                linkedGain = prevGainLeft * 0.6F + gainLeft * 0.4F;
            }

            // === SECOND DETECTOR (left peak, or mean of both) ===
            final float rightPeakAbs = Math.abs(peakRight);
            if (stereoLinked)
            {
                // When linked, the left peak feeds this detector. When unlinked, it uses the mean
                // of both absolute peaks.
                inputLevel = Math.abs(peakLeft);
            }
            else
            {
                final float leftPeakAbs = Math.abs(peakLeft);
                inputLevel = 0.5F * (rightPeakAbs + leftPeakAbs);
            }

            // Adaptive attack/release based on current envelope level
            if (envelopeRight < 0.9F)           // Below 90%
            {
                attackCoefRight = attackCoef;
                releaseCoefRight = releaseCoef;
            }
            else if (envelopeRight < 1.0F)          // 90-100% zone
            {
                // This follows the same adaptive scheme as the first detector, driven by
                // envelopeRight.
                final float alpha = (envelopeRight - 0.9F);      // 0 to 0.1
                attackCoefRight = (1.0F - attackCoef) * alpha * 10.0F + attackCoef;   // Accelerate attack
                releaseCoefRight = releaseCoef / (alpha * 9.0F + 1.0F);    // Slow release
            }
            else                                    // At maximum
            {
                attackCoefRight = 1.0F;             // Instant attack
                releaseCoefRight = releaseCoef * 0.1F;  // Very slow release
            }

            // Update envelope
            if (inputLevel > envelopeRight)        // Rising signal?
                envelopeRight = (1.0F - attackCoefRight) * envelopeRight + (inputLevel * attackCoefRight);
            else
                envelopeRight = (1.0F - releaseCoefRight) * envelopeRight + (inputLevel * releaseCoefRight);

            // Calculate gain based on envelope level
            final float levelDbRight = (float)Math.log(envelopeRight) * 20.0F / 2.302585F;
            // Apply soft knee like the first detector
            if (levelDbRight < threshold)     // Below threshold?
                gainRight = outputGain;         // Make-up gain only
            else if (levelDbRight < kneeEnd)      // In knee region?
            {
                // This is the same knee curve as the first detector, so both channels compress
                // identically for equal levels.
                final float overshoot = levelDbRight - threshold;
                gainRight = DbMath.dbToLinear(overshoot / ((ratioLog - 1.0F) * overshoot * kneeCurve + 1.0F) + threshold - levelDbRight) * outputGain;
            }
            else                                // Above knee
                gainRight = DbMath.dbToLinear((levelDbRight - kneeEnd) * ratioInverse + (threshold + kneeWidth) - levelDbRight) * outputGain;

            // Prevent excessive gain reduction
            if (gainRight < 1e-05F) gainRight = 1e-05F;
            // Smooth gain changes
            final float smoothedGain = prevGainRight * 0.6F + 0.4F * gainRight;

            // Apply gain
            if (stereoLinked)                      // Separate gain per channel
            {
                // When linked, left follows the left-peak detector and right follows the
                // right-peak detector. Each smoothed gain is 60% of the previous raw gain plus 40%
                // of the current one.
                leftBuffer[i] *= smoothedGain;
                rightBuffer[i] *= linkedGain;
                // Store gains for next iteration
                prevGainLeft = gainLeft;
                // Raw, unsmoothed gains are stored, so the smoothing is a two-tap average rather
                // than a recursive filter.
                prevGainRight = gainRight;
            }
            else                                    // One gain for both channels
            {
                // When unlinked, prevGainLeft is not updated.
                leftBuffer[i] *= smoothedGain;
                rightBuffer[i] *= smoothedGain;
                // Store gain for next iteration
                prevGainRight = gainRight;
            }

            // Apply clipping if enabled
            if (clipOutput)                        // Clipping enabled?
            {
                // Hard limit at +-0.999
                if (leftBuffer[i] > 0.999F)
                    leftBuffer[i] = 0.999F;
                // Clipping runs after the gain stage and only under clipOutput, the same flag that
                // enables peak hold.
                if (leftBuffer[i] < -0.999F)
                    leftBuffer[i] = -0.999F;
                if (rightBuffer[i] > 0.999F)
                    rightBuffer[i] = 0.999F;
                if (rightBuffer[i] < -0.999F)
                    rightBuffer[i] = -0.999F;
            }
        }
    }
}
