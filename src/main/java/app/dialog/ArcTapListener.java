/*
 * Turns a single tap on an ArcSeekBar into a progress change when the tap lands on the drawn arc.
 * onSingleTapUp first checks the tap's distance from the bar's centre against the ring, then, for
 * arcs shorter than a full circle, checks the tap angle against the covered span before calling
 * updateProgressByTouch.
 */
package app.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dranenex.app.components.ArcSeekBar;

public final class ArcTapListener extends GestureDetector.SimpleOnGestureListener {
    public final ArcSeekBar seekBar;

    public ArcTapListener(ArcSeekBar arcSeekBar) {
        this.seekBar = arcSeekBar;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        ArcSeekBar arcSeekBar = seekBar;
        // Straight-line distance from the centre; with radius 100, arcWidth 20 and touchPadding 10
        // the ring check below accepts distances from 80 to 120.
        float sqrt = (float) Math.sqrt(Math.pow(arcSeekBar.centerY - y, 2.0d) + Math.pow(arcSeekBar.centerX - x, 2.0d));
        float f = arcSeekBar.radius;
        float f2 = arcSeekBar.arcWidth;
        float f3 = arcSeekBar.touchPadding;
        // The tap must land on the arc ring, within half its width plus the touch padding
        if (Math.abs(sqrt - f) <= (f2 / 2.0f) + f3) {
            if (arcSeekBar.sweepAngle >= 360) {
                arcSeekBar.updateProgressByTouch(motionEvent.getX(), motionEvent.getY(), true);
                return true;
            }
            float a2 = arcSeekBar.getTouchAngle(x, y);
            int i = arcSeekBar.startAngle;
            // Touch angle shifted by startAngle and wrapped into 0..360; with start 300 and sweep
            // 120 the end is 420, so angles 350 and 40 pass while 100 falls through to the default
            // handling.
            float f4 = (a2 + i) % 360.0f;
            int i2 = arcSeekBar.sweepAngle + i;
            // When the arc wraps past 360 degrees the covered range is split in two
            if (i2 <= 360 ? f4 >= i && f4 <= i2 : f4 >= i || f4 <= i2 % 360) {
                arcSeekBar.updateProgressByTouch(motionEvent.getX(), motionEvent.getY(), true);
                return true;
            }
        }
        return super.onSingleTapUp(motionEvent);
    }
}
