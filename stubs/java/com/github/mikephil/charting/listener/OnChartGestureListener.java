// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served): told of the gestures made on a chart. The methods have
// empty defaults so an implementation overrides the ones it handles.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    default void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    default void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    default void onChartLongPressed(MotionEvent me) {
    }

    default void onChartDoubleTapped(MotionEvent me) {
    }

    default void onChartSingleTapped(MotionEvent me) {
    }

    default void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    default void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    default void onChartTranslate(MotionEvent me, float dX, float dY) {
    }
}
