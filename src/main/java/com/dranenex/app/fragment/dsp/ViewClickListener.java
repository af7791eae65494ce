package com.dranenex.app.fragment.dsp;

import android.view.View;

/**
 * The graphic EQ page's buttons: which 0 is the mode button, 1 the reset button.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final GraphicEQFragment fragment;
    public final int which;

    public ViewClickListener(GraphicEQFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        if (this.which == 0) {
            GraphicEQFragment.dispatchModeClick(this.fragment, view);
        } else {
            GraphicEQFragment.dispatchResetClick(this.fragment, view);
        }
    }
}
