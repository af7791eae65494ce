/*
 * Acts as a view-tree pre-draw listener in one of two modes chosen by the constructor. In mode 0
 * it waits until an image view has a usable size, passes that width and height to every pending
 * size callback held on the target, then detaches the target's listener. In mode 1 it runs once on
 * a guide overlay, unregistering itself and starting a circular reveal. The target fields it reads
 * and clears are shared with the EditSongClickListener or GuideCaseView it serves.
 */
package app.ui;

import android.animation.Animator;
import android.util.Log;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;

import com.dranenex.app.widget.guidview.GuideCaseView;

import com.bumptech.glide.request.target.SizeReadyCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PreDrawCallback implements ViewTreeObserver.OnPreDrawListener {

    // kind 0 holds a weak reference to the size target, kind 1 the guide view to reveal
    public final Object holder;
    public final int kind;

    /**
     * The weak reference lets the listener be collected while this callback is still registered;
     * once the reference is cleared, onPreDraw does nothing in this mode.
     */
    public PreDrawCallback(final EditSongClickListener listener) {
        this.kind = 0;
        holder = new WeakReference<>(listener);
    }

    public PreDrawCallback(final GuideCaseView listener) {
        this.kind = 1;
        holder = listener;
    }


    @Override
    public boolean onPreDraw() {
        switch (this.kind) {
            case 0:
                if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
                }
                EditSongClickListener target = ((WeakReference<EditSongClickListener>) this.holder).get();
                if (target != null) {
                    // With no pending callbacks there is nothing to measure, so the frame proceeds
                    // untouched.
                    ArrayList<SizeReadyCallback> cbs = target.callbacks;
                    if (!cbs.isEmpty()) {
                        View view = target.view;
                        int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
                        ViewGroup.LayoutParams widthParams = view.getLayoutParams();
                        // Missing layout params count as a layout size of 0 when each dimension is
                        // computed with its padding.
                        int layoutWidth = widthParams != null ? widthParams.width : 0;
                        int targetWidth = target.getTargetDimension(view.getWidth(), layoutWidth, horizontalPadding);
                        int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
                        ViewGroup.LayoutParams heightParams = view.getLayoutParams();
                        int layoutHeight = heightParams != null ? heightParams.height : 0;
                        int targetHeight = target.getTargetDimension(view.getHeight(), layoutHeight, verticalPadding);
                        // Both dimensions must be positive or Integer.MIN_VALUE; otherwise the
                        // callbacks stay queued and the check repeats on the next pre-draw.
                        if ((targetWidth > 0 || targetWidth == Integer.MIN_VALUE)
                                && (targetHeight > 0 || targetHeight == Integer.MIN_VALUE)) {
                            // A copy is iterated so that a callback changing the target's list
                            // cannot break the loop.
                            for (SizeReadyCallback cb : new ArrayList<>(cbs)) {
                                cb.onSizeReady(targetWidth, targetHeight);
                            }
                            ViewTreeObserver observer = view.getViewTreeObserver();
                            // A dead observer cannot accept removal, but the field and list are
                            // reset either way so the target stops waiting.
                            if (observer.isAlive()) {
                                observer.removeOnPreDrawListener(target.preDrawListener);
                            }
                            target.preDrawListener = null;
                            cbs.clear();
                        }

                    }
                }
                // Returning true lets the current frame draw normally.
                return true;

            default:
                GuideCaseView guide = (GuideCaseView) holder;
                // Removing itself first ensures the reveal starts only once.
                guide.getViewTreeObserver().removeOnPreDrawListener(this);
                // The reveal ends at the overlay's diagonal, for example about 2202 for 1080 by
                // 1920, which reaches every corner from any center inside it.
                int finalRadius = (int) Math.hypot(guide.getWidth(), guide.getHeight());
                int clipRadius = 0;
                // With a target view the reveal grows from half its width around the current
                // center; otherwise, if a focus size or radius is set, the center moves to the
                // focus point and the reveal grows from zero.
                if (guide.targetView != null) {
                    clipRadius = guide.targetView.getWidth() / 2;
                } else if (guide.focusWidth > 0 || guide.focusHeight > 0 || guide.focusRadius > 0) {
                    guide.centerX = guide.focusCenterX;
                    guide.centerY = guide.focusCenterY;

                }
                Animator guideAnimator = ViewAnimationUtils.createCircularReveal(guide, guide.centerX, guide.centerY, clipRadius, finalRadius);
                guideAnimator.setDuration(guide.animationDuration);
                guideAnimator.setInterpolator(AnimationUtils.loadInterpolator(guide.context, android.R.interpolator.accelerate_cubic));
                guideAnimator.start();
                // Returning false cancels this frame so that the overlay first appears through the
                // animation.
                return false;
        }
    }
}
