/*
 * Gesture callbacks that let a horizontal drag over the video move the progress bar. A touch-down
 * posts a VideoUiTask and marks the activity paused. Each later scroll step that has clearly moved
 * sideways shifts the progress bar by a scaled step distance, hands the value to a ProgressUpdater
 * on the UI thread and flags the activity as dragging.
 */
package app.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranenex.app.activity.VideoActivity;

public final class SeekGestureListener implements GestureDetector.OnGestureListener{
    public final  VideoActivity activity;


    public SeekGestureListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        activity.videoSurface.post(new VideoUiTask(activity,2));
        // The flag is set right after posting, so it is already true when the posted task later
        // runs on the UI thread. The left-drag branch of onScroll only moves the bar while this
        // flag is true.
        activity.paused=true; 
        return true;
    }
    @Override
    public final void onShowPress(MotionEvent e) {
    }
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // diffX and diffY compare the gesture's start point with the current one, so a positive
        // diffX means the finger is now left of where it went down.
        float diffX = e1.getX() - e2.getX();
        float diffY = e1.getY() - e2.getY();// Se aplica sólo si el desplazamiento horizontal supera el umbral y el vertical queda por debajo de él
        final float THRESHOLD=50f;
        if (diffX > 0 && Math.abs(diffX) > THRESHOLD && Math.abs(diffY) < THRESHOLD){
            // Deslizamiento hacia la izquierda
            if(activity.paused) {
                // distanceX is the travel since the previous scroll callback and is positive on a
                // leftward step. A step of 2.5 pixels scales to 500, so a bar at 10000 becomes
                // 9500. No clamping happens here.
                int progress = (int) (activity.progressBar.getProgress() - distanceX * 200);
                ThreadUtils.runOnUiThread(new ProgressUpdater(this, progress,0));
                activity.dragging=true;

            }
            return true;

        } else if (diffX < 0 && Math.abs(diffX) > THRESHOLD && Math.abs(diffY) < THRESHOLD) {
            // Deslizamiento hacia la derecha
            float distance = distanceX * 200;
            // This uses the same scaling as the left branch but runs without checking paused. On a
            // rightward step distanceX is negative, so a step of -1.5 adds 300 to the bar.
            int progress = (int) (activity.progressBar.getProgress() - distance);
            ThreadUtils.runOnUiThread(new ProgressUpdater(this, progress,1));
            activity.dragging=true;
            return true;

        }
        // A move with horizontal travel of 50 pixels or less, or vertical travel of 50 or more,
        // returns false so the detector does not treat it as consumed.
        return false;
    }
    @Override
    public final void onLongPress(MotionEvent e) {
    }
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

}
