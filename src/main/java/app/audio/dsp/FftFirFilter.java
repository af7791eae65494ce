/*
 * FIR filter applied by FFT convolution with an overlap-add tail. setKernel stores the kernel and
 * forces a rebuild. Whenever the block length changes, filter sizes the FFT and transforms the
 * kernel once. On each call it transforms the pending block, multiplies it by the cached kernel
 * spectrum, inverts it, and adds the tail kept from the previous call.
 */
package app.audio.dsp;

import org.jtransforms.fft.FloatFFT_1D;

public final class FftFirFilter {
    public float[] kernel, inputSpectrum, kernelSpectrum, productSpectrum, output, pendingInput, overlapTail;
    public FloatFFT_1D fft;
    public int fftSize, fftHint, cachedLength = -1, outputLength = 0;

    /*
    FIR filtering via FFT overlap-add convolution; the result is written into pendingInput
     */
    public final void filter(float[] in) {
        int inputLength = in.length;
        // A null kernel, or the empty one that setKernel stores for null or empty input, makes
        // filter a no-op.
        if (kernel == null || kernel.length <= 0) return;
        try {
            if (cachedLength != inputLength) {
                cachedLength = inputLength;
                outputLength = inputLength + kernel.length - 1;
                output = new float[outputLength];

                // Starts at fftHint and doubles until strictly greater than outputLength. A
                // 256-sample block with a 300-tap kernel gives 555 and an FFT size of 1024.
                fftSize = fftHint;
                while (fftSize <= outputLength) fftSize *= 2;

                kernelSpectrum = new float[fftSize * 2];
                inputSpectrum = new float[fftSize * 2];
                productSpectrum = new float[fftSize * 2];
                fft = new FloatFFT_1D(fftSize);

                System.arraycopy(kernel, 0, kernelSpectrum, 0, kernel.length);
                fft.realForwardFull(kernelSpectrum);
            }

            in = pendingInput;
            // Samples are read from and written back to pendingInput, which must hold at least
            // inputLength values. The parameter only supplies that length.
            if (pendingInput.length > 0) {
                for (int i = 0; i < inputLength; i++) {
                    inputSpectrum[i] = pendingInput[i];
                }

                for (int i = inputLength; i < inputSpectrum.length; i++) inputSpectrum[i] = 0;

                fft.realForwardFull(inputSpectrum);

                for (int i = 0; i < fftSize; i++) {
                    productSpectrum[2 * i] = inputSpectrum[2 * i] * kernelSpectrum[2 * i] - inputSpectrum[2 * i + 1] * kernelSpectrum[2 * i + 1];
                    productSpectrum[2 * i + 1] = inputSpectrum[2 * i] * kernelSpectrum[2 * i + 1] + inputSpectrum[2 * i + 1] * kernelSpectrum[2 * i];
                }

                fft.complexInverse(productSpectrum, true);

                for (int i = 0; i < outputLength; i++) output[i] = productSpectrum[2 * i];
                for (int i = 0; i < overlapTail.length; i++) output[i] += overlapTail[i];

                float scale = 1.f;
                for (int i = 0; i < inputLength; i++) in[i] = (scale * output[i]);

                System.arraycopy(output, inputLength, overlapTail, 0, overlapTail.length);
            }
        }
        catch (Exception ignored) {
            for (int i = 0; i < in.length; i++) in[i] *= 0;
        }
    }


    public final void setKernel(float[] in) {
        if (in == null || in.length <= 0) {
            kernel = new float[0];
            return;
        }
        kernel = in;

        fftHint = 512;

        // The tail is sized from the first non-empty kernel only. The length reset below makes the
        // next filter call recompute the kernel spectrum.
        if (overlapTail == null) overlapTail = new float[kernel.length - 1];

        // reset cache
        cachedLength = -1;

    }
}
