/*
 * A ValueAnimator subclass that adds no behaviour of its own.
 */
package shine;

import android.animation.ValueAnimator;

public final class ShineAnimator extends ValueAnimator {
	public ShineAnimator() {
	}
}
