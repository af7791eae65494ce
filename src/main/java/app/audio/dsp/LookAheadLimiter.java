package app.audio.dsp;

// Look-ahead limiter: the gain follows an averaged level envelope while the audio is delayed by five samples
public final class LookAheadLimiter
{
    public float gain;                      // Current gain (smoothed)

    // Delay lines for the look-ahead (newest sample at index 0)
    public final float[] leftHistory = new float[5];
    /**
     * Index 4 is the sample stored four calls earlier, so output lags input by five samples. The
     * history persists across process calls.
     */
    public final float[] rightHistory = new float[5];

    // Initialize limiter with default settings
    public LookAheadLimiter()
    {
        gain = 1.0F;                        // Start at unity gain
    }

    // Apply the input gain to both channels, then limit them in place
    public void process(float[] leftChannel, float[] rightChannel, final float inputGain)
    {
        // The loop runs over the left length, so the right channel must be at least as long.
        final int bufferSize = leftChannel.length;
        final float[] leftDelayed = new float[bufferSize];     // Delayed output
        final float[] rightDelayed = new float[rightChannel.length];
        // The envelope restarts at zero on every call, while gain carries over from the previous
        // buffer.
        float envelopeFollower = 0.0F;      // Envelope detector state

        for (int i = 0; i < bufferSize; ++i)
        {
            // Apply input gain
            leftChannel[i] *= inputGain;
            rightChannel[i] *= inputGain;
            
            float inputSample = Math.abs((leftChannel[i] + rightChannel[i]) * 0.5F);  // Mono level

            // Envelope follower - fast attack, slow release
            // Attack: 6% new, 94% old
            // Release: 0.1% new, 99.9% old
            final float attackCoeff = 0.06F;
            final float releaseCoeff = 0.001F;
            final float envelopeCoeff;
            
            if (inputSample > envelopeFollower)         // Signal rising?
                envelopeCoeff = attackCoeff;            // Fast attack
            else
                envelopeCoeff = releaseCoeff;           // Slow release
            
            envelopeFollower = envelopeCoeff * inputSample + (1.0F - envelopeCoeff) * envelopeFollower;
            // An envelope at or below 1 keeps the target at 1, and an envelope of 2 gives 0.5. A
            // zero envelope gives 1/0 = infinity, which min turns into 1.
            final float targetGain = Math.min(1.0F, 1.0F / envelopeFollower);  // Calculate needed gain reduction
            final float smoothingCoeff;
            
            if (targetGain < gain)  // Need to reduce gain?
                smoothingCoeff = attackCoeff;
            else
                smoothingCoeff = releaseCoeff;
            
            // Gain falls at 6% per sample and recovers at 0.1% per sample.
            gain = smoothingCoeff * targetGain + (1.0F - smoothingCoeff) * gain;

            // Output delayed samples with current gain (look-ahead)
            leftDelayed[i] = gain * leftHistory[leftHistory.length - 1];
            rightDelayed[i] = gain * rightHistory[rightHistory.length - 1];

            // Shift history buffers (delay line)
            System.arraycopy(leftHistory, 0, leftHistory, 1, leftHistory.length - 1);
            System.arraycopy(rightHistory, 0, rightHistory, 1, rightHistory.length - 1);
            // This store comes after the shift so that index 0 holds the newest sample.
            leftHistory[0] = leftChannel[i];                    // Store current input
            rightHistory[0] = rightChannel[i];
        }

        // Copy processed samples back
        System.arraycopy(leftDelayed, 0, leftChannel, 0, leftChannel.length);
        System.arraycopy(rightDelayed, 0, rightChannel, 0, rightChannel.length);
    }
}
