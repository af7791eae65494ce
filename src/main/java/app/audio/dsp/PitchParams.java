/*
 * Holds the settings and queues of a stereo time-stretcher that joins overlapping frames of
 * interleaved samples. recalculate derives frame and seek-window lengths from tempo and
 * sampleRate. setTempo then derives the hop and input chunk length from those, and correlate
 * scores a candidate splice point.
 */
package app.audio.dsp;

import java.util.ArrayList;

public final class PitchParams {
    public int channels;
    public int chunkSize;
    public int frameSize;
    public ArrayList inputQueue;
    public float[] overlapBuffer;
    public int overlapSize;
    public ArrayList outputQueue;
    public int seekWindow;
    public float sampleRate;
    public float tempo;
    public float fractionalOffset;
    public float hopAdjust;

    public final float correlate(float[] samples, int offset, float[] reference) {
        float correlation = 0.0F;
        float norm = 0.0F;

        // Steps two floats at a time, so the data is treated as interleaved pairs. An all-zero
        // window gives 0/0, which is NaN.
        for(int i = 0; i < this.channels * this.overlapSize; i += 2) {
            float sample = samples[offset + i];
            float nextSample = samples[offset + i + 1];
            correlation += reference[i + 1] * nextSample + reference[i] * sample;
            norm += nextSample * nextSample + sample * sample;
        }

        return (float)((double)correlation / Math.sqrt((double)norm));
    }

    public final void recalculate() {
        float tempo = this.tempo;
        float sequenceMs = -50.0F * tempo + 150.0F;
        if (sequenceMs > 125.0F) {
            sequenceMs = 125.0F;
        }

        // At tempo 1 this gives 100 ms frames and a 22 ms seek, so at 44100 Hz frameSize is 4410
        // and seekWindow is 970.
        int sequence = (int)((sequenceMs < 50.0F ? 50.0F : sequenceMs) + 0.5);
        int seekMs = (int)(tempo * -6.6666665F + 28.333334F + 0.5);
        float sampleRate = this.sampleRate;
        this.frameSize = (int)((float)sequence * sampleRate / 1000.0F);
        int minFrameSize = this.overlapSize * 2;
        if (this.frameSize < minFrameSize) {
            this.frameSize = minFrameSize;
        }

        this.seekWindow = (int)(sampleRate * (float)seekMs / 1000.0F);
    }

    public final void setTempo(float tempo) {
        this.tempo = tempo;
        this.recalculate();
        // Must follow recalculate, which supplies frameSize. With an overlap of 352 at tempo 1,
        // the hop is 4058 and chunkSize is max(4410, 4410) + 970 = 5380 frames.
        this.hopAdjust = this.tempo * (float)(this.frameSize - this.overlapSize);
        this.chunkSize = Math.max((int)(this.hopAdjust + 0.5) + this.overlapSize, this.frameSize) + this.seekWindow;
    }
}
