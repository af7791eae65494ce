package com.dranenex.app.components;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The bar visualizer of the older spectrum page (PlaySpecFragment): each setData frame goes through
 * BaseVisualizerView's frame handler and is drawn as BarVisualizerView's bars.
 */
public class BarVisualizerView2 extends BarVisualizerView {

    public BarVisualizerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(float[] data) {
        sendFrames(new float[][]{data});
    }
}
