package app.audio.dsp;

// Two resonant four-stage ladder filters on one input, mixed through cubic soft clipping
public final class ShaperFilter
{
    /**
     * Phase starts at 0 and glides to the constructor's 0.8 target during the first process call.
     */
    public float phase;                     // Current normalized cutoff (glides to target)
    public float phaseTarget;               // Target normalized cutoff
    public float resonance = 0.0F;          // Resonance amount (feedback)
    public float damping = 0.0F;            // Cutoff ratio of chain 2 (1.0 - amount)

    public float ch1Input1 = 0.0F;          // Chain 1 delayed stage inputs
    public float ch1Input2 = 0.0F;
    public float ch1Input3 = 0.0F;
    public float ch1Output1 = 0.0F;
    public float ch1State1 = 0.0F;          // Chain 1 stage outputs
    public float ch1State2 = 0.0F;
    public float ch1State3 = 0.0F;
    public float ch1Output = 0.0F;          // Chain 1 output, clamped to +-1

    public float ch2Input1 = 0.0F;          // Chain 2 delayed stage inputs
    public float ch2Input2 = 0.0F;
    public float ch2Input3 = 0.0F;
    public float ch2Output1 = 0.0F;
    public float ch2State1 = 0.0F;          // Chain 2 stage outputs
    public float ch2State2 = 0.0F;
    public float ch2State3 = 0.0F;
    public float ch2Output = 0.0F;          // Chain 2 output, clamped to +-1

    // Initialize filter with default settings
    public ShaperFilter()
    {
        setResonance(2.0F);                 // Moderate resonance
        setDamping(0.4F);                   // Some damping
        setPhaseTarget(0.8F);               // Cutoff near max
    }

    // Process a mono buffer in place
    public void process(final float[] buffer, final int bufferSize)
    {
        // Glide the cutoff toward its target over this buffer
        final float phaseIncrement = (phaseTarget - phase) / (float)bufferSize;

        for (int i = 0; i < bufferSize; ++i)
        {
            // Over a full buffer, phase reaches phaseTarget up to float rounding. A bufferSize of
            // 0 skips the loop and leaves all state unchanged.
            phase += phaseIncrement;
            // Phase is in 0..1, so cutoff1 spans 0..1.16 and feedback1 spans 1 down to -0.16.
            final float cutoff1 = phase * 1.16F;
            final float cutoff1Squared = cutoff1 * cutoff1;
            final float feedback1 = 1.0F - cutoff1;
            final float inputSample = buffer[i];

            // Chain 1: input minus resonance feedback from the previous output
            final float previousOutput1 = ch1Output;
            // Feedback uses the previous clamped output. Input is scaled by 0.35013 * cutoff^4: at
            // phase 0.8, cutoff1 = 0.928, which gives about 0.26.
            final float stageInput1 = (inputSample - (1.0F - cutoff1Squared * 0.15F) * resonance * previousOutput1) *
                        0.35013F * (cutoff1Squared * cutoff1Squared);

            // Four one-pole stages, each adding 0.3 of its delayed input
            ch1State1 = ch1State1 * feedback1 + (ch1Input1 * 0.3F + stageInput1);
            // Each delayed input is saved after the state that reads it, so it holds that stage's
            // input from the previous sample.
            ch1Input1 = stageInput1;
            ch1State2 = ch1State2 * feedback1 + (ch1Input2 * 0.3F + ch1State1);
            ch1Input2 = ch1State1;
            ch1State3 = ch1State3 * feedback1 + (ch1Input3 * 0.3F + ch1State2);
            ch1Input3 = ch1State2;
            // previousOutput1 is used because ch1Output is being overwritten here.
            ch1Output = feedback1 * previousOutput1 + (ch1Output1 * 0.3F + ch1State3);
            ch1Output1 = ch1State3;

            // Hard clamp at +-1.0
            if (ch1Output > 1.0F) ch1Output = 1.0F;
            if (ch1Output < -1.0F) ch1Output = -1.0F;

            // Chain 2: same structure with the cutoff scaled by damping
            final float cutoff2 = cutoff1 * damping;
            final float cutoff2Squared = cutoff2 * cutoff2;
            final float feedback2 = 1.0F - cutoff2;

            final float previousOutput2 = ch2Output;
            final float stageInput2 = (inputSample - (1.0F - cutoff2Squared * 0.15F) * resonance * previousOutput2) *
                        0.35013F * (cutoff2Squared * cutoff2Squared);

            ch2State1 = ch2State1 * feedback2 + (ch2Input1 * 0.3F + stageInput2);
            ch2Input1 = stageInput2;
            ch2State2 = ch2State2 * feedback2 + (ch2Input2 * 0.3F + ch2State1);
            ch2Input2 = ch2State1;
            ch2State3 = ch2State3 * feedback2 + (ch2Input3 * 0.3F + ch2State2);
            ch2Input3 = ch2State2;
            ch2Output = feedback2 * previousOutput2 + (ch2Output1 * 0.3F + ch2State3);
            ch2Output1 = ch2State3;

            if (ch2Output > 1.0F) ch2Output = 1.0F;
            if (ch2Output < -1.0F) ch2Output = -1.0F;

            // Cubic soft clipping of both chains, summed with final gain
            buffer[i] = (ch1Output * 1.5F - ch1Output * 0.5F * ch1Output * ch1Output +
                        (1.5F * ch2Output - 0.5F * ch2Output * ch2Output * ch2Output)) * 0.75F;
        }
    }

    // Set target cutoff (0-1)
    public void setPhaseTarget(final float phaseValue)
    {
        float targetValue = phaseValue * 1.0F;
        if (targetValue < 0.0F)
            targetValue = 0.0F;
        phaseTarget = !(targetValue > 1.0F) ? targetValue : 1.0F;
    }

    // Set damping amount (inverted control)
    public void setDamping(final float amount)
    {
        float dampingValue = amount;
        if (dampingValue < 0.0F)
            dampingValue = 0.0F;
        // Amount 0.4 gives damping 0.6. Amount 1 gives 0, which sets chain 2's cutoff to zero.
        damping = 1.0F - ((dampingValue > 1.0F) ? 1.0F : dampingValue);
    }

    // Set resonance feedback amount (0-4)
    public void setResonance(final float value)
    {
        float resonVal = value;
        if (resonVal < 0.0F)
            resonVal = 0.0F;
        if (resonVal > 4.0F)
            resonVal = 4.0F;
        resonance = resonVal;
    }
}
