package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;

import app.springconfig.ViewTouchHandler;

/**
 * The backup copy of Knob: the same knob, with its touches going through ViewTouchHandler mode 3
 * (circular drag turns the knob at once, without the long-press delay).
 */
public class KnobBak extends Knob {

    public KnobBak(Context context) {
        this(context, null);
    }

    public KnobBak(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new ViewTouchHandler(this, 3));
    }
}
