package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * WaveformSeekBar whose played part follows animatedProgress (0..100), which an animator moves
 * (app.web.ui.AnimatedViewUpdater kind 1) instead of jumping to progress.
 */
public class WaveformSeekBar2 extends WaveformSeekBar {
    public float animatedProgress;

    public WaveformSeekBar2(Context context) {
        this(context, null);
    }

    public WaveformSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public float drawnProgress() {
        return animatedProgress;
    }
}
