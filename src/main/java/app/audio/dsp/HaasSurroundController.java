package app.audio.dsp;

/**
 * Haas surround: the right channel is blended with its own delayed copy (mix is the delayed
 * share), then the left is scaled by (1 - balance) * 1.2 and the right by 1.2.
 */
public final class HaasSurroundController {
    public final RingBuffer delayLine = new RingBuffer();
    public float balance = 0.35F;
    public float mix = 0.5F;

    /**
     * Balance is kept within 0.01 to 0.99, so the left channel is never muted.
     */
    public final void setBalance(float balance) {
        this.balance = Math.max(0.01F, Math.min(0.99F, balance));
    }

    public final void process(float[] left, float[] right) {
        for (int i = 0; i < left.length; i++) {
            right[i] = delayLine.exchange(right[i]) * mix + (1.0F - mix) * right[i];
            left[i] = left[i] * (1.0F - balance) * 1.2F;
            right[i] = right[i] * 1.2F;
        }
    }
}
