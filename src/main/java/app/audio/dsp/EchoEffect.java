/*
 * Single-tap feedback delay that works on one sample at a time. It uses buffer as a ring of
 * delaySamples slots indexed by writeIndex, and process returns its input unchanged when disabled.
 */
package app.audio.dsp;

public final class EchoEffect {
    public boolean enabled = false;
    public int sampleRate = 44100, delaySamples = 0, writeIndex = 0;
    public float delaySeconds = 0.0f, feedback = 0.0f, mix = 0.0f;
    public float[] buffer = null;

    public final void setFeedback(float inFeedback){
        if (inFeedback<0) feedback=0;
        else if (inFeedback>0.75) feedback = 0.75f;
        else feedback = inFeedback;
    }
    public final void setMix(float inMix){
        if (inMix<0) mix=0;
        else if (inMix>1) mix = 1.0f;
        else mix = inMix;
    }
    public final void setDelayMs(float inDelayMs) {
        float inDelay = inDelayMs/1000.f;
        if (inDelay<0.075f) delaySeconds = 0.075f;
        else if (inDelay>1.2f) delaySeconds = 1.2f;
        else delaySeconds = inDelay;

        // setDelayMs(500) gives 0.5 s and 22050 slots. buffer must hold at least delaySamples
        // entries before process runs while enabled.
        delaySamples = (int) (delaySeconds * sampleRate);
        if (delaySamples<2) delaySamples = 2;
        if (writeIndex>=delaySamples) writeIndex = 0;
    }

    public final float process(float input){
        if (!enabled) return input;
        int index = writeIndex;
        // The slot read here was written delaySamples calls earlier. It is then overwritten with
        // input plus feedback times the delayed value.
        float delayed = buffer[index];
        writeIndex++;
        if (writeIndex >= delaySamples) writeIndex = 0;
        buffer[index] = (input + delayed * feedback);
        return (1.0F - mix) * input + (delayed * mix);
    }
}
