// Stand-in for AndroidViewAnimations' com.daimajia.androidanimations.library.Techniques (the served
// AAR's POM needs exclusions and its res; the two effects used are written here): each technique
// builds its animators for a view.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public enum Techniques {
    /** The view jumps twice and settles. */
    Bounce {
        @Override
        Animator[] animators(View target) {
            float d = target.getResources().getDisplayMetrics().density;
            return new Animator[]{ObjectAnimator.ofFloat(target, "translationY",
                    0, 0, -30 * d, 0, -15 * d, 0, 0)};
        }
    },
    /** The view grows in from 45 % while it fades in. */
    ZoomIn {
        @Override
        Animator[] animators(View target) {
            return new Animator[]{
                    ObjectAnimator.ofFloat(target, "scaleX", 0.45f, 1),
                    ObjectAnimator.ofFloat(target, "scaleY", 0.45f, 1),
                    ObjectAnimator.ofFloat(target, "alpha", 0, 1)};
        }
    };

    abstract Animator[] animators(View target);
}
