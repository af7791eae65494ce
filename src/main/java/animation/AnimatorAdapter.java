package animation;

import android.animation.AnimatorListenerAdapter;

/**
 * The animator listener base the shine listeners extend: every callback does nothing unless
 * overridden.
 */
public abstract class AnimatorAdapter extends AnimatorListenerAdapter {
}
