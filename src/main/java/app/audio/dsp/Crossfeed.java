/*
 * Mixes a stereo signal in place so each output channel carries its own filtered signal plus a
 * filtered copy of the other channel. Each band stage works the same way. It scales each sample by
 * a gain converted from dB, runs the direct path and the cross path through separate BiquadFilter
 * instances, and sums one channel's direct result with the other channel's cross result. The
 * setters retune or replace filters and store dB gains that the next call to the matching stage
 * reads.
 */
package app.audio.dsp;

public final class Crossfeed {
   // Gains in dB: direct and cross paths of the high bands, cross path of the mid bands
   public float lowGain = -1.5F;
   public float highGain = -9.5F;
   public float midGain = -6.0F;
   public final BiquadFilter leftLow;
   public final BiquadFilter leftToRightA;
   public final BiquadFilter leftToRightB;
   public final BiquadFilter rightToLeftA;
   public final BiquadFilter rightToLeftB;
   public final BiquadFilter rightLow;
   public final BiquadFilter leftHighA;
   public final BiquadFilter leftHighB;
   public final BiquadFilter rightHighA;
   public final BiquadFilter rightHighB;
   /**
    * Not final, unlike the other filters, because setMidBands replaces these two objects instead
    * of retuning them.
    */
   public BiquadFilter leftMidA;
   public final BiquadFilter leftMidB;
   public BiquadFilter rightMidA;
   public final BiquadFilter rightMidB;

   public Crossfeed() {
      // The left and right filters of each path get identical arguments, so both channels are
      // shaped alike.
      this.leftLow = new BiquadFilter(200.0F, 44100.0F, 0.707F, 2.3F, 6);
      this.leftToRightA = new BiquadFilter(750.0F, 44100.0F, 0.707F, -0.3F, 6);
      this.leftToRightB = new BiquadFilter(180.0F, 44100.0F, 0.55F, 0.5F, 3);
      this.rightToLeftA = new BiquadFilter(750.0F, 44100.0F, 0.707F, -0.3F, 6);
      this.rightToLeftB = new BiquadFilter(180.0F, 44100.0F, 0.55F, 0.5F, 3);
      this.rightLow = new BiquadFilter(200.0F, 44100.0F, 0.707F, 2.3F, 6);
      this.leftHighA = new BiquadFilter(900.0F, 44100.0F, 0.707F, 1.5F, 6);
      this.leftHighB = new BiquadFilter(650.0F, 44100.0F, 0.707F, 0.0F, 0);
      this.rightHighA = new BiquadFilter(900.0F, 44100.0F, 0.707F, 1.5F, 6);
      this.rightHighB = new BiquadFilter(650.0F, 44100.0F, 0.707F, 0.0F, 0);
      this.leftMidA = new BiquadFilter(950.0F, 44100.0F, 0.707F, 2.0F, 6);
      this.leftMidB = new BiquadFilter(700.0F, 44100.0F, 0.707F, 0.0F, 0);
      this.rightMidA = new BiquadFilter(950.0F, 44100.0F, 0.707F, 2.0F, 6);
      this.rightMidB = new BiquadFilter(700.0F, 44100.0F, 0.707F, 0.0F, 0);
   }

   /**
    * Mixes both channels in place, and right must be at least as long as left. Example with gain
    * 0.5, left 1 and right 0: lx2 is 0.25 and left becomes 1.25. Right then becomes 0.25 - 1.25 *
    * 0.5 = -0.375, because it uses the updated left sample rather than the original one.
    */
   public static void mixFeedback(float[] left, float[] right, float gain) {
      for(int n = 0; n < left.length; ++n) {
         float lx = left[n];
         float rx = right[n];
         float lx2 = (lx + rx) / 2.0F * gain;
         lx = left[n] = lx + lx2 - rx * gain;
         right[n] = right[n] + lx2 - lx * gain;
      }

   }

   public final void processLowBands(float[] left, float[] right) {
      int N = left.length;
      // -2.3 dB gives a direct scale of about 0.767 and -9.9 dB a cross scale of about 0.320; the
      // lowGain field is not read here.
      float dirScale = (float)Math.pow(10.0, -2.3F / 20.0);
      float crossScale = (float)Math.pow(10.0, -9.9F / 20.0);

      for(int n = 0; n < N; ++n) {
         float l1 = this.leftLow.processLeft(left[n] * dirScale);
         float ld = this.leftToRightA.processLeft(left[n] * crossScale);
         // The cross path runs two filters in series, A then B, while the direct path uses one.
         float lx = this.leftToRightB.processLeft(ld);
         float rd = this.rightToLeftA.processLeft(right[n] * crossScale);
         float rx = this.rightToLeftB.processLeft(rd);
         float r1 = this.rightLow.processLeft(right[n] * dirScale);
         // Each channel gets its own direct result plus the other channel's cross result.
         left[n] = (l1 + rx) * 1.0F;
         right[n] = (r1 + lx) * 1.0F;
      }

   }

   public final void processHighBands(float[] left, float[] right) {
      int N = left.length;
      // With the default fields these scales are about 0.841 (-1.5 dB) and 0.335 (-9.5 dB).
      float dirScale = (float)Math.pow(10.0, this.lowGain / 20.0);
      float crossScale = (float)Math.pow(10.0, this.highGain / 20.0);

      for(int n = 0; n < N; ++n) {
         float l1 = this.leftHighA.processLeft(left[n] * dirScale);
         float ld = this.leftHighB.processLeft(left[n] * crossScale);
         float r1 = this.rightHighA.processLeft(right[n] * dirScale);
         float rd = this.rightHighB.processLeft(right[n] * crossScale);
         left[n] = (l1 + rd) * 1.0F;
         right[n] = (r1 + ld) * 1.0F;
      }

   }

   public final void processMidBands(float[] left, float[] right) {
      int N = left.length;
      // The direct scale is fixed at about 0.794 (-2 dB); at its default of -6 dB, midGain gives a
      // cross scale of about 0.501.
      float dirScale = (float)Math.pow(10.0, -0.1);
      float crossScale = (float)Math.pow(10.0, this.midGain / 20.0);

      for(int n = 0; n < N; ++n) {
         float l1 = this.leftMidA.processLeft(left[n] * dirScale);
         float ld = this.leftMidB.processLeft(left[n] * crossScale);
         float r1 = this.rightMidA.processLeft(right[n] * dirScale);
         float rd = this.rightMidB.processLeft(right[n] * crossScale);
         left[n] = (l1 + rd) * 1.0F;
         right[n] = (r1 + ld) * 1.0F;
      }

   }

   /**
    * Only the gain argument differs from the constructor values, and the A cross stages keep their
    * constructor settings.
    */
   public final void setLowBands(float direct, float cross) {
      this.leftLow.setQAndGain(200.0F, 0.707F, direct);
      this.rightLow.setQAndGain(200.0F, 0.707F, direct);
      this.rightToLeftB.setQAndGain(180.0F, 0.55F, cross);
      this.leftToRightB.setQAndGain(180.0F, 0.55F, cross);
   }

   public final void setHighBands(float xover, float directHigh, float directGain, float crossGain) {
      // The B filters keep their constructor values, and the two dB gains apply at the next
      // processHighBands call.
      this.leftHighA.setQAndGain(xover, 0.707F, directHigh);
      this.rightHighA.setQAndGain(xover, 0.707F, directHigh);
      this.lowGain = directGain;
      this.highGain = crossGain;
   }

   public final void setMidBands(float peakGain, float mixGain) {
      float xover = 950.0F;
      // New instances replace the old ones rather than being retuned, so no state of the old
      // filters carries over; the crossover stays at 950.
      this.leftMidA = new BiquadFilter(xover, 44100.0F, 0.707F, peakGain, 6);
      this.rightMidA = new BiquadFilter(xover, 44100.0F, 0.707F, peakGain, 6);
      this.midGain = mixGain;
   }
}
