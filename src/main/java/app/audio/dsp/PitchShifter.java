/*
 * Shifts the pitch of interleaved stereo audio by time-stretching and then resampling. process
 * queues incoming samples in stretcher. For each full chunk it finds the best-matching splice
 * offset, cross-fades the stored overlap into it, emits frameSize - overlapSize frames, and
 * advances the queue by the tempo-scaled hop. The emitted frames are then resampled per channel by
 * 1/pitchRatio. The stretch tempo is tempo / pitchRatio, so resampling restores the duration while
 * the pitch moves by pitchRatio.
 */
package app.audio.dsp;

import java.util.ArrayList;

public final class PitchShifter {
    public PitchParams stretcher = null;
    public final PolyphaseResampler primaryResampler = new PolyphaseResampler();
    public final PolyphaseResampler secondaryResampler = new PolyphaseResampler();
    public float pitchRatio;
    public float tempo = 1.0F;

    public PitchShifter() {
        PitchParams params = new PitchParams();
        params.channels = 2;
        params.sampleRate = 44100.0F;
        params.inputQueue = new ArrayList();
        params.outputQueue = new ArrayList();
        params.channels = 2;
        params.overlapBuffer = null;
        params.overlapSize = 0;
        params.fractionalOffset = 0.0F;
        params.tempo = 1.0F;
        params.recalculate();
        // 8 ms of audio is 44100 * 8 / 1000 = 352.8, truncated to 352 frames. The buffer holds
        // eight times channels * overlapSize floats, but only the first channels * overlapSize are
        // read and written.
        int newOverlapSize = (int)(params.sampleRate * (float)8 / 1000.0F);
        int oldOverlapSize = params.overlapSize;
        params.overlapSize = newOverlapSize;
        if (newOverlapSize > oldOverlapSize) {
            params.overlapBuffer = new float[newOverlapSize * params.channels * 8];
            float[] spareBuffer = new float[newOverlapSize * params.channels * 8];
        }

        for(int i = 0; i < params.overlapBuffer.length; ++i) {
            params.overlapBuffer[i] = 0.0F;
        }

        // setTempo is re-run now that overlapSize is set, since hopAdjust and chunkSize depend on
        // it.
        params.setTempo(params.tempo);
        params.setTempo(params.tempo);
        this.stretcher = params;
        params.setTempo(this.tempo / this.pitchRatio);
    }

    public final float[] process(float[] input) {
        PitchParams params = this.stretcher;

        for(int i = 0; i < input.length; ++i) {
            params.inputQueue.add(input[i]);
        }

        // A chunk is handled only when chunkSize whole frames are queued, so short inputs produce
        // no output until enough accumulate.
        while (params.inputQueue.size() >= params.channels * params.chunkSize) {
            int chunkLength = params.channels * params.chunkSize;
            Float[] boxedChunk = (Float[])params.inputQueue.subList(0, chunkLength).toArray(new Float[0]);
            float[] chunk = new float[boxedChunk.length];

            for(int i = 0; i < boxedChunk.length; ++i) {
                chunk[i] = boxedChunk[i];
            }

            // Find the offset whose start best matches the previous overlap
            float bestCorrelation = params.correlate(chunk, 0, params.overlapBuffer);
            int bestOffset = 0;

            // Offsets are in frames and are scaled by channels into float indices. The first
            // offset with the strictly highest score wins.
            for(int offset = 1; offset < params.seekWindow; ++offset) {
                float correlation = params.correlate(chunk, params.channels * offset, params.overlapBuffer);
                if (correlation > bestCorrelation) {
                    bestOffset = offset;
                    bestCorrelation = correlation;
                }
            }

            // Cross-fade the previous overlap into the chunk at the chosen offset
            int overlapLength = params.channels * params.overlapSize;
            float[] mixed = new float[overlapLength];
            int mixStart = params.channels * bestOffset;
            int index = 0;
            float fadeIn = 0.0F;

            // Linear cross-fade over overlapSize frames. The old overlap's weight falls from 1 to
            // 1/overlapSize while the chunk's rises from 0 to (overlapSize-1)/overlapSize.
            for(float fadeOut = (float)params.overlapSize; fadeOut > 0.0F; fadeOut -= 1.0F) {
                for(int channel = 0; channel < params.channels; ++channel) {
                    mixed[index] = (params.overlapBuffer[index] * fadeOut + chunk[mixStart + index] * fadeIn) / (float)params.overlapSize;
                    ++index;
                }
                fadeIn += 1.0F;
            }

            for(int i = 0; i < overlapLength; ++i) {
                params.outputQueue.add(mixed[i]);
            }

            // Each chunk emits overlapSize + middleLength = frameSize - overlapSize frames. At
            // tempo 1 this is 4058, equal to the hop, so the length is kept.
            int middleLength = params.frameSize - params.overlapSize * 2;
            int middleStart = (params.overlapSize + bestOffset) * params.channels;

            for(int i = 0; i < params.channels * middleLength; ++i) {
                params.outputQueue.add(chunk[middleStart + i]);
            }

            int nextOverlapStart = (bestOffset + middleLength + params.overlapSize) * params.channels;

            for(int i = 0; i < params.overlapSize * params.channels; ++i) {
                // The overlap is taken from just past the emitted middle section and kept as the
                // reference for the next splice.
                params.overlapBuffer[i] = (Float)params.inputQueue.get(nextOverlapStart + i);
            }

            // Whole frames are dropped and the fraction is carried, so a hop of 4058.4 removes
            // 4058 frames now and lets the 0.4 accumulate.
            float skip = params.fractionalOffset + params.hopAdjust;
            int skipFrames = (int)skip;
            params.fractionalOffset = skip - (float)skipFrames;
            params.inputQueue.subList(0, params.channels * skipFrames).clear();
        }

        Float[] boxedOutput = (Float[])params.outputQueue.toArray(new Float[0]);
        int size = params.outputQueue.size();
        float[] output = new float[size];

        for(int i = 0; i < boxedOutput.length; ++i) {
            output[i] = boxedOutput[i];
        }

        params.outputQueue.clear();
        if (size > 0) {
            float[] left = Samples.left(output);
            float[] right = Samples.right(output);
            // Each channel is resized by 1/pitchRatio. At +12 semitones (ratio 2), N frames become
            // N/2, undoing the doubled duration produced by the stretch tempo of 0.5 and raising
            // the pitch an octave.
            float[] resampledLeft = new float[(int)((float)left.length / this.pitchRatio)];
            float[] resampledRight = new float[(int)((float)right.length / this.pitchRatio)];
            this.primaryResampler.resample((double)(1.0F / this.pitchRatio), left, left.length, resampledLeft, resampledLeft.length);
            this.secondaryResampler.resample((double)(1.0F / this.pitchRatio), right, right.length, resampledRight, resampledRight.length);
            output = Samples.interleave(resampledLeft, resampledRight);
        }

        return output;
    }

    public final synchronized void setPitchSemitones(float pitchShift) {
        // Computes 2^(semitones/12): +12 gives 2 and -12 gives 0.5.
        this.pitchRatio = (float)Math.pow((double)2.0F, (double)(pitchShift / 12.0F));
        PitchParams params = this.stretcher;
        if (params != null) {
            params.setTempo(this.tempo / this.pitchRatio);
        }

    }

    public final synchronized void setTempo(float tempo) {
        this.tempo = tempo;
        // Tempos at or below 0.1 are raised to 0.1.
        if (tempo <= 0.1F) {
            this.tempo = 0.1F;
        }

        if (this.primaryResampler == null) {
            this.pitchRatio = 1.0F;
        }

        PitchParams params = this.stretcher;
        if (params != null) {
            params.setTempo(this.tempo / this.pitchRatio);
        }

    }
}
