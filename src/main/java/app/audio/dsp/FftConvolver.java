/*
 * Convolves a stereo block with per-channel impulse responses by overlap-add. Each call zero-pads
 * input and impulse, takes full complex FFTs, multiplies the spectra, inverts, and writes the
 * first block-length samples back into the caller's arrays. The part that runs past the block is
 * kept in overlapLeft/overlapRight and added to the start of the next call's result. Nothing
 * happens until setResponse has run, and both channel blocks are assumed to share inputL's length.
 */
package app.audio.dsp;

import java.util.Arrays;

import org.jtransforms.fft.FloatFFT_1D;

public final class FftConvolver {
    public FloatFFT_1D fft;
    public float[] impulseLeft, impulseRight;
    public float[] outputLeft, outputRight;
    public float[] overlapLeft, overlapRight;
    public int lastSize = -1;

    // Input FFT buffers
    public float[] inputLeft, inputRight;

    // FFT buffers (frequency domain)
    public float[] kernelSpectrumLeft, kernelSpectrumRight;
    public float[] productLeft, productRight;


    public final void convolve(float[] inputL, float[] inputR) {
        if (this.impulseLeft == null|| this.impulseRight == null) return;

        // This is the full linear-convolution length. For a 256-sample block and a 1024-tap
        // response it is 1279, which the loop below rounds up to an FFT size of 2048.
        int overlapSize = inputL.length+impulseLeft.length-1;
        int fftSize = 512;

        // Round up to a power of two (at least 512) >= overlapSize
        while (fftSize < overlapSize) fftSize *= 2;

        // Buffers are reallocated only when the convolution length changes. Otherwise they are
        // reused and zeroed, because the transforms overwrite them in place.
        if (lastSize != overlapSize) {
            outputLeft = new float[overlapSize];
            // realForwardFull needs room for fftSize interleaved real/imaginary pairs, hence twice
            // fftSize floats.
            inputLeft = new float[fftSize * 2];
            kernelSpectrumLeft = new float[fftSize * 2];
            productLeft = new float[fftSize * 2];
            outputRight = new float[overlapSize];
            inputRight = new float[fftSize * 2];
            kernelSpectrumRight = new float[fftSize * 2];
            productRight = new float[fftSize * 2];
            fft = new FloatFFT_1D(fftSize);
        }
        else {
            Arrays.fill(outputLeft, 0);
            Arrays.fill(inputLeft, 0);
            Arrays.fill(kernelSpectrumLeft, 0);
            Arrays.fill(productLeft, 0);

            Arrays.fill(outputRight, 0);
            Arrays.fill(inputRight, 0);
            Arrays.fill(kernelSpectrumRight, 0);
            Arrays.fill(productRight, 0);
        }
        lastSize=overlapSize;

        // Copy impulse response and input into the FFT buffers
        System.arraycopy(impulseLeft, 0, kernelSpectrumLeft, 0, impulseLeft.length);
        System.arraycopy(inputL, 0, inputLeft, 0, inputL.length);

        System.arraycopy(impulseRight, 0, kernelSpectrumRight, 0, impulseRight.length);
        System.arraycopy(inputR, 0, inputRight, 0, inputR.length);

        // Zero padding
        for (int i = inputL.length; i < inputLeft.length; i++) {
            inputLeft[i] = 0;
            inputRight[i] = 0;
        }

        // Forward FFTs; on failure the block is silenced
        try {
            fft.realForwardFull(inputLeft);
            fft.realForwardFull(inputRight);
            // The impulse spectra are transformed on each call, since kernelSpectrum was just
            // refilled from the time-domain responses above.
            fft.realForwardFull(kernelSpectrumLeft);
            fft.realForwardFull(kernelSpectrumRight);
        }
        catch (Exception e) {
            Samples.scale(0.0F, inputL);
            Samples.scale(0.0F, inputR);
            return;
        }

        // Multiply in frequency domain
        for (int i = 0; i < fftSize; i++) {
            // Complex product per bin: (a+bi)(c+di) = (ac-bd) + (ad+bc)i, with even indices real
            // and odd indices imaginary.
            productLeft[2 * i] = inputLeft[2 * i] * kernelSpectrumLeft[2 * i] - inputLeft[2 * i + 1] * kernelSpectrumLeft[2 * i + 1];
            productLeft[2 * i + 1] = inputLeft[2 * i] * kernelSpectrumLeft[2 * i + 1] + inputLeft[2 * i + 1] * kernelSpectrumLeft[2 * i];

            productRight[2 * i] = inputRight[2 * i] * kernelSpectrumRight[2 * i] - inputRight[2 * i + 1] * kernelSpectrumRight[2 * i + 1];
            productRight[2 * i + 1] = inputRight[2 * i] * kernelSpectrumRight[2 * i + 1] + inputRight[2 * i + 1] * kernelSpectrumRight[2 * i];
        }

        // The inverse is scaled, so no extra 1/fftSize factor is needed. The real parts at even
        // indices are the convolution samples.
        fft.complexInverse(productLeft, true);
        fft.complexInverse(productRight, true);

        for (int i = 0; i < overlapSize; i++) {
            outputLeft[i] = productLeft[2 * i];
            outputRight[i] = productRight[2 * i];
        }

        // Adds the tail saved by the previous call onto the start of this result.
        for (int i = 0; i < overlapLeft.length; i++) {
            outputLeft[i] += overlapLeft[i];
            outputRight[i] += overlapRight[i];
        }

        // Output current chunk, save overlap
        for (int i = 0; i < inputL.length; i++) {
            inputL[i] = outputLeft[i];
            inputR[i] = outputRight[i];
        }

        // Samples past the block become the tail for the next call.
        System.arraycopy(outputLeft, inputL.length, overlapLeft, 0, overlapLeft.length);
        System.arraycopy(outputRight, inputR.length, overlapRight, 0, overlapRight.length);
    }

    /**
     * Sets both impulse responses. The overlap tails are sized from the first responses, so later
     * ones must not be longer.
     */
    public final void setResponse(float[] left, float[] right) {
        this.impulseLeft = left;
        this.impulseRight = right;
        if (this.overlapLeft == null) {
            this.overlapLeft = new float[left.length - 1];
        }
        if (this.overlapRight == null) {
            this.overlapRight = new float[right.length - 1];
        }
    }
}
