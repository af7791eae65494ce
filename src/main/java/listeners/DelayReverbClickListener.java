/*
 * Forwards every click to DelayReverbFragment.onResetClick, with target cast to that class and the
 * clicked view.
 */
package listeners;

import android.view.View;

import com.dranenex.app.fragment.dsp.DelayReverbFragment;

/**
 * The delay-reverb page's reset button (which 5); target is the page.
 */
public final class DelayReverbClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    public DelayReverbClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // A target of any other type fails with ClassCastException on the click.
        DelayReverbFragment.onResetClick((DelayReverbFragment) this.target, view);
    }
}
