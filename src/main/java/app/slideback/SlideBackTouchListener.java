/*
 * Turns touches near the screen edges into a swipe-back gesture with icon feedback. A down event
 * inside an enabled edge zone starts a left or right swipe. Move events turn the horizontal
 * distance from downX into progress, draw it on that side's icon and keep the icon centred on the
 * finger. Up or cancel resets the icon and flags, and an up past the threshold also calls
 * callback.onSwipeComplete. onTouch returns true only while a swipe is active, so other touches
 * are left to the view.
 */
package app.slideback;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.media.view.EqController;

import com.dranenex.app.widget.slideback.widget.SlideBackIconView;

import swipeback.SlideBackConfig;
import swipeback.SlideBackIcons;

public final class SlideBackTouchListener implements View.OnTouchListener {
    public EqController callback;

    public SlideBackConfig config;

    public SlideBackIcons iconViews;

    public float downX;

    public boolean isLeftSwipe;

    public boolean isRightSwipe;

    public float swipeDistance;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        if (action != MotionEvent.ACTION_DOWN) {
            if (action != MotionEvent.ACTION_MOVE) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Only a real lift can complete the gesture; cancel just resets. Example: with
                    // swipeWidth 300 and swipeThreshold 0.5, a 180 px drag gives 0.6, which is at
                    // least 0.5, so the callback fires.
                    if (action == MotionEvent.ACTION_UP && (isLeftSwipe || isRightSwipe)) {
                        if (swipeDistance / config.swipeWidth >= config.swipeThreshold
                                && callback != null) {
                            callback.onSwipeComplete();
                        }
                    }
                    // Runs after any completion call, so the icon returns to zero progress whether
                    // or not the swipe counted.
                    if (config.leftEnabled && isLeftSwipe) {
                        updateIconProgress(0.0f, true);
                    } else if (config.rightEnabled && isRightSwipe) {
                        updateIconProgress(0.0f, false);
                    }
                    isLeftSwipe = isRightSwipe = false;
                }
            } else if (isLeftSwipe || isRightSwipe) {
                // Absolute distance, so moving back past the start point still counts as progress.
                swipeDistance = Math.abs(event.getRawX() - downX);
                float progress = swipeDistance / config.swipeWidth;
                // Icon progress stops at the threshold. With swipeWidth 300 and threshold 0.5, the
                // icon follows up to 150 px and then keeps its last drawn value.
                if (progress <= config.swipeThreshold) {
                    if (config.leftEnabled && isLeftSwipe) {
                        updateIconProgress(progress, true);
                    } else if (config.rightEnabled && isRightSwipe) {
                        updateIconProgress(progress, false);
                    }
                }
                // Keep the active icon vertically centered on the finger
                if (config.leftEnabled && isLeftSwipe) {
                    int rawY = (int) event.getRawY();
                    SlideBackIcons icons = iconViews;
                    if (icons != null) {
                        SlideBackIconView icon = icons.leftIcon;
                        // Raw coordinates are screen-based. Example: rawY 800 with an icon height
                        // of 120 gives topMargin 740, so the icon's middle sits at the finger.
                        int topMargin = (int) (rawY - (icon.getBackViewHeight() / 2.0f));
                        // Fresh params copied from the current ones, so only topMargin changes
                        // before they are set back on the icon.
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                icon.getLayoutParams());
                        lp.topMargin = topMargin;
                        icon.setLayoutParams(lp);
                    }
                } else if (config.rightEnabled && isRightSwipe) {
                    int rawY = (int) event.getRawY();
                    SlideBackIcons icons = iconViews;
                    if (icons != null) {
                        SlideBackIconView icon = icons.rightIcon;
                        int topMargin = (int) (rawY - (icon.getBackViewHeight() / 2.0f));
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                icon.getLayoutParams());
                        lp.topMargin = topMargin;
                        icon.setLayoutParams(lp);
                    }
                }
            }
        } else {
            // A swipe starts only when the touch lands inside an enabled edge zone
            float rawX = event.getRawX();
            downX = rawX;
            SlideBackConfig cfg = config;
            // The left zone is checked first, so if both zones overlap (edgeMargin at least half
            // of screenWidth), a touch there starts a left swipe.
            if (cfg.leftEnabled && rawX <= cfg.edgeMargin) {
                isLeftSwipe = true;
            } else if (cfg.rightEnabled && rawX >= cfg.screenWidth - cfg.edgeMargin) {
                isRightSwipe = true;
            }
        }

        return isLeftSwipe || isRightSwipe;
    }

    /**
     * Sets the chosen side's icon progress and invalidates it so it redraws. Returns without
     * action while iconViews is null.
     */
    public final void updateIconProgress(float progress, boolean isLeft) {
        SlideBackIcons icons = iconViews;
        if (icons == null) {
            return;
        }
        if (isLeft) {
            SlideBackIconView icon = icons.leftIcon;
            icon.progress = progress;
            icon.invalidate();
        } else {
            SlideBackIconView icon = icons.rightIcon;
            icon.progress = progress;
            icon.invalidate();
        }
    }
}
