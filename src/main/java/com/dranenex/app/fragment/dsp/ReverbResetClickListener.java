/*
 * Forwards each click, with the clicked view, to LimiterFragment.onLimiterResetClick after casting
 * target to LimiterFragment, so target must be that page or the click throws ClassCastException.
 */
package com.dranenex.app.fragment.dsp;

import android.view.View;

/**
 * The limiter page's reset button (which 6); target is the page.
 */
public final class ReverbResetClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public ReverbResetClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        LimiterFragment.onLimiterResetClick((LimiterFragment) this.target, view);
    }
}
