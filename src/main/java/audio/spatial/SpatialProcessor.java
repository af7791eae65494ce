/*
 * Processes blocks of stereo float samples in place, first through a stereo feedback reverb and
 * then through one of three spatial paths. The constructor must run to the end before process is
 * useful: it loads the responses from hrtf, gives the crossfeed FIR filters their kernels, builds
 * one convolver per direction and configures all 28 ring-buffer delays. process then adds the
 * reverb, whose state lives in reverb between blocks. It then picks a path from directMode and
 * headTracking. Both direct paths convolve the whole signal with mixer and reload its response
 * after a set number of samples. The other path sums the enabled directions, each with an optional
 * delayed copy. Every path ends by mixing an optionally bass-filtered dry copy with the processed
 * signal through dryGain and wetGain.
 */
package audio.spatial;

import app.audio.dsp.Samples;


import com.blankj.utilcode.util.CacheMemoryStaticUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dranenex.app.MyApp;
import com.dranenex.app.utils.SongUtil;
import com.dranenex.app.utils.sec.AESUtil;


import app.audio.dsp.BiquadFilter;
import app.audio.dsp.FftConvolver;
import app.audio.dsp.FftFirFilter;
import app.audio.dsp.RingBuffer;

import app.dsp.buffers.FftBuffers;

import hrtfset.ValueDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;

public final class SpatialProcessor {
   /**
    * Receives the selected left and right impulse responses and their overlap arrays in the
    * constructor.
    */
   public final FftConvolver convolver = new FftConvolver();
   /**
    * Convolver used by both direct-mode paths; its response is set in the constructor and replaced
    * whenever sampleCount passes its limit in process.
    */
   public final FftConvolver mixer = new FftConvolver();
   /**
    * Holds the reverb's comb and allpass delay lines, their one-sample feedback values, the shared
    * write index and the three smoothers, all carried from one process call to the next.
    */
   public final FftBuffers reverb = new FftBuffers();
   /**
    * dryGain and wetGain weight the dry copy and the processed signal at the end of all three
    * spatial paths; with both at 0.5 the two are averaged.
    */
   public float dryGain = 0.5F;
   public float wetGain = 0.5F;
   /**
    * dryLevel and wetLevel weight the input and the reverb output in the blend that runs before
    * any spatial path.
    */
   public float dryLevel = 1.0F;
   public float wetLevel = 0.5F;
   /**
    * Set once in the constructor from the enabled direction count and applied only in the
    * per-direction path, and only while it is above zero.
    */
   public float reverbGain = 1.0F;
   /**
    * Final output scale, applied only at the end of the per-direction path.
    */
   public float masterGain = 0.5F;
   /**
    * When true, process uses the single mixer convolver; when false, it sums the per-direction
    * convolvers.
    */
   public boolean directMode = true;
   /**
    * Crossfeed FIR filters for the left and right channels; they only receive kernels when the
    * effect asset decodes to data.
    */
   public final FftFirFilter leftBuffer = new FftFirFilter();
   public final FftFirFilter rightBuffer = new FftFirFilter();
   /**
    * Applied only to the dry copies, and only while bassEnabled is true.
    */
   public final BiquadFilter bassFilter;
   /**
    * Delay lines for the delayed front copy (W for left, X for right) and the delayed rear copy (Y
    * for left, Z for right).
    */
   public final RingBuffer bandFilterW;
   public final RingBuffer bandFilterX;
   public final RingBuffer bandFilterY;
   public final RingBuffer bandFilterZ;
   /**
    * One delay line per output channel for each of the other twelve directions, used only while
    * that direction's delay flag is set.
    */
   public final RingBuffer upDelayLeft;
   public final RingBuffer upDelayRight;
   public final RingBuffer downDelayLeft;
   public final RingBuffer downDelayRight;
   public final RingBuffer leftDelayLeft;
   public final RingBuffer leftDelayRight;
   public final RingBuffer rightDelayLeft;
   public final RingBuffer rightDelayRight;
   public final RingBuffer upLeftDelayLeft;
   public final RingBuffer upLeftDelayRight;
   public final RingBuffer downLeftDelayLeft;
   public final RingBuffer downLeftDelayRight;
   public final RingBuffer upRightDelayLeft;
   public final RingBuffer upRightDelayRight;
   public final RingBuffer downRightDelayLeft;
   public final RingBuffer downRightDelayRight;
   public final RingBuffer upBackLeftDelayLeft;
   public final RingBuffer upBackLeftDelayRight;
   public final RingBuffer downBackLeftDelayLeft;
   public final RingBuffer downBackLeftDelayRight;
   public final RingBuffer upBackRightDelayLeft;
   public final RingBuffer upBackRightDelayRight;
   public final RingBuffer downBackRightDelayLeft;
   public final RingBuffer downBackRightDelayRight;
   /**
    * In the per-direction path, each of these flags adds its direction's filtered signal straight
    * into the sum; by default only front and rear are on.
    */
   public boolean bassEnabled = true;
   public boolean frontEnabled = true;
   public boolean rearEnabled = true;
   public boolean upEnabled = false;
   public boolean downEnabled = false;
   public boolean leftEnabled = false;
   public boolean rightEnabled = false;
   public boolean upLeftEnabled = false;
   public boolean downLeftEnabled = false;
   public boolean upRightEnabled = false;
   public boolean downRightEnabled = false;
   public boolean upBackLeftEnabled = false;
   public boolean downBackLeftEnabled = false;
   public boolean upBackRightEnabled = false;
   public boolean downBackRightEnabled = false;
   /**
    * Each delay flag adds a delayed copy of its direction's filtered signal; either this flag or
    * the matching enabled flag is enough to make that direction's convolver run.
    */
   public boolean frontDelayEnabled = false;
   public boolean rearDelayEnabled = false;
   public boolean upDelayEnabled = false;
   public boolean downDelayEnabled = false;
   public boolean leftDelayEnabled = false;
   public boolean rightDelayEnabled = false;
   public boolean upLeftDelayEnabled = false;
   public boolean downLeftDelayEnabled = false;
   public boolean upRightDelayEnabled = false;
   public boolean downRightDelayEnabled = false;
   public boolean upBackLeftDelayEnabled = false;
   public boolean downBackLeftDelayEnabled = false;
   public boolean upBackRightDelayEnabled = false;
   public boolean downBackRightDelayEnabled = false;
   /**
    * Read only in direct mode; when set, the mixer response follows the azimuth and elevation held
    * in the in-memory cache.
    */
   public boolean headTracking = false;
   /**
    * When set, every path runs the signal through the two FIR filters and boosts it by 2.8 before
    * spatial filtering; the dry copies are taken before this, so they skip it.
    */
   public boolean crossfeedEnabled = false;
   /**
    * Passed to setSampleRate on every ring buffer in the constructor, so it gives the starting
    * value that initBands can later replace.
    */
   public final int bandCount = 25;
   /**
    * Source of the impulse responses: selectedResponse, findIndex for an angle pair, convolverFor
    * an index, and the responses map keyed by index.
    */
   public final ValueDialog hrtf;
   /**
    * One convolver per fixed angle pair, all assigned in the constructor; they stay null if
    * loading the responses fails.
    */
   public FftConvolver frontFilter;
   public FftConvolver rearFilter;
   public FftConvolver upFilter;
   public FftConvolver downFilter;
   public FftConvolver leftFilter;
   public FftConvolver rightFilter;
   public FftConvolver upLeftFilter;
   public FftConvolver downLeftFilter;
   public FftConvolver upRightFilter;
   public FftConvolver downRightFilter;
   public FftConvolver upBackLeftFilter;
   public FftConvolver downBackLeftFilter;
   public FftConvolver upBackRightFilter;
   public FftConvolver downBackRightFilter;
   /**
    * Samples processed since the mixer response was last reloaded in direct mode; it starts at 0,
    * so the first reload only comes once the limit is passed.
    */
   public int sampleCount;

   /**
    * Builds every filter and delay line at a fixed rate of 44100. If hrtf.load throws
    * JSONException, the constructor logs and returns early. In that case the direction convolvers
    * stay null, the ring buffers are left unconfigured, and reverbGain keeps its field default of
    * 1.0.
    */
   public SpatialProcessor() {
      float sampleRate = 44100;
      this.bassFilter = new BiquadFilter(200.0F, sampleRate, 0.707F, 0.0F, 0);
      new BiquadFilter(4000.0F, sampleRate, 0.707F, 0.0F, 1);
      this.bandFilterW = new RingBuffer();
      this.bandFilterX = new RingBuffer();
      this.bandFilterY = new RingBuffer();
      this.bandFilterZ = new RingBuffer();
      this.upDelayLeft = new RingBuffer();
      this.upDelayRight = new RingBuffer();
      this.downDelayLeft = new RingBuffer();
      this.downDelayRight = new RingBuffer();
      this.leftDelayLeft = new RingBuffer();
      this.leftDelayRight = new RingBuffer();
      this.rightDelayLeft = new RingBuffer();
      this.rightDelayRight = new RingBuffer();
      this.upLeftDelayLeft = new RingBuffer();
      this.upLeftDelayRight = new RingBuffer();
      this.downLeftDelayLeft = new RingBuffer();
      this.downLeftDelayRight = new RingBuffer();
      this.upRightDelayLeft = new RingBuffer();
      this.upRightDelayRight = new RingBuffer();
      this.downRightDelayLeft = new RingBuffer();
      this.downRightDelayRight = new RingBuffer();
      this.upBackLeftDelayLeft = new RingBuffer();
      this.upBackLeftDelayRight = new RingBuffer();
      this.downBackLeftDelayLeft = new RingBuffer();
      this.downBackLeftDelayRight = new RingBuffer();
      this.upBackRightDelayLeft = new RingBuffer();
      this.upBackRightDelayRight = new RingBuffer();
      this.downBackRightDelayLeft = new RingBuffer();
      this.downBackRightDelayRight = new RingBuffer();
      this.hrtf = new ValueDialog(2);

      try {
         this.hrtf.load();
      } catch (JSONException e) {
         LogUtils.i("init error");
         return;
      }

      // The selected response supplies the left and right impulse arrays for both convolver and
      // mixer.
      HrtfData hrtfData = this.hrtf.selectedResponse();
      float[] leftResponse = hrtfData.left;
      float[] rightResponse = hrtfData.right;
      // The response arrays are assigned by reference, so convolver shares them with hrtfData
      // instead of holding copies.
      FftConvolver conv = this.convolver;
      conv.impulseLeft = leftResponse;
      conv.impulseRight = rightResponse;
      // Each overlap array is one shorter than its response, so a 512-tap response gets 511 slots.
      // The arrays are only created while still null, so existing overlap state is kept. Each
      // response must have at least one sample, or the length would be negative.
      if (conv.overlapLeft == null) {
         conv.overlapLeft = new float[leftResponse.length - 1];
      }

      if (conv.overlapRight == null) {
         conv.overlapRight = new float[rightResponse.length - 1];
      }

      // mixer takes the same response pair as its starting filter for the direct-mode paths.
      this.mixer.setResponse(leftResponse, rightResponse);

      float[][] firCoeffs;
      try {
         // The effect asset is read fully into bytes; an IOException from opening or reading it
         // ends in an empty coefficient array.
         InputStream inputStream = MyApp.instance.getAssets().open("sample/aalto_N1.effect");
         byte[] effectData = SongUtil.loadPcmToByte(inputStream);
         byte[] decoded;
         try {
            // Any exception during decoding is turned into an empty byte array, which the length
            // check below maps to no coefficients.
            decoded = AESUtil.decodeHifi(effectData, "AES_KEY_0000000");
         } catch (Exception e) {
            decoded = new byte[0];
         }

         if (decoded.length == 0) {
            firCoeffs = new float[0][];
         } else {
            // The decoded bytes are read as 16-bit PCM, split into the two channels, and each
            // channel becomes one FIR kernel, left first.
            float[] floats = Samples.fromPcm16(decoded);
            float[] left = Samples.left(floats);
            float[] right = Samples.right(floats);
            firCoeffs = new float[][]{Samples.kernel(left), Samples.kernel(right)};
         }
      } catch (IOException e) {
         // An array with zero rows, handled the same way as an empty decode.
         firCoeffs = new float[0][0];
      }

      // An unreadable effect file yields no coefficients
      if (firCoeffs.length > 1) {
         // Both kernels are set only when two rows exist, so any failure leaves the FIR filters as
         // they were constructed.
         this.leftBuffer.setKernel(firCoeffs[0]);
         this.rightBuffer.setKernel(firCoeffs[1]);
      }

      // Each direction convolver comes from the response nearest an angle pair, given as azimuth
      // then elevation in degrees, as in the head-tracking lookup. Front is 0,0 and rear 180,0. Up
      // and down are ±90 elevation. Left is azimuth 90 and right 270. The back diagonals use 150
      // and 210 at ±90 elevation.
      this.frontFilter = this.hrtf.convolverFor(this.hrtf.findIndex(0.0F, 0.0F));
      this.rearFilter = this.hrtf.convolverFor(this.hrtf.findIndex(180.0F, 0.0F));
      this.upFilter = this.hrtf.convolverFor(this.hrtf.findIndex(0.0F, 90.0F));
      this.downFilter = this.hrtf.convolverFor(this.hrtf.findIndex(0.0F, -90.0F));
      this.leftFilter = this.hrtf.convolverFor(this.hrtf.findIndex(90.0F, 0.0F));
      this.rightFilter = this.hrtf.convolverFor(this.hrtf.findIndex(270.0F, 0.0F));
      this.upLeftFilter = this.hrtf.convolverFor(this.hrtf.findIndex(90.0F, 90.0F));
      this.downLeftFilter = this.hrtf.convolverFor(this.hrtf.findIndex(90.0F, -90.0F));
      this.upRightFilter = this.hrtf.convolverFor(this.hrtf.findIndex(270.0F, 90.0F));
      this.downRightFilter = this.hrtf.convolverFor(this.hrtf.findIndex(270.0F, -90.0F));
      this.upBackLeftFilter = this.hrtf.convolverFor(this.hrtf.findIndex(150.0F, 90.0F));
      this.downBackLeftFilter = this.hrtf.convolverFor(this.hrtf.findIndex(150.0F, -90.0F));
      this.upBackRightFilter = this.hrtf.convolverFor(this.hrtf.findIndex(210.0F, 90.0F));
      this.downBackRightFilter = this.hrtf.convolverFor(this.hrtf.findIndex(210.0F, -90.0F));
      // The same setup initBands(this.bandCount) performs: each of the 28 ring buffers gets a
      // sampleRate of 44100 and then setSampleRate with 25.
      this.bandFilterW.sampleRate = 44100;
      this.bandFilterW.setSampleRate(this.bandCount);
      this.bandFilterX.sampleRate = 44100;
      this.bandFilterX.setSampleRate(this.bandCount);
      this.bandFilterY.sampleRate = 44100;
      this.bandFilterY.setSampleRate(this.bandCount);
      this.bandFilterZ.sampleRate = 44100;
      this.bandFilterZ.setSampleRate(this.bandCount);
      this.upDelayLeft.sampleRate = 44100;
      this.upDelayLeft.setSampleRate(this.bandCount);
      this.upDelayRight.sampleRate = 44100;
      this.upDelayRight.setSampleRate(this.bandCount);
      this.downDelayLeft.sampleRate = 44100;
      this.downDelayLeft.setSampleRate(this.bandCount);
      this.downDelayRight.sampleRate = 44100;
      this.downDelayRight.setSampleRate(this.bandCount);
      this.leftDelayLeft.sampleRate = 44100;
      this.leftDelayLeft.setSampleRate(this.bandCount);
      this.leftDelayRight.sampleRate = 44100;
      this.leftDelayRight.setSampleRate(this.bandCount);
      this.rightDelayLeft.sampleRate = 44100;
      this.rightDelayLeft.setSampleRate(this.bandCount);
      this.rightDelayRight.sampleRate = 44100;
      this.rightDelayRight.setSampleRate(this.bandCount);
      this.upLeftDelayLeft.sampleRate = 44100;
      this.upLeftDelayLeft.setSampleRate(this.bandCount);
      this.upLeftDelayRight.sampleRate = 44100;
      this.upLeftDelayRight.setSampleRate(this.bandCount);
      this.downLeftDelayLeft.sampleRate = 44100;
      this.downLeftDelayLeft.setSampleRate(this.bandCount);
      this.downLeftDelayRight.sampleRate = 44100;
      this.downLeftDelayRight.setSampleRate(this.bandCount);
      this.upRightDelayLeft.sampleRate = 44100;
      this.upRightDelayLeft.setSampleRate(this.bandCount);
      this.upRightDelayRight.sampleRate = 44100;
      this.upRightDelayRight.setSampleRate(this.bandCount);
      this.downRightDelayLeft.sampleRate = 44100;
      this.downRightDelayLeft.setSampleRate(this.bandCount);
      this.downRightDelayRight.sampleRate = 44100;
      this.downRightDelayRight.setSampleRate(this.bandCount);
      this.upBackLeftDelayLeft.sampleRate = 44100;
      this.upBackLeftDelayLeft.setSampleRate(this.bandCount);
      this.upBackLeftDelayRight.sampleRate = 44100;
      this.upBackLeftDelayRight.setSampleRate(this.bandCount);
      this.downBackLeftDelayLeft.sampleRate = 44100;
      this.downBackLeftDelayLeft.setSampleRate(this.bandCount);
      this.downBackLeftDelayRight.sampleRate = 44100;
      this.downBackLeftDelayRight.setSampleRate(this.bandCount);
      this.upBackRightDelayLeft.sampleRate = 44100;
      this.upBackRightDelayLeft.setSampleRate(this.bandCount);
      this.upBackRightDelayRight.sampleRate = 44100;
      this.upBackRightDelayRight.setSampleRate(this.bandCount);
      this.downBackRightDelayLeft.sampleRate = 44100;
      this.downBackRightDelayLeft.setSampleRate(this.bandCount);
      this.downBackRightDelayRight.sampleRate = 44100;
      this.downBackRightDelayRight.setSampleRate(this.bandCount);
      // Output gain shrinks with the number of enabled directions
      int count = (this.frontEnabled ? 1 : 0)
         + (this.upEnabled ? 1 : 0)
         + (this.downEnabled ? 1 : 0)
         + (this.leftEnabled ? 1 : 0)
         + (this.rightEnabled ? 1 : 0)
         + (this.upLeftEnabled ? 1 : 0)
         + (this.downLeftEnabled ? 1 : 0)
         + (this.upRightEnabled ? 1 : 0)
         + (this.downRightEnabled ? 1 : 0)
         + (this.upBackLeftEnabled ? 1 : 0)
         + (this.downBackLeftEnabled ? 1 : 0)
         + (this.upBackRightEnabled ? 1 : 0)
         + (this.downBackRightEnabled ? 1 : 0);
      // Rear is not part of the count above, so only thirteen flags can add to it. With the
      // defaults only front counts: 1 - 1/13 + 0.25 ≈ 1.173. With all thirteen it falls to 0.25.
      // It is worked out only here, so flag changes made later leave it as it is.
      this.reverbGain = 1.0F - (float)count / 13.0F + 0.25F;
   }

   /**
    * Filters copies of both channels so the caller's arrays stay unchanged and can feed the next
    * direction. Any exception, including one from a null filter, returns the original arrays
    * unfiltered. In that case the result aliases the inputs, so callers must only read it.
    */
   public static float[][] applyFilter(FftConvolver filter, float[] left, float[] right) {
      float[] leftCopy = Arrays.copyOf(left, left.length);
      float[] rightCopy = Arrays.copyOf(right, right.length);

      try {
         filter.convolve(leftCopy, rightCopy);
         return new float[][]{leftCopy, rightCopy};
      } catch (Exception e) {
         return new float[][]{left, right};
      }
   }

   /**
    * Processes one stereo block in place; left and right must have the same length. The reverb
    * runs first and is blended into the input. One spatial path then overwrites the blended
    * samples. All state, including the reverb lines, delay lines, convolver overlaps and
    * sampleCount, carries over to the next call.
    */
   public final void process(float[] left, float[] right) {
      // The reverb works on copies so the unmodified input is still available for the blend below.
      float[] leftReverb = Arrays.copyOf(left, left.length);
      float[] rightReverb = Arrays.copyOf(right, right.length);
      FftBuffers buf = this.reverb;
      // Each smoother gives one value per call, before the loop, so the reverb parameters stay
      // fixed within a block and only change from block to block.
      buf.decayRate = buf.lowGainSmoother.nextValue();
      buf.longTailFactor = buf.midGainSmoother.nextValue();
      float shortTailAlpha = buf.highGainSmoother.nextValue();
      // Sets the one-pole low-pass in each comb's feedback. With decayRate 0.5, integration is 0.2
      // and difMix 0.8. Each comb then feeds back 0.2 of its previous filtered value plus 0.8 of
      // its last output.
      float integration = buf.decayRate * 0.4F;
      float difMix = 1.0F - integration;
      // Feedback gain of every comb; a longTailFactor of 0.5 gives 0.5 × 0.28 + 0.7 = 0.84, and a
      // larger factor lengthens the tail.
      float damping = buf.longTailFactor * 0.28F + 0.7F;
      // Share of the dry input kept in the reverb output; shortTailAlpha 0.3 gives 0.3 of reverb
      // and 0.7 of input.
      float delayFactor = 1.0F - shortTailAlpha;
      int length = leftReverb.length;

      // Per channel: eight damped comb filters in parallel, then four allpass stages in series
      for (int idx = 0; idx < length; idx++) {
         float rightIn = rightReverb[idx];
         float leftIn = leftReverb[idx];
         // Both channels share one mono input scaled by 0.015, so L 0.8 and R 0.4 give 0.018, fed
         // to all sixteen combs.
         float input = (leftIn + rightIn) * 0.015F;
         int pos = buf.bufferIndex;
         // Write slot shared by every comb line. Subtraction binds tighter than &, so each read
         // below is (pos - delay) & 2047. Masking keeps only the low 11 bits, so the index stays
         // in 0..2047 even once bufferIndex overflows. The comb buffers need at least 2048
         // entries.
         int combIdx = pos & 2047;
         // Each comb stores damping times its filtered feedback plus the input, then reads back
         // the value written a fixed number of samples earlier.
         float store0L = buf.combStoreLeft0 * integration + buf.combOutLeft0 * difMix;
         buf.sampleBufferLeft[combIdx] = damping * store0L + input;
         // Reads 1617 samples back: at pos 100, (100 - 1617) & 2047 = -1517 & 2047 = 531, about
         // 36.7 ms at 44100 Hz.
         float c0l = buf.sampleBufferLeft[pos - 1617 & 2047];
         float store1L = buf.combStoreLeft1 * integration + buf.combOutLeft1 * difMix;
         buf.combLeft1[combIdx] = damping * store1L + input;
         float c1l = buf.combLeft1[pos - 1557 & 2047];
         float store2L = buf.combStoreLeft2 * integration + buf.combOutLeft2 * difMix;
         buf.combLeft2[combIdx] = damping * store2L + input;
         float c2l = buf.combLeft2[pos - 1491 & 2047];
         float store3L = buf.combStoreLeft3 * integration + buf.combOutLeft3 * difMix;
         buf.combLeft3[combIdx] = damping * store3L + input;
         float c3l = buf.combLeft3[pos - 1422 & 2047];
         float store4L = buf.combStoreLeft4 * integration + buf.combOutLeft4 * difMix;
         buf.combLeft4[combIdx] = damping * store4L + input;
         float c4l = buf.combLeft4[pos - 1356 & 2047];
         float store5L = buf.combStoreLeft5 * integration + buf.combOutLeft5 * difMix;
         buf.combLeft5[combIdx] = damping * store5L + input;
         float c5l = buf.combLeft5[pos - 1277 & 2047];
         float store6L = buf.combStoreLeft6 * integration + buf.combOutLeft6 * difMix;
         buf.combLeft6[combIdx] = damping * store6L + input;
         float c6l = buf.combLeft6[pos - 1188 & 2047];
         float store7L = buf.combStoreLeft7 * integration + buf.combOutLeft7 * difMix;
         buf.combLeft7[combIdx] = damping * store7L + input;
         float c7l = buf.combLeft7[pos - 1116 & 2047];
         // Eight combs with delays from 1617 down to 1116 samples are summed before the allpass
         // chain.
         float combSum = c7l + c6l + c5l + c4l + c3l + c2l + c1l + c0l;
         // The four allpass lines hold 1024, 512, 512 and 256 slots, as set by the masks 1023, 511
         // and 255.
         int aapIdx = pos & 1023;
         float prev0L = buf.allpassPrevLeft0;
         // Each stage writes half of its previous delayed value plus its input and reads 556
         // samples back; that read becomes the stage's previous value on the next sample.
         buf.allpassLeft0[aapIdx] = prev0L * 0.5F + combSum;
         float aapL0 = buf.allpassLeft0[pos - 556 & 1023];
         float out0L = 0.0F - (combSum - prev0L);
         int aap1Idx = pos & 511;
         float prev1L = buf.allpassPrevLeft1;
         buf.allpassLeft1[aap1Idx] = prev1L * 0.5F + out0L;
         float aapL1 = buf.allpassLeft1[pos - 441 & 511];
         float out1L = prev1L - out0L;
         float prev2L = buf.allpassPrevLeft2;
         // The third and fourth left stages keep their lines in spectrumLow and spectrumHigh.
         buf.spectrumLow[aap1Idx] = prev2L * 0.5F + out1L;
         float aapL2 = buf.spectrumLow[pos - 341 & 511];
         float out2L = prev2L - out1L;
         int aap3Idx = pos & 255;
         float prev3L = buf.allpassPrevLeft3;
         buf.spectrumHigh[aap3Idx] = prev3L * 0.5F + out2L;
         float aapL3 = buf.spectrumHigh[pos - 225 & 255];
         // The left output mixes the last stage with the dry left sample through shortTailAlpha
         // and delayFactor.
         leftReverb[idx] = (prev3L - out2L) * shortTailAlpha + leftIn * delayFactor;
         // The right channel repeats the structure with every comb and allpass delay 23 samples
         // longer (1640 against 1617, 579 against 556), so the two tails differ.
         float store0R = buf.combStoreRight0 * integration + difMix * buf.combOutRight0;
         buf.combRight0[combIdx] = damping * store0R + input;
         float c0r = buf.combRight0[pos - 1640 & 2047];
         float store1R = buf.combStoreRight1 * integration + buf.combOutRight1 * difMix;
         buf.combRight1[combIdx] = damping * store1R + input;
         float c1r = buf.combRight1[pos - 1580 & 2047];
         float store2R = buf.combStoreRight2 * integration + buf.combOutRight2 * difMix;
         buf.combRight2[combIdx] = damping * store2R + input;
         float c2r = buf.combRight2[pos - 1514 & 2047];
         float store3R = buf.combStoreRight3 * integration + buf.combOutRight3 * difMix;
         buf.combRight3[combIdx] = damping * store3R + input;
         float c3r = buf.combRight3[pos - 1445 & 2047];
         float store4R = buf.combStoreRight4 * integration + buf.combOutRight4 * difMix;
         buf.combRight4[combIdx] = damping * store4R + input;
         float c4r = buf.combRight4[pos - 1379 & 2047];
         float store5R = buf.combStoreRight5 * integration + buf.combOutRight5 * difMix;
         buf.combRight5[combIdx] = damping * store5R + input;
         float c5r = buf.combRight5[pos - 1300 & 2047];
         float store6R = buf.combStoreRight6 * integration + buf.combOutRight6 * difMix;
         buf.combRight6[combIdx] = damping * store6R + input;
         float c6r = buf.combRight6[pos - 1211 & 2047];
         float store7R = buf.combStoreRight7 * integration + buf.combOutRight7 * difMix;
         buf.combRight7[combIdx] = damping * store7R + input;
         float c7r = buf.combRight7[pos - 1139 & 2047];
         float combRightSum = c7r + c6r + c5r + c4r + c3r + c2r + c1r + c0r;
         float prev0R = buf.allpassPrevRight0;
         buf.allpassRight0[aapIdx] = prev0R * 0.5F + combRightSum;
         float aapR0 = buf.allpassRight0[pos - 579 & 1023];
         float out0R = 0.0F - (combRightSum - prev0R);
         float prev1R = buf.allpassPrevRight1;
         buf.allpassRight1[aap1Idx] = prev1R * 0.5F + out0R;
         float aapR1 = buf.allpassRight1[pos - 464 & 511];
         float out1R = prev1R - out0R;
         float prev2R = buf.allpassPrevRight2;
         buf.allpassRight2[aap1Idx] = prev2R * 0.5F + out1R;
         float aapR2 = buf.allpassRight2[pos - 364 & 511];
         float out2R = prev2R - out1R;
         float prev3R = buf.allpassPrevRight3;
         buf.allpassRight3[aap3Idx] = 0.5F * prev3R + out2R;
         float aapR3 = buf.allpassRight3[pos - 248 & 255];
         rightReverb[idx] = (prev3R - out2R) * shortTailAlpha + delayFactor * rightIn;
         // The feedback values are stored only after both channels are done, so each channel works
         // from the previous sample's state. None of these assignments reads another, so their
         // order is free.
         buf.allpassPrevRight3 = aapR3;
         buf.allpassPrevRight2 = aapR2;
         buf.allpassPrevRight1 = aapR1;
         buf.allpassPrevRight0 = aapR0;
         buf.combOutRight7 = c7r;
         buf.combStoreRight7 = store7R;
         buf.combOutRight6 = c6r;
         buf.combStoreRight6 = store6R;
         buf.combOutRight5 = c5r;
         buf.combStoreRight5 = store5R;
         buf.combOutRight4 = c4r;
         buf.combStoreRight4 = store4R;
         buf.combOutRight3 = c3r;
         buf.combStoreRight3 = store3R;
         buf.combOutRight2 = c2r;
         buf.combStoreRight2 = store2R;
         buf.combOutRight1 = c1r;
         buf.combStoreRight1 = store1R;
         buf.combOutRight0 = c0r;
         buf.combStoreRight0 = store0R;
         buf.allpassPrevLeft3 = aapL3;
         buf.allpassPrevLeft2 = aapL2;
         buf.allpassPrevLeft1 = aapL1;
         buf.allpassPrevLeft0 = aapL0;
         buf.combOutLeft7 = c7l;
         buf.combStoreLeft7 = store7L;
         buf.combOutLeft6 = c6l;
         buf.combStoreLeft6 = store6L;
         buf.combOutLeft5 = c5l;
         buf.combStoreLeft5 = store5L;
         buf.combOutLeft4 = c4l;
         buf.combStoreLeft4 = store4L;
         buf.combOutLeft3 = c3l;
         buf.combStoreLeft3 = store3L;
         buf.combOutLeft2 = c2l;
         buf.combStoreLeft2 = store2L;
         buf.combOutLeft1 = c1l;
         buf.combStoreLeft1 = store1L;
         buf.combOutLeft0 = c0l;
         // bufferIndex advances once per sample, moving every comb and allpass line together.
         buf.bufferIndex = pos + 1;
         buf.combStoreLeft0 = store0L;
      }

      // Blends input and reverb; with dryLevel 1.0, wetLevel 0.5, input 0.4 and reverb 0.2, the
      // sample becomes 0.4 + 0.1 = 0.5.
      for (int i = 0; i < left.length; i++) {
         float l = left[i];
         float r = right[i];
         float wet = this.wetLevel;
         float dry = this.dryLevel;
         float reverbL = leftReverb[i];
         float reverbR = rightReverb[i];
         left[i] = dry * l + reverbL * wet;
         right[i] = dry * r + reverbR * wet;
      }

      // Picks one of three spatial paths: direct with head tracking, direct with the selected
      // response, or per direction.
      if (this.directMode) {
         if (this.headTracking) {
            // The dry copies are taken after the reverb blend but before crossfeed, so they skip
            // the FIR filters and the 2.8 boost.
            float[] dryL = Arrays.copyOf(left, left.length);
            float[] dryR = Arrays.copyOf(right, right.length);
            // Each FIR filter is handed the same array as pendingInput and filters it in place,
            // then both channels are boosted by 2.8.
            if (this.crossfeedEnabled) {
               this.leftBuffer.pendingInput = left;
               this.leftBuffer.filter(left);
               this.rightBuffer.pendingInput = right;
               this.rightBuffer.filter(right);
               Samples.scale(2.8F, left);
               Samples.scale(2.8F, right);
            }

            // The limit of 11025 is a quarter second at 44100. The check comes before the count is
            // updated, so with 4096-sample blocks the totals reach 4096, 8192 and 12288. The
            // fourth call then reloads, resets to 0 and adds 4096.
            if (this.sampleCount > 11025.0) {
               // Both angles fall back to 0 when the cache holds no value for them.
               float azimuth = CacheMemoryStaticUtils.get("azimuth", Float.valueOf(0.0F));
               float elevation = CacheMemoryStaticUtils.get("elevation", Float.valueOf(0.0F));
               int closest = this.hrtf.findIndex(azimuth, elevation);
               // A negative index means no response matched, so the front response at 0,0 is used
               // instead.
               if (closest < 0) {
                  closest = this.hrtf.findIndex(0.0F, 0.0F);
               }

               // The responses map is read with the index, which autoboxes to an Integer key.
               HrtfData irFilter = (HrtfData) ((Map) this.hrtf.responses).get(closest);
               this.mixer.setResponse(irFilter.left, irFilter.right);
               this.sampleCount = 0;
            }

            this.sampleCount += left.length;
            // mixer convolves the possibly crossfed signal in place using whichever response it
            // currently holds.
            this.mixer.convolve(left, right);
            if (this.bassEnabled) {
               // Only the dry copies pass through the bass filter, so running it after the
               // convolution does not change the result.
               this.bassFilter.processBlock(dryL, dryR);
            }

            // With dryGain and wetGain at 0.5, dry 0.4 and convolved 0.2 give 0.3. Neither
            // reverbGain nor masterGain is applied in direct mode.
            for (int i = 0; i < left.length; i++) {
               left[i] = this.dryGain * dryL[i] + this.wetGain * left[i];
               right[i] = this.dryGain * dryR[i] + this.wetGain * right[i];
            }
         } else {
            float[] dryL = Arrays.copyOf(left, left.length);
            float[] dryR = Arrays.copyOf(right, right.length);
            if (this.crossfeedEnabled) {
               this.leftBuffer.pendingInput = left;
               this.leftBuffer.filter(left);
               this.rightBuffer.pendingInput = right;
               this.rightBuffer.filter(right);
               Samples.scale(2.8F, left);
               Samples.scale(2.8F, right);
            }

            // Without head tracking, the selected response is reloaded after just over 44100
            // samples, about one second, using the same check-then-count order as above.
            if (this.sampleCount > 44100) {
               HrtfData irFilter = this.hrtf.selectedResponse();
               this.mixer.setResponse(irFilter.left, irFilter.right);
               this.sampleCount = 0;
            }

            this.sampleCount += left.length;
            this.mixer.convolve(left, right);
            if (this.bassEnabled) {
               this.bassFilter.processBlock(dryL, dryR);
            }

            for (int i = 0; i < left.length; i++) {
               left[i] = this.dryGain * dryL[i] + this.wetGain * left[i];
               right[i] = this.dryGain * dryR[i] + this.wetGain * right[i];
            }
         }
      } else {
         // Per-direction path: each needed direction filters the same crossfed input, and the
         // results plus their delayed copies are summed.
         float[] dryL = Arrays.copyOf(left, left.length);
         float[] dryR = Arrays.copyOf(right, right.length);
         if (this.crossfeedEnabled) {
            this.leftBuffer.pendingInput = left;
            this.leftBuffer.filter(left);
            this.rightBuffer.pendingInput = right;
            this.rightBuffer.filter(right);
            Samples.scale(2.8F, left);
            Samples.scale(2.8F, right);
         }

         // Directions that are switched off read from these silent buffers
         float[] silentL = new float[left.length];
         float[] silentR = new float[right.length];
         Arrays.fill(silentL, 0.0F);
         Arrays.fill(silentR, 0.0F);
         float[] frontL;
         float[] frontR;
         // A direction is convolved when either its direct or its delayed contribution is on,
         // since the delay line needs the filtered signal too.
         if (this.frontEnabled || this.frontDelayEnabled) {
            float[][] buffers = applyFilter(this.frontFilter, left, right);
            frontL = buffers[0];
            frontR = buffers[1];
         } else {
            frontL = silentL;
            frontR = silentR;
         }

         float[] rearL;
         float[] rearR;
         if (this.rearEnabled || this.rearDelayEnabled) {
            float[][] buffers = applyFilter(this.rearFilter, left, right);
            rearL = buffers[0];
            rearR = buffers[1];
         } else {
            rearL = silentL;
            rearR = silentR;
         }

         float[] upL;
         float[] upR;
         if (this.upEnabled || this.upDelayEnabled) {
            float[][] buffers = applyFilter(this.upFilter, left, right);
            upL = buffers[0];
            upR = buffers[1];
         } else {
            upL = silentL;
            upR = silentR;
         }

         float[] downL;
         float[] downR;
         if (this.downEnabled || this.downDelayEnabled) {
            float[][] buffers = applyFilter(this.downFilter, left, right);
            downL = buffers[0];
            downR = buffers[1];
         } else {
            downL = silentL;
            downR = silentR;
         }

         float[] leftL;
         float[] leftR;
         if (this.leftEnabled || this.leftDelayEnabled) {
            float[][] buffers = applyFilter(this.leftFilter, left, right);
            leftL = buffers[0];
            leftR = buffers[1];
         } else {
            leftL = silentL;
            leftR = silentR;
         }

         float[] rightL;
         float[] rightR;
         if (this.rightEnabled || this.rightDelayEnabled) {
            float[][] buffers = applyFilter(this.rightFilter, left, right);
            rightL = buffers[0];
            rightR = buffers[1];
         } else {
            rightL = silentL;
            rightR = silentR;
         }

         float[] upLeftL;
         float[] upLeftR;
         if (this.upLeftEnabled || this.upLeftDelayEnabled) {
            float[][] buffers = applyFilter(this.upLeftFilter, left, right);
            upLeftL = buffers[0];
            upLeftR = buffers[1];
         } else {
            upLeftL = silentL;
            upLeftR = silentR;
         }

         float[] downLeftL;
         float[] downLeftR;
         if (this.downLeftEnabled || this.downLeftDelayEnabled) {
            float[][] buffers = applyFilter(this.downLeftFilter, left, right);
            downLeftL = buffers[0];
            downLeftR = buffers[1];
         } else {
            downLeftL = silentL;
            downLeftR = silentR;
         }

         float[] upRightL;
         float[] upRightR;
         if (this.upRightEnabled || this.upRightDelayEnabled) {
            float[][] buffers = applyFilter(this.upRightFilter, left, right);
            upRightL = buffers[0];
            upRightR = buffers[1];
         } else {
            upRightL = silentL;
            upRightR = silentR;
         }

         float[] downRightL;
         float[] downRightR;
         if (this.downRightEnabled || this.downRightDelayEnabled) {
            float[][] buffers = applyFilter(this.downRightFilter, left, right);
            downRightL = buffers[0];
            downRightR = buffers[1];
         } else {
            downRightL = silentL;
            downRightR = silentR;
         }

         float[] upBackLeftL;
         float[] upBackLeftR;
         if (this.upBackLeftEnabled || this.upBackLeftDelayEnabled) {
            float[][] buffers = applyFilter(this.upBackLeftFilter, left, right);
            upBackLeftL = buffers[0];
            upBackLeftR = buffers[1];
         } else {
            upBackLeftL = silentL;
            upBackLeftR = silentR;
         }

         float[] downBackLeftL;
         float[] downBackLeftR;
         if (this.downBackLeftEnabled || this.downBackLeftDelayEnabled) {
            float[][] buffers = applyFilter(this.downBackLeftFilter, left, right);
            downBackLeftL = buffers[0];
            downBackLeftR = buffers[1];
         } else {
            downBackLeftL = silentL;
            downBackLeftR = silentR;
         }

         float[] upBackRightL;
         float[] upBackRightR;
         if (this.upBackRightEnabled || this.upBackRightDelayEnabled) {
            float[][] buffers = applyFilter(this.upBackRightFilter, left, right);
            upBackRightL = buffers[0];
            upBackRightR = buffers[1];
         } else {
            upBackRightL = silentL;
            upBackRightR = silentR;
         }

         float[] downBackRightL;
         float[] downBackRightR;
         if (this.downBackRightEnabled || this.downBackRightDelayEnabled) {
            float[][] buffers = applyFilter(this.downBackRightFilter, left, right);
            downBackRightL = buffers[0];
            downBackRightR = buffers[1];
         } else {
            downBackRightL = silentL;
            downBackRightR = silentR;
         }

         // The bass filter runs on the dry copies only, once all directions have been filtered.
         if (this.bassEnabled) {
            this.bassFilter.processBlock(dryL, dryR);
         }

         // Each sample sums the direct contributions of enabled directions first, then the delayed
         // copies. A direction with only its delay flag set is heard just through its delay line.
         for (int i = 0; i < left.length; i++) {
            float fl = 0.0F;
            float fr = 0.0F;
            if (this.frontEnabled) {
               fl += frontL[i];
               fr += frontR[i];
            }

            if (this.rearEnabled) {
               fl += rearL[i];
               fr += rearR[i];
            }

            if (this.upEnabled) {
               fl += upL[i];
               fr += upR[i];
            }

            if (this.downEnabled) {
               fl += downL[i];
               fr += downR[i];
            }

            if (this.leftEnabled) {
               fl += leftL[i];
               fr += leftR[i];
            }

            if (this.rightEnabled) {
               fl += rightL[i];
               fr += rightR[i];
            }

            if (this.upLeftEnabled) {
               fl += upLeftL[i];
               fr += upLeftR[i];
            }

            if (this.downLeftEnabled) {
               fl += downLeftL[i];
               fr += downLeftR[i];
            }

            if (this.upRightEnabled) {
               fl += upRightL[i];
               fr += upRightR[i];
            }

            if (this.downRightEnabled) {
               fl += downRightL[i];
               fr += downRightR[i];
            }

            if (this.upBackLeftEnabled) {
               fl += upBackLeftL[i];
               fr += upBackLeftR[i];
            }

            if (this.downBackLeftEnabled) {
               fl += downBackLeftL[i];
               fr += downBackLeftR[i];
            }

            if (this.upBackRightEnabled) {
               fl += upBackRightL[i];
               fr += upBackRightR[i];
            }

            if (this.downBackRightEnabled) {
               fl += downBackRightL[i];
               fr += downBackRightR[i];
            }

            // exchange feeds the filtered sample into the line and returns an earlier one. A
            // direction with both flags set is heard twice: once directly and once delayed.
            if (this.frontDelayEnabled) {
               float frontDelayedL = this.bandFilterW.exchange(frontL[i]);
               float frontDelayedR = this.bandFilterX.exchange(frontR[i]);
               fl += frontDelayedL;
               fr += frontDelayedR;
            }

            if (this.rearDelayEnabled) {
               float rearDelayedL = this.bandFilterY.exchange(rearL[i]);
               float rearDelayedR = this.bandFilterZ.exchange(rearR[i]);
               fl += rearDelayedL;
               fr += rearDelayedR;
            }

            if (this.upDelayEnabled) {
               float upDelayedL = this.upDelayLeft.exchange(upL[i]);
               float upDelayedR = this.upDelayRight.exchange(upR[i]);
               fl += upDelayedL;
               fr += upDelayedR;
            }

            if (this.downDelayEnabled) {
               float downDelayedL = this.downDelayLeft.exchange(downL[i]);
               float downDelayedR = this.downDelayRight.exchange(downR[i]);
               fl += downDelayedL;
               fr += downDelayedR;
            }

            if (this.leftDelayEnabled) {
               float leftDelayedL = this.leftDelayLeft.exchange(leftL[i]);
               float leftDelayedR = this.leftDelayRight.exchange(leftR[i]);
               fl += leftDelayedL;
               fr += leftDelayedR;
            }

            if (this.rightDelayEnabled) {
               float rightDelayedL = this.rightDelayLeft.exchange(rightL[i]);
               float rightDelayedR = this.rightDelayRight.exchange(rightR[i]);
               fl += rightDelayedL;
               fr += rightDelayedR;
            }

            if (this.upLeftDelayEnabled) {
               float upLeftDelayedL = this.upLeftDelayLeft.exchange(upLeftL[i]);
               float upLeftDelayedR = this.upLeftDelayRight.exchange(upLeftR[i]);
               fl += upLeftDelayedL;
               fr += upLeftDelayedR;
            }

            if (this.downLeftDelayEnabled) {
               float downLeftDelayedL = this.downLeftDelayLeft.exchange(downLeftL[i]);
               float downLeftDelayedR = this.downLeftDelayRight.exchange(downLeftR[i]);
               fl += downLeftDelayedL;
               fr += downLeftDelayedR;
            }

            if (this.upRightDelayEnabled) {
               float upRightDelayedL = this.upRightDelayLeft.exchange(upRightL[i]);
               float upRightDelayedR = this.upRightDelayRight.exchange(upRightR[i]);
               fl += upRightDelayedL;
               fr += upRightDelayedR;
            }

            if (this.downRightDelayEnabled) {
               float downRightDelayedL = this.downRightDelayLeft.exchange(downRightL[i]);
               float downRightDelayedR = this.downRightDelayRight.exchange(downRightR[i]);
               fl += downRightDelayedL;
               fr += downRightDelayedR;
            }

            if (this.upBackLeftDelayEnabled) {
               float upBackLeftDelayedL = this.upBackLeftDelayLeft.exchange(upBackLeftL[i]);
               float upBackLeftDelayedR = this.upBackLeftDelayRight.exchange(upBackLeftR[i]);
               fl += upBackLeftDelayedL;
               fr += upBackLeftDelayedR;
            }

            if (this.downBackLeftDelayEnabled) {
               float downBackLeftDelayedL = this.downBackLeftDelayLeft.exchange(downBackLeftL[i]);
               float downBackLeftDelayedR = this.downBackLeftDelayRight.exchange(downBackLeftR[i]);
               fl += downBackLeftDelayedL;
               fr += downBackLeftDelayedR;
            }

            if (this.upBackRightDelayEnabled) {
               float upBackRightDelayedL = this.upBackRightDelayLeft.exchange(upBackRightL[i]);
               float upBackRightDelayedR = this.upBackRightDelayRight.exchange(upBackRightR[i]);
               fl += upBackRightDelayedL;
               fr += upBackRightDelayedR;
            }

            if (this.downBackRightDelayEnabled) {
               float downBackRightDelayedL = this.downBackRightDelayLeft.exchange(downBackRightL[i]);
               float downBackRightDelayedR = this.downBackRightDelayRight.exchange(downBackRightR[i]);
               fl += downBackRightDelayedL;
               fr += downBackRightDelayedR;
            }

            // Mixes dry and summed signals, then scales by reverbGain and masterGain. With
            // defaults and front and rear on, dry 0.4 and sum 0.2 give 0.3. That becomes 0.352
            // after ×1.173 and 0.176 after ×0.5.
            left[i] = dryL[i] * this.dryGain + fl * this.wetGain;
            right[i] = dryR[i] * this.dryGain + fr * this.wetGain;
            // A reverbGain of zero or below leaves the mix unscaled instead of muting it.
            if (this.reverbGain > 0.0F) {
               left[i] *= this.reverbGain;
               right[i] *= this.reverbGain;
            }

            left[i] *= this.masterGain;
            right[i] *= this.masterGain;
         }
      }
   }

   /**
    * Reconfigures all 28 ring buffers with levelCount in place of the constructor's bandCount of
    * 25. It keeps the constructor's order, with the sampleRate field assigned before setSampleRate
    * is called. Only the ring buffers change; the convolvers and filters are left as they are.
    */
   public final void initBands(int levelCount) {
      this.bandFilterW.sampleRate = 44100;
      this.bandFilterW.setSampleRate(levelCount);
      this.bandFilterX.sampleRate = 44100;
      this.bandFilterX.setSampleRate(levelCount);
      this.bandFilterY.sampleRate = 44100;
      this.bandFilterY.setSampleRate(levelCount);
      this.bandFilterZ.sampleRate = 44100;
      this.bandFilterZ.setSampleRate(levelCount);
      this.upDelayLeft.sampleRate = 44100;
      this.upDelayLeft.setSampleRate(levelCount);
      this.upDelayRight.sampleRate = 44100;
      this.upDelayRight.setSampleRate(levelCount);
      this.downDelayLeft.sampleRate = 44100;
      this.downDelayLeft.setSampleRate(levelCount);
      this.downDelayRight.sampleRate = 44100;
      this.downDelayRight.setSampleRate(levelCount);
      this.leftDelayLeft.sampleRate = 44100;
      this.leftDelayLeft.setSampleRate(levelCount);
      this.leftDelayRight.sampleRate = 44100;
      this.leftDelayRight.setSampleRate(levelCount);
      this.rightDelayLeft.sampleRate = 44100;
      this.rightDelayLeft.setSampleRate(levelCount);
      this.rightDelayRight.sampleRate = 44100;
      this.rightDelayRight.setSampleRate(levelCount);
      this.upLeftDelayLeft.sampleRate = 44100;
      this.upLeftDelayLeft.setSampleRate(levelCount);
      this.upLeftDelayRight.sampleRate = 44100;
      this.upLeftDelayRight.setSampleRate(levelCount);
      this.downLeftDelayLeft.sampleRate = 44100;
      this.downLeftDelayLeft.setSampleRate(levelCount);
      this.downLeftDelayRight.sampleRate = 44100;
      this.downLeftDelayRight.setSampleRate(levelCount);
      this.upRightDelayLeft.sampleRate = 44100;
      this.upRightDelayLeft.setSampleRate(levelCount);
      this.upRightDelayRight.sampleRate = 44100;
      this.upRightDelayRight.setSampleRate(levelCount);
      this.downRightDelayLeft.sampleRate = 44100;
      this.downRightDelayLeft.setSampleRate(levelCount);
      this.downRightDelayRight.sampleRate = 44100;
      this.downRightDelayRight.setSampleRate(levelCount);
      this.upBackLeftDelayLeft.sampleRate = 44100;
      this.upBackLeftDelayLeft.setSampleRate(levelCount);
      this.upBackLeftDelayRight.sampleRate = 44100;
      this.upBackLeftDelayRight.setSampleRate(levelCount);
      this.downBackLeftDelayLeft.sampleRate = 44100;
      this.downBackLeftDelayLeft.setSampleRate(levelCount);
      this.downBackLeftDelayRight.sampleRate = 44100;
      this.downBackLeftDelayRight.setSampleRate(levelCount);
      this.upBackRightDelayLeft.sampleRate = 44100;
      this.upBackRightDelayLeft.setSampleRate(levelCount);
      this.upBackRightDelayRight.sampleRate = 44100;
      this.upBackRightDelayRight.setSampleRate(levelCount);
      this.downBackRightDelayLeft.sampleRate = 44100;
      this.downBackRightDelayLeft.setSampleRate(levelCount);
      this.downBackRightDelayRight.sampleRate = 44100;
      this.downBackRightDelayRight.setSampleRate(levelCount);
   }
}
