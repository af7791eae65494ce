package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player bar's spectrum view (PlayerBinding): the same view as SpectrumView2.
 */
public class SpectrumView extends SpectrumView2 {

    public SpectrumView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
