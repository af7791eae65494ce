package app.audio.dsp;

// Shared decibel helpers
public abstract class DbMath
{
    // Zero constant
    public static final int ZERO;

    // Pitch-related constants
    private static final float AFrequency = 440.0F;                      // A4 frequency
    private static final float ALog = (float)Math.log(AFrequency);              // Natural log of A

    static
    {
        // Zero constant
        ZERO = 0;

        // Note frequencies and their natural logs (one octave from A)
        final float[] noteFrequencies = new float[12];
        final float[] noteLogs = new float[12];

        noteFrequencies[0] = AFrequency;
        noteLogs[0] = ALog;
        // Calculate other notes: each note is 1.059463* the previous (equal temperament)
        for (int i = 1; i < 12; ++i)
        {
            noteFrequencies[i] = noteFrequencies[i - 1] * 1.059463f;
            // 0.057762 is ln(1.059463), so noteLogs[i] stays the natural log of
            // noteFrequencies[i].
            noteLogs[i] = noteLogs[i - 1] + 0.057762f;
        }
    }

    // Converts decibels to a linear gain factor
    public static float dbToLinear(final float db)
    {
        float result = 0;
        // 2.302585 is ln 10, so this equals 10^(db/20): 20 dB gives 10 and -6 dB gives about
        // 0.501.
        result = (float)Math.exp(db * 2.302585f / 20.0f);    // dB to linear

        return result;
    }
}
