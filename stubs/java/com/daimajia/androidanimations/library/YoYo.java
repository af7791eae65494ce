// Stand-in for AndroidViewAnimations' com.daimajia.androidanimations.library.YoYo: plays a
// technique on a view with the given delay, duration and repeat, and calls back when it ends.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

public final class YoYo {
    public static final long DURATION = 1000;
    public static final int INFINITE = -1;

    private YoYo() {
    }

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public interface AnimatorCallback {
        void call(Animator animator);
    }

    public static final class AnimationComposer {
        private final Techniques technique;
        private long duration = DURATION;
        private long delay;
        private int repeatTimes;
        private int repeatMode = ValueAnimator.RESTART;
        private AnimatorCallback onStart;
        private AnimatorCallback onEnd;
        private AnimatorCallback onCancel;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer delay(long delay) {
            this.delay = delay;
            return this;
        }

        public AnimationComposer repeat(int times) {
            // Any count is taken as it is in this stub; the library throws a RuntimeException for
            // a count below INFINITE.
            this.repeatTimes = times;
            return this;
        }

        public AnimationComposer repeatMode(int mode) {
            this.repeatMode = mode;
            return this;
        }

        public AnimationComposer onStart(AnimatorCallback callback) {
            this.onStart = callback;
            return this;
        }

        public AnimationComposer onEnd(AnimatorCallback callback) {
            this.onEnd = callback;
            return this;
        }

        public AnimationComposer onCancel(AnimatorCallback callback) {
            this.onCancel = callback;
            return this;
        }

        public YoYoString playOn(View target) {
            Animator[] animators = technique.animators(target);
            for (Animator animator : animators) {
                if (animator instanceof ValueAnimator) {
                    ((ValueAnimator) animator).setRepeatCount(repeatTimes);
                    // Only RESTART and REVERSE are repeat modes; any other value leaves RESTART.
                    ((ValueAnimator) animator).setRepeatMode(repeatMode == ValueAnimator.REVERSE
                            ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
                }
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.setDuration(duration);
            set.setStartDelay(delay);
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (onStart != null) {
                        onStart.call(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (onEnd != null) {
                        onEnd.call(animation);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (onCancel != null) {
                        onCancel.call(animation);
                    }
                }
            });
            set.start();
            return new YoYoString(set, target);
        }
    }

    /** The running animation, which can be stopped. */
    public static final class YoYoString {
        private final AnimatorSet animator;
        private final View target;

        YoYoString(AnimatorSet animator, View target) {
            this.animator = animator;
            this.target = target;
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        public boolean isStarted() {
            return animator.isStarted();
        }

        public void stop(boolean reset) {
            animator.cancel();
            if (reset) {
                // Only translation Y, scale and alpha are put back in this stub; the library's
                // reset also sets translation X and rotation, including rotation X and Y, back to
                // their rest values.
                target.setTranslationY(0);
                target.setScaleX(1);
                target.setScaleY(1);
                target.setAlpha(1);
            }
        }
    }
}
