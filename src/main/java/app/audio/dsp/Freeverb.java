/*
 * Reverberates a mono or stereo block. The input channels are summed and scaled into inputBuffer,
 * fed through one bank of CombFilter objects per side into leftCombOut and rightCombOut, passed in
 * place through a chain of FeedbackDelay stages, and mixed with the dry input. The setters only
 * store scaled parameters and set needsUpdate, and processBlock pushes the derived values into the
 * filters before its next block. initialize must run before processBlock, since it creates the
 * filters and buffers that the constructor leaves null.
 */
package app.audio.dsp;

import java.util.Arrays;

public final class Freeverb {
   public CombFilter[] leftCombs;
   public CombFilter[] rightCombs;
   public FeedbackDelay[] leftAllPass;
   public FeedbackDelay[] rightAllPass;
   public float wet;
   public float dry;
   public float damping;
   public float feedback;
   /**
    * Derived in processBlock from width and wet: wet1 scales a side's own reverb and wet2 the
    * other side's.
    */
   public float wet1;
   public float wet2;
   public float width;
   public float roomSize;
   public float dampScale;
   public int numCombs;
   public int numAllPass;
   public float[] inputBuffer;
   public float[] leftCombOut;
   public float[] rightCombOut;
   public boolean needsUpdate;
   public float inputGain;

   /**
    * Defaults go through the setters: wet becomes 1.0, room size 0.84, dry 2.0 and damping scale
    * 0.2. At width 1 these give wet1 1.0 and wet2 0.
    */
   public Freeverb() {
      this.inputBuffer = null;
      this.leftCombOut = null;
      this.rightCombOut = null;
      this.setWet(0.33333334F);
      this.setRoomSize(0.5F);
      this.setDry(1.0F);
      this.setDampScale(0.5F);
      this.setWidth(1.0F);
   }

   public final void initialize() {
      int tunings1 = 1116;
      int spread1 = 1139;
      int leftTuning0 = 1188;
      int rightTuning0 = 1211;
      int leftTuning1 = 1277;
      int rightTuning1 = 1300;
      int leftTuning2 = 1356;
      int rightTuning2 = 1379;
      int leftTuning3 = 1422;
      int rightTuning3 = 1445;
      int tunings2 = 1491;
      int spread2 = 1514;
      int leftTuning4 = 1557;
      int rightTuning4 = 1580;
      int leftTuning5 = 1617;
      int rightTuning5 = 1640;
      // Each right comb length exceeds its left partner by 23, e.g. 1116 and 1139, as the allpass
      // lengths below do (556 and 579), so the two sides' banks differ.
      int[] tuningL = new int[]{tunings1, leftTuning0, leftTuning1, leftTuning2, leftTuning3, tunings2, leftTuning4, leftTuning5};
      int[] tuningR = new int[]{spread1, rightTuning0, rightTuning1, rightTuning2, rightTuning3, spread2, rightTuning4, rightTuning5};
      this.numCombs = 8;
      this.leftCombs = new CombFilter[this.numCombs];
      this.rightCombs = new CombFilter[this.numCombs];

      for(int i = 0; i < this.numCombs; ++i) {
         this.leftCombs[i] = new CombFilter(tuningL[i]);
         this.rightCombs[i] = new CombFilter(tuningR[i]);
      }

      this.numAllPass = 4;
      this.leftAllPass = new FeedbackDelay[this.numAllPass];
      this.rightAllPass = new FeedbackDelay[this.numAllPass];
      this.leftAllPass[0] = new FeedbackDelay(556);
      this.rightAllPass[0] = new FeedbackDelay(579);
      this.leftAllPass[1] = new FeedbackDelay(441);
      this.rightAllPass[1] = new FeedbackDelay(464);
      this.leftAllPass[2] = new FeedbackDelay(341);
      this.rightAllPass[2] = new FeedbackDelay(364);
      this.leftAllPass[3] = new FeedbackDelay(225);
      this.rightAllPass[3] = new FeedbackDelay(248);

      for(int j = 0; j < this.numAllPass; ++j) {
         this.leftAllPass[j].feedback = 0.5F;
         this.rightAllPass[j].feedback = 0.5F;
      }

      // The numSamples passed to processBlock must not exceed this length.
      this.inputBuffer = new float[882000];
      this.leftCombOut = new float[882000];
      this.rightCombOut = new float[882000];
      this.needsUpdate = true;
   }

   public final void processBlock(int numSamples, float[][] outputs, float[][] inputs) {
      if (this.needsUpdate) {
         // Width 1 gives wet1 = wet and wet2 = 0, so there is no cross mix. Width 0 gives wet1 =
         // wet2 = wet / 2, so both sides get the same reverb.
         this.wet1 = (this.width / 2.0F + 0.5F) * this.wet;
         this.wet2 = (1.0F - this.width) / 2.0F * this.wet;
         this.feedback = this.roomSize;
         this.damping = this.dampScale;
         this.inputGain = 0.03F;

         int i;
         for(i = 0; i < this.numCombs; ++i) {
            this.leftCombs[i].feedback = this.feedback;
            this.rightCombs[i].feedback = this.feedback;
         }

         for(i = 0; i < this.numCombs; ++i) {
            this.leftCombs[i].damping = this.damping;
            // Each comb's input gain is 1 - damping, so the default damping scale of 0.2 gives
            // 0.8.
            this.leftCombs[i].inputGain = 1.0F - this.damping;
            this.rightCombs[i].damping = this.damping;
            this.rightCombs[i].inputGain = 1.0F - this.damping;
         }

         this.needsUpdate = false;
      }

      float[] inL;
      float[] inR;
      float[] outL;
      float[] outR;
      // The channel count comes from outputs, and inputs needs at least as many arrays; any count
      // other than 1 or 2 is rejected.
      switch(outputs.length) {
      case 1:
         inL = inputs[0];
         outL = outputs[0];
         inR = null;
         outR = null;
         break;
      case 2:
         inL = inputs[0];
         inR = inputs[1];
         outL = outputs[0];
         outR = outputs[1];
         break;
      default:
         throw new IllegalArgumentException("FreeverbOp can only work with 1 or 2 channels");
      }

      // Dividing by the channel count keeps the summed input level the same: stereo uses 0.015 per
      // channel and mono 0.03.
      float inputGainScaled = this.inputGain / (float)outputs.length;

      int i;
      for(i = 0; i < numSamples; ++i) {
         this.inputBuffer[i] = inL[i] * inputGainScaled;
      }

      if (outputs.length == 2) {
         for(i = 0; i < numSamples; ++i) {
            this.inputBuffer[i] += inR[i] * inputGainScaled;
         }
      }

      // Both comb outputs are cleared before the combs write into them, so no values from the
      // previous block remain.
      Arrays.fill(this.leftCombOut, 0.0F);
      Arrays.fill(this.rightCombOut, 0.0F);

      for(i = 0; i < this.numCombs; ++i) {
         this.leftCombs[i].process(this.inputBuffer, numSamples, this.leftCombOut);
         this.rightCombs[i].process(this.inputBuffer, numSamples, this.rightCombOut);
      }

      // The allpass stages run in series on the same array, each reading and writing it in place.
      for(i = 0; i < this.numAllPass; ++i) {
         this.leftAllPass[i].process(this.leftCombOut, numSamples, this.leftCombOut);
         this.rightAllPass[i].process(this.rightCombOut, numSamples, this.rightCombOut);
      }

      float direct;
      float cross;
      if (outputs.length == 2) {
         // dry is stored doubled, so setDry(0) makes it exactly 0 and this branch skips the input
         // term.
         if (this.dry == 0.0F) {
            for(i = 0; i < numSamples; ++i) {
               direct = this.leftCombOut[i] * this.wet1;
               cross = this.rightCombOut[i] * this.wet2;
               outL[i] = direct + cross;
               direct = this.rightCombOut[i] * this.wet1;
               cross = this.leftCombOut[i] * this.wet2;
               outR[i] = direct + cross;
            }
         } else {
            for(i = 0; i < numSamples; ++i) {
               direct = this.leftCombOut[i] * this.wet1;
               cross = this.rightCombOut[i] * this.wet2;
               // Each side mixes its dry input with its own reverb at wet1 and the other side's
               // reverb at wet2.
               outL[i] = inL[i] * this.dry + (direct + cross);
               direct = this.rightCombOut[i] * this.wet1;
               cross = this.leftCombOut[i] * this.wet2;
               outR[i] = inR[i] * this.dry + (direct + cross);
            }
         }
      } else if (outputs.length == 1) {
         // Mono output still uses both comb banks, which are fed the same input; the right bank
         // enters at wet2.
         if (this.dry == 0.0F) {
            for(i = 0; i < numSamples; ++i) {
               direct = this.leftCombOut[i] * this.wet1;
               cross = this.rightCombOut[i] * this.wet2;
               outL[i] = direct + cross;
            }
         } else {
            for(i = 0; i < numSamples; ++i) {
               direct = this.leftCombOut[i] * this.wet1;
               cross = this.rightCombOut[i] * this.wet2;
               float combined = direct + cross;
               outL[i] = inL[i] * this.dry + combined;
            }
         }
      }

   }

   public final void setDampScale(float newD) {
      // An input of 0.5 maps to a damping scale of 0.2, and the filters see it only after the next
      // processBlock update.
      this.dampScale = newD * 0.4F;
      this.needsUpdate = true;
   }

   public final void setDry(float newDry) {
      // Stored doubled, so an input of 1.0 gives a dry gain of 2.0.
      this.dry = newDry * 2.0F;
      this.needsUpdate = true;
   }

   public final void setRoomSize(float newSize) {
      // Maps 0 to 1 onto a comb feedback of 0.7 to 0.98; for example, 0.5 gives 0.84.
      this.roomSize = newSize * 0.28F + 0.7F;
      this.needsUpdate = true;
   }

   public final void setWet(float newWet) {
      // Stored tripled, and wet1 and wet2 are recomputed from it at the next block.
      this.wet = newWet * 3.0F;
      this.needsUpdate = true;
   }

   public final void setWidth(float newWidth) {
      this.width = newWidth;
      this.needsUpdate = true;
   }
}
