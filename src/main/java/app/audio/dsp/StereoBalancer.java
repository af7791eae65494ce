package app.audio.dsp;

// stereo field position controller
public final class StereoBalancer
{
    /**
     * Only mode 1 starts at width 1. Any other non-zero mode uses width processing but starts at
     * balance 0, which collapses to mono.
     */
    public final int mode;                  // 0=pan, otherwise width adjustment
    public float balance;                   // Balance control value

    // Initialize stereo balancer with mode
    public StereoBalancer(final int selectedMode)
    {
        mode = selectedMode;                // Store processing mode
        
        // Set initial balance based on mode
        if (mode == 1)                      // Width mode
            balance = 1.0F;                 // Unchanged width
        else
            balance = 0.0F;                 // Center for pan
    }

    public void process(final float[] leftBuffer, final float[] rightBuffer)
    {
        // Process based on selected mode
        switch (mode)
        {
            case 0:                                                         // Pan mode
                // Only one channel is attenuated. Balance -1 silences right and +1 silences left,
                // while 0 multiplies left by 1.
                for (int i = 0; i < leftBuffer.length; ++i)
                {
                    if (balance < 0.0F)                                     // Pan left
                        rightBuffer[i] *= balance + 1.0F;                   // Reduce right channel
                    else                                                    // Pan right
                        leftBuffer[i] *= 1.0F - balance;                    // Reduce left channel
                }
                break;
            default:                                                        // Width mode - M/S processing
                for (int i = 0; i < leftBuffer.length; ++i)
                {
                    final float originalLeft = leftBuffer[i];
                    final float originalRight = rightBuffer[i];
                    // Balance 1 gives factor 0.5 and returns L and R unchanged. Balance 0 gives
                    // mono, and 2 doubles the side signal.
                    final float widthFactor = balance * 0.5F;               // Scale width parameter
                    final float midChannel = (originalLeft + originalRight) * 0.5F;          // Mid channel (mono)
                    final float sideChannel = (originalRight - originalLeft) * widthFactor;  // Side channel (stereo)
                    leftBuffer[i] = midChannel - sideChannel;               // Left = mid - side
                    rightBuffer[i] = midChannel + sideChannel;              // Right = mid + side
                }
                break;
        }
    }
}
