/*
 * Drives ViewDragHelper for a VerticalDragLayout so its child can be dragged downward to dismiss a
 * page. Only childView is captured, its top is clamped between 0 and its height, and each move
 * updates verticalOffset, the background alpha and the child's scale. On release one of three
 * runnables is chosen from distance and speed, and when dragging goes idle with the child fully
 * lowered, the PlayActivity held by the drag listener is popped.
 */
package app.dialog;

import android.graphics.Color;
import android.view.View;

import androidx.customview.widget.ViewDragHelper;

import com.dranenex.app.activity.PlayActivity;
import com.dranenex.app.components.VerticalDragLayout;

import app.callback.InstallReferrerResult;

public final class VerticalDragCallback extends ViewDragHelper.Callback {
    public final VerticalDragLayout layout;
    /**
     * The child's left and top at capture time, the baseline for the release deltas.
     */
    public int capturedLeft;
    public int capturedTop;

    public VerticalDragCallback(VerticalDragLayout verticalDragLayout) {
        this.layout = verticalDragLayout;
    }

    @Override
    public final int clampViewPositionVertical(View view, int i, int i2) {
        VerticalDragLayout verticalDragLayout = this.layout;
        if (!verticalDragLayout.dragEnabled) {
            return 0;
        }
        // Upward drags are pinned at 0 and downward ones at the child's height, e.g. height 800
        // with a proposed top of 900 gives 800.
        if (i < 0) {
            return 0;
        }
        return Math.min(i, verticalDragLayout.childView.getHeight());
    }

    @Override
    public final int getViewVerticalDragRange(View view) {
        View view2 = layout.childView;
        if (view2 == null) {
            return 0;
        }
        if (view2 == view) {
            return view2.getHeight();
        }
        return 0;
    }

    @Override
    public final void onViewCaptured(View view, int i) {
        super.onViewCaptured(view, i);
        this.capturedLeft = view.getLeft();
        this.capturedTop = view.getTop();
    }

    @Override
    public final void onViewDragStateChanged(int i) {
        VerticalDragLayout verticalDragLayout = this.layout;
        if (i == 1) {
            DragStateListener dragStateListener = verticalDragLayout.dragStateListener;
            return;
        }
        // State 0 is ViewDragHelper's idle state, reached once a released view has settled.
        if (i == 0) {
            DragStateListener dragStateListener2 = verticalDragLayout.dragStateListener;
            // Dragged fully down: close the page
            boolean z = verticalDragLayout.childView.getTop() == verticalDragLayout.childView.getHeight();
            verticalDragLayout.getClass();
            if (!z || dragStateListener2 == null) {
                return;
            }
            // The listener must be an InstallReferrerResult whose value is a PlayActivity.
            PlayActivity playActivity = (PlayActivity) ((InstallReferrerResult) dragStateListener2).value;
            // Set before popToBack, so the pop sees it.
            playActivity.exitWithoutAnim = true;
            playActivity.popToBack();
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2, int i3, int i4) {
        VerticalDragLayout verticalDragLayout = this.layout;
        verticalDragLayout.verticalOffset = i2;
        // Shrink factor from the offset: measured height 1000 and top 250 give 0.75, so the child
        // scales to 0.75 and the background alpha to three quarters of the base colour's.
        float measuredHeight = 1.0f - ((float) i2 / verticalDragLayout.getMeasuredHeight());
        int argb = Color.argb((int) (Color.alpha(-16777216) * measuredHeight), Color.red(-16777216), Color.green(-16777216), Color.blue(-16777216));
        verticalDragLayout.setBackgroundColor(argb);
        verticalDragLayout.childView.setScaleX(measuredHeight);
        verticalDragLayout.childView.setScaleY(measuredHeight);
        verticalDragLayout.requestLayout();
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        int left = view.getLeft();
        int left2 = view.getLeft();
        int top = view.getTop();
        // A third of the view's height is the short-drag limit, e.g. 900 px gives 300.
        int height = view.getHeight() / 3;
        int i = left2 - this.capturedLeft;
        int i2 = top - this.capturedTop;
        androidx.viewpager2.widget.q_2 q_2Var = new androidx.viewpager2.widget.q_2(left, 11, this);
        androidx.activity.g_2 g_2Runnable = new androidx.activity.g_2(this, view, left, 13);
        androidx.appcompat.view.menu.g_2 g_2Var = new androidx.appcompat.view.menu.g_2(this, view, g_2Runnable, q_2Var, 8);
        int abs = Math.abs(i2);
        VerticalDragLayout verticalDragLayout = this.layout;
        // Only mostly vertical releases act. A short drag faster than the minimum fling velocity runs
        // g_2Runnable if it moved over 200 px down, else q_2Var. A long or slow drag runs g_2Var.
        if (abs > Math.abs(i)) {
            if (Math.abs(i2) < height && Math.abs(f2) > Math.abs(verticalDragLayout.dragHelper.getMinVelocity())) {
                // With a 300 px limit, a fast 250 px downward drag runs g_2Runnable while a fast
                // 150 px one runs q_2Var.
                if (i2 > 200 && f2 > 0.0f) {
                    g_2Runnable.run();
                } else {
                    q_2Var.run();
                }
            } else {
                g_2Var.run();
            }
        }
        // Invalidated whether or not a runnable ran, including after mostly horizontal releases.
        verticalDragLayout.invalidate();
    }

    @Override
    public final boolean tryCaptureView(View view, int i) {
        return view == this.layout.childView;
    }
}
