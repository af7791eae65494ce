// Stand-in for XUI's SimpleAnimationListener (com.xuexiang:xui, not served): an animation listener
// whose callbacks do nothing unless overridden.
package com.xuexiang.xui.widget.statelayout;

import android.view.animation.Animation;

public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
