package app.audio.dsp;

// smoothly interpolated value with variable speed
public final class SmoothedParam
{
    public float increment;                 // Step size per call
    public float current;                   // Current output value
    public float target;                    // Target we're moving toward

    // Initialize smoothed parameter
    public SmoothedParam(final float initialValue)
    {
        increment = 0.01F;
        current = initialValue;
        target = initialValue;
    }

    /**
     * All fields stay 0, including increment, so nextValue returns 0 until setAmount runs.
     */
    public SmoothedParam()
    {
    }

    // Rational tanh approximation, saturating outside +-3
    public static float softSaturate(final float x)
    {
        // At ±3 the formula gives 108/108 = ±1, so the clamps meet the curve without a jump.
        if (x < -3.0F) return -1.0F;        // Clamp to -1
        if (x > 3.0F) return 1.0F;          // Clamp to 1
        
        // Pade approximant (3,3) for tanh
        final float x2 = x * x;
        return (x2 + 27.0F) * x / (9.0F * x * x + 27.0F);
    }

    // Start from the scaled amount and move toward a polynomial target
    public void setAmount(final float targetPercentage)
    {
        float temporarily = ((targetPercentage > 0.0F) ? targetPercentage : 0.0F);
        final float clamped = ((temporarily < 1.0F) ? temporarily : 1.0F);

        // Convert to 0-2 range
        current = clamped * 2.0F;
        
        // Target from a polynomial curve of the current value
        final float x2 = current * current;
        final float x5 = x2 * x2 * current;
        final float polyStep1 = 0.5F * current;
        // With current 1: x2 = x5 = 1 and polyStep1 = 0.5, so target = 23.5 + 0.5 = 24. Current 0
        // gives target 0.
        target = (x5 * 24.0F - polyStep1) * x2 + polyStep1;

        // Step size from the saturated, normalized curve
        final float priorLinearApproach = target - 0.33F;
        final float polyStep2 = (2.0F - current) * current;
        final float priorNormalizedCurve = priorLinearApproach * polyStep2 + 0.33F;
        // Current 1 gives a curve value of 24, which saturates to 1, so increment = 1. Current 0
        // gives a curve of 0.33, saturating to about 0.32, so increment is about 3.13.
        increment = 1.0F / softSaturate(priorNormalizedCurve);
    }

    // Advance one step toward target
    public float nextValue()
    {
        if (current != target)
        {
            if (target > current)           // Moving up?
            {
                current += increment;
                // Snapping to target stops overshoot, so current settles exactly on target.
                if (current > target)
                    current = target;
            }
            else if (target < current)      // Moving down?
            {
                current -= increment;
                if (current < target)
                    current = target;
            }
        }
        return current;
    }
}
