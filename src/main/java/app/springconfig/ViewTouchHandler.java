/*
 * Routes touch events to one of six targets chosen by mode. Mode 0 toggles a
 * SpringConfiguratorView spring, mode 1 handles a VideoActivity surface, modes 2 and 3 drive Knob
 * and KnobBak, mode 4 forwards to KnobRefresher, and any other mode drives
 * it.beppi.knoblibrary.Knob. The three knob branches share one scheme keyed on the knob's swipe
 * mode. Down records the start point and stops the parent from intercepting. Each move past the
 * threshold steps the state once and resets the reference point, and up fires a click handler only
 * if no step or circular move happened.
 */
package app.springconfig;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import popup.KnobRefresher;
import app.listener.PlaybackTimerTask;
import app.listener.VideoUiTask;
import com.facebook.rebound.Spring;

import app.springconfig.SpringConfiguratorView;
import com.dranenex.app.activity.VideoActivity;
import com.dranenex.app.components.Knob;
import com.dranenex.app.components.KnobBak;

import java.util.Timer;

/**
 * mode picks both the onTouch branch and the type target is cast to; a mismatched pair throws
 * ClassCastException on the first event.
 */
public final class ViewTouchHandler implements View.OnTouchListener {
    public int mode;
    public final Object target;

    /**
     * The one-argument form uses mode 0, the spring toggle.
     */
    public ViewTouchHandler(SpringConfiguratorView view) {
        this(view, 0);
    }

    public ViewTouchHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    // Knob swipe modes: 0 tap only, 1 vertical, 2 horizontal, 3 both axes, 4 circular drag
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0:
                // Action 0 is ACTION_DOWN, so only the press toggles the spring, but true is
                // returned for every event so the view keeps receiving the gesture.
                if (event.getAction() == 0) {
                    SpringConfiguratorView springConfiguratorView = (SpringConfiguratorView) this.target;
                    Spring spring = springConfiguratorView.b;
                    double nextEndValue = 1.0;
                    // An end value of exactly 1.0 flips to 0; any other end value, including 0 or
                    // a mid value, flips to 1.
                    if (spring.getEndValue() == 1.0d) {
                        nextEndValue = 0.0d;
                    }
                    spring.setEndValue(nextEndValue);
                }
                return true;
            case 1: {
                boolean handled = true;
                // Action 1 is ACTION_UP; every other action goes to the activity's gesture
                // detector, and its result is returned.
                if (event.getAction() == 1) {
                    VideoActivity mainActivity = (VideoActivity) this.target;
                    // VideoUiTask with code 2 is posted on every release, before the drag check,
                    // so it runs for taps and drags alike.
                    mainActivity.videoSurface.post(new VideoUiTask(mainActivity, 2));
                    // dragging separates a seek drag from a tap: a drag restarts the timer, seeks
                    // and hides the controls, while a tap only clears paused.
                    if (mainActivity.dragging) {
                        // The old timer is cancelled and purged first so its pending tasks are
                        // dropped before the replacement is scheduled.
                        if (mainActivity.uiTimer != null) {
                            mainActivity.uiTimer.cancel();
                            mainActivity.uiTimer.purge();
                            mainActivity.uiTimer = null;
                        }
                        mainActivity.uiTimer = new Timer();
                        // PlaybackTimerTask gets this handler and code 1 and runs once, 200 ms
                        // later.
                        mainActivity.uiTimer.schedule(new PlaybackTimerTask(this, 1), 200);
                        if (mainActivity.audioPlayer != null) {
                            // The seek position comes from progressBar, not from the event, so the
                            // bar must already hold the dragged value when the finger lifts.
                            mainActivity.audioPlayer.seekTo(mainActivity.progressBar.getProgress());
                        }
                        VideoActivity.setControlsVisible(mainActivity, false);
                    } else {
                        mainActivity.paused = false;
                    }
                    // Cleared on every release, so the next gesture starts as a tap unless
                    // something sets dragging again.
                    mainActivity.dragging = false;
                } else {
                    handled = ((VideoActivity) this.target).gestureDetector.onTouchEvent(event);
                }
                return handled;
            }
            case 2: {
                Knob knob = (Knob) this.target;
                // When enabled is false, nothing changes and false is returned, leaving the event
                // to the view's own onTouchEvent.
                if (knob.enabled) {
                    // swipeMode 0 skips all tracking and drops to the end of this branch, where
                    // each event advances the state once.
                    if (knob.swipeMode != 0) {
                        int action = event.getAction();
                        int swipeMode = knob.swipeMode;
                        if (swipeMode == 1) {
                            int y = (int) event.getY();
                            // Down stores the start y, clears swiping, and asks the parent not to
                            // intercept, so an enclosing scroll container does not steal the
                            // vertical drag.
                            if (action == 0) {
                                knob.swipeY = y;
                                knob.swiping = false;
                                ViewParent parent = knob.getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                                return false;
                            }
                            // For actions other than move, up clicks only if no step happened and
                            // returns true; any other action, such as cancel, returns false.
                            if (action != 2) {
                                if (action == 1) {
                                    if (!knob.swiping) {
                                        knob.handleClick(view);
                                    }
                                    return true;
                                }
                                return false;
                            }
                            // y grows downward on screen. With threshold 20 and reference y 100, a
                            // move to 125 (25 > 20) steps down once and moves the reference to
                            // 125, so the next step needs y above 145.
                            int lastY = knob.swipeY;
                            int threshold = knob.swipeThreshold;
                            if (y - lastY > threshold) {
                                knob.swipeY = y;
                                knob.swiping = true;
                                boolean animate = knob.animate;
                                knob.previousState = knob.currentState;
                                // Stepping down is done inline: previousState is saved first, and
                                // without wrapAround a negative result is clamped to 0; with
                                // wrapAround it stays negative until normalizeState runs.
                                int newState = knob.currentState - 1;
                                knob.currentState = newState;
                                if (!knob.wrapAround && newState < 0) {
                                    knob.currentState = 0;
                                }
                                knob.normalizeState();
                                knob.applyState(animate);
                                return true;
                            }
                            // A move upward by more than the threshold calls nextState. A smaller
                            // move in either direction returns false and keeps the old reference,
                            // so slow drags add up until they cross the threshold.
                            if (lastY - y <= threshold) {
                                return false;
                            }
                            knob.swipeY = y;
                            knob.swiping = true;
                            knob.nextState(knob.animate);
                        } else {
                            // In horizontal mode, moving right (x increasing) steps forward and
                            // moving left steps back, which is the opposite of the vertical mode,
                            // where increasing y steps back.
                            if (swipeMode == 2) {
                                int x = (int) event.getX();
                                if (action == 0) {
                                    knob.swipeX = x;
                                    knob.swiping = false;
                                    ViewParent parent = knob.getParent();
                                    if (parent != null) {
                                        parent.requestDisallowInterceptTouchEvent(true);
                                    }
                                    return false;
                                }
                                if (action == 2) {
                                    int lastX = knob.swipeX;
                                    int threshold = knob.swipeThreshold;
                                    if (x - lastX > threshold) {
                                        knob.swipeX = x;
                                        knob.swiping = true;
                                        knob.nextState(knob.animate);
                                        return true;
                                    }
                                    if (lastX - x > threshold) {
                                        knob.swipeX = x;
                                        knob.swiping = true;
                                        boolean animate = knob.animate;
                                        knob.previousState = knob.currentState;
                                        int newState = knob.currentState - 1;
                                        knob.currentState = newState;
                                        if (!knob.wrapAround && newState < 0) {
                                            knob.currentState = 0;
                                        }
                                        knob.normalizeState();
                                        knob.applyState(animate);
                                        return true;
                                    }
                                    return false;
                                }
                                if (action == 1) {
                                    if (!knob.swiping) {
                                        knob.handleClick(view);
                                    }
                                    return true;
                                }
                                return false;
                            }
                            // Both-axes mode continues below; a swipe mode outside 1 to 4 returns
                            // false with no state change.
                            if (swipeMode != 3) {
                                if (swipeMode == 4) {
                                    int x = (int) event.getX();
                                    int y = (int) event.getY();
                                    if (action == 0) {
                                        // The down time is kept so that move and up can measure
                                        // how long the finger has been held.
                                        knob.touchDownTime = System.currentTimeMillis();
                                        knob.longPressed = false;
                                        knob.swiping = false;
                                        ViewParent parent = knob.getParent();
                                        if (parent != null) {
                                            parent.requestDisallowInterceptTouchEvent(true);
                                        }
                                        return false;
                                    }
                                    if (action == 2) {
                                        // atan2 gives the finger's angle around the knob centre in
                                        // radians; 0 points right, and because screen y grows
                                        // downward, positive angles turn clockwise.
                                        double atan2 = Math.atan2(y - knob.centerY, x - knob.centerX);
                                        // swiping is set on every move, even before the long
                                        // press, so lifting after a short drag never counts as a
                                        // click.
                                        knob.swiping = true;
                                        // rotation only follows the finger after a long press
                                        if (System.currentTimeMillis() - knob.touchDownTime <= 500L) {
                                            knob.longPressed = false;
                                        } else {
                                            knob.longPressed = true;
                                        }
                                        // longPressed is true only once more than 500 ms have
                                        // passed since down; at exactly 500 ms it is still false.
                                        // Earlier moves are consumed but change nothing.
                                        if (knob.longPressed) {
                                            boolean animate = knob.animate;
                                            // With one or no states there is nothing to choose,
                                            // and this return also keeps step from being computed
                                            // with a zero divisor.
                                            if (knob.numberOfStates <= 1) {
                                                return true;
                                            }
                                            knob.previousState = knob.currentState;
                                            double minRadians = Math.toRadians(knob.minAngle);
                                            double maxRadians = Math.toRadians(knob.maxAngle - 0.0001);
                                            // step is the arc width split evenly among
                                            // numberOfStates; for example, an arc of 2.0 rad with
                                            // 4 states gives a step of 0.5 rad.
                                            double step = (maxRadians - minRadians) / knob.numberOfStates;
                                            double start = (float) Knob.normalizeAngle(minRadians);
                                            // If the normalized start lies past the arc end, the
                                            // end is pushed up by full turns so that the arc runs
                                            // forward from start.
                                            while (start > maxRadians) {
                                                maxRadians += 6.283185307179586;
                                            }
                                            // Adding pi/2 rotates the atan2 angle so that straight
                                            // up, which atan2 reports as -pi/2, becomes 0.
                                            double angle = Knob.normalizeAngle(atan2 + 1.5707963267948966);
                                            // The finger angle is raised by full turns until it is
                                            // not below start, so both values are measured on the
                                            // same turn.
                                            while (angle < start) {
                                                angle += 6.283185307179586;
                                            }
                                            // Outside the arc, the finger snaps to start when its
                                            // distance past the end exceeds its distance forward
                                            // to start (start + 2pi - angle); otherwise it stays
                                            // at the end. Inside the arc, the finger angle itself
                                            // is used.
                                            if (angle > maxRadians) {
                                                if (angle - maxRadians > start - angle + 6.283185307179586) {
                                                    maxRadians = start;
                                                }
                                            } else {
                                                maxRadians = angle;
                                            }
                                            // The offset from start is divided by step and
                                            // truncated; with a step of 0.5 rad and the finger 1.2
                                            // rad past start, the state is (int) 2.4 = 2.
                                            knob.currentState = (int) ((maxRadians - start) / step);
                                            // Without wrapAround, a jump of numberOfStates - 1 in
                                            // one move means the finger crossed the gap between
                                            // the last and first states, so the old state is kept;
                                            // with 8 states, a jump from 7 to 0 is rejected.
                                            if (!knob.wrapAround && Math.abs(knob.currentState - knob.previousState) == knob.numberOfStates - 1) {
                                                knob.currentState = knob.previousState;
                                            }
                                            knob.normalizeState();
                                            knob.applyState(animate);
                                        }
                                        return true;
                                    }
                                    // On up, longPressed is recomputed from the total hold time,
                                    // and a click fires only if no move arrived, however long the
                                    // finger was held.
                                    if (action == 1) {
                                        if (System.currentTimeMillis() - knob.touchDownTime <= 500L) {
                                            knob.longPressed = false;
                                        } else {
                                            knob.longPressed = true;
                                        }
                                        if (!knob.swiping) {
                                            knob.handleClick(view);
                                        }
                                        return true;
                                    }
                                }
                                return false;
                            }
                            // Both-axes mode: down and up behave as in the single-axis modes, but
                            // a move tests x and y together.
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            if (action == 0) {
                                knob.swipeX = x;
                                knob.swipeY = y;
                                knob.swiping = false;
                                ViewParent parent = knob.getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                                return false;
                            }
                            if (action != 2) {
                                if (action == 1) {
                                    if (!knob.swiping) {
                                        knob.handleClick(view);
                                    }
                                    return true;
                                }
                                return false;
                            }
                            int lastX = knob.swipeX;
                            int threshold = knob.swipeThreshold;
                            // Right or up past the threshold steps forward; only when neither
                            // holds are left and down tested, and those step back. With threshold
                            // 10 and reference (50,50), (50,65) steps back, (65,40) steps forward,
                            // and a diagonal such as (65,65) also steps forward.
                            if (x - lastX <= threshold) {
                                int lastY = knob.swipeY;
                                if (lastY - y <= threshold) {
                                    if (lastX - x <= threshold && y - lastY <= threshold) {
                                        // Inside the threshold in all four directions, false is
                                        // returned and the reference point stays where the last
                                        // step left it.
                                        return false;
                                    }
                                    knob.swipeX = x;
                                    knob.swipeY = y;
                                    knob.swiping = true;
                                    boolean animate = knob.animate;
                                    knob.previousState = knob.currentState;
                                    int newState = knob.currentState - 1;
                                    knob.currentState = newState;
                                    if (!knob.wrapAround && newState < 0) {
                                        knob.currentState = 0;
                                    }
                                    knob.normalizeState();
                                    knob.applyState(animate);
                                    return true;
                                }
                            }
                            // Reached when moving right or up past the threshold; both reference
                            // coordinates move to the current point.
                            knob.swipeX = x;
                            knob.swipeY = y;
                            knob.swiping = true;
                            knob.nextState(knob.animate);
                        }
                        return true;
                    }
                    // Only swipeMode 0 reaches here: each event of any action advances the state
                    // once, and false is returned.
                    knob.nextState(knob.animate);
                }
                return false;
            }
            case 3: {
                // KnobBak is handled step for step like Knob, except that its circular mode has no
                // hold-time gate.
                KnobBak knob2 = (KnobBak) this.target;
                if (knob2.enabled) {
                    if (knob2.swipeMode != 0) {
                        int action = event.getAction();
                        int swipeMode = knob2.swipeMode;
                        if (swipeMode == 1) {
                            int y = (int) event.getY();
                            // As with Knob, down records the start y, clears swiping and stops the
                            // parent from intercepting, then returns false.
                            if (action == 0) {
                                knob2.swipeY = y;
                                knob2.swiping = false;
                                ViewParent parent = knob2.getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                                return false;
                            }
                            if (action != 2) {
                                if (action == 1) {
                                    if (!knob2.swiping) {
                                        knob2.handleClick(view);
                                    }
                                    return true;
                                }
                                return false;
                            }
                            int lastY = knob2.swipeY;
                            int threshold = knob2.swipeThreshold;
                            // An increase in y beyond swipeThreshold steps the state down, clamped
                            // at 0 unless wrapAround is set; a decrease beyond it calls nextState.
                            if (y - lastY > threshold) {
                                knob2.swipeY = y;
                                knob2.swiping = true;
                                boolean animate = knob2.animate;
                                knob2.previousState = knob2.currentState;
                                int newState = knob2.currentState - 1;
                                knob2.currentState = newState;
                                if (!knob2.wrapAround && newState < 0) {
                                    knob2.currentState = 0;
                                }
                                knob2.normalizeState();
                                knob2.applyState(animate);
                                return true;
                            }
                            // Smaller moves keep the old swipeY, so distance accumulates across
                            // move events.
                            if (lastY - y <= threshold) {
                                return false;
                            }
                            knob2.swipeY = y;
                            knob2.swiping = true;
                            knob2.nextState(knob2.animate);
                        } else {
                            if (swipeMode == 2) {
                                int x = (int) event.getX();
                                if (action == 0) {
                                    knob2.swipeX = x;
                                    knob2.swiping = false;
                                    ViewParent parent = knob2.getParent();
                                    if (parent != null) {
                                        parent.requestDisallowInterceptTouchEvent(true);
                                    }
                                    return false;
                                }
                                if (action == 2) {
                                    int lastX = knob2.swipeX;
                                    int threshold = knob2.swipeThreshold;
                                    // Moving right beyond the threshold steps forward and moving
                                    // left steps back, the same as the Knob horizontal mode.
                                    if (x - lastX > threshold) {
                                        knob2.swipeX = x;
                                        knob2.swiping = true;
                                        knob2.nextState(knob2.animate);
                                        return true;
                                    }
                                    if (lastX - x > threshold) {
                                        knob2.swipeX = x;
                                        knob2.swiping = true;
                                        boolean animate = knob2.animate;
                                        knob2.previousState = knob2.currentState;
                                        int newState = knob2.currentState - 1;
                                        knob2.currentState = newState;
                                        if (!knob2.wrapAround && newState < 0) {
                                            knob2.currentState = 0;
                                        }
                                        knob2.normalizeState();
                                        knob2.applyState(animate);
                                        return true;
                                    }
                                    return false;
                                }
                                if (action == 1) {
                                    if (!knob2.swiping) {
                                        knob2.handleClick(view);
                                    }
                                    return true;
                                }
                                return false;
                            }
                            if (swipeMode != 3) {
                                if (swipeMode == 4) {
                                    int x = (int) event.getX();
                                    int y = (int) event.getY();
                                    if (action == 0) {
                                        // No touch-down time is stored here, because this circular
                                        // mode re-maps the state on every move without waiting for
                                        // a long press.
                                        knob2.swiping = false;
                                        ViewParent parent = knob2.getParent();
                                        if (parent != null) {
                                            parent.requestDisallowInterceptTouchEvent(true);
                                        }
                                        return false;
                                    }
                                    // Each move maps the shifted atan2 angle onto the arc and into
                                    // numberOfStates steps, with the same snapping and truncation
                                    // as the Knob circular mode.
                                    if (action == 2) {
                                        double atan2 = Math.atan2(y - knob2.centerY, x - knob2.centerX);
                                        knob2.swiping = true;
                                        boolean animate = knob2.animate;
                                        if (knob2.numberOfStates <= 1) {
                                            return true;
                                        }
                                        knob2.previousState = knob2.currentState;
                                        double minRadians = Math.toRadians(knob2.minAngle);
                                        double maxRadians = Math.toRadians(knob2.maxAngle - 0.0001);
                                        double step = (maxRadians - minRadians) / knob2.numberOfStates;
                                        double start = (float) KnobBak.normalizeAngle(minRadians);
                                        while (start > maxRadians) {
                                            maxRadians += 6.283185307179586;
                                        }
                                        double angle = KnobBak.normalizeAngle(atan2 + 1.5707963267948966);
                                        while (angle < start) {
                                            angle += 6.283185307179586;
                                        }
                                        if (angle > maxRadians) {
                                            if (angle - maxRadians > start - angle + 6.283185307179586) {
                                                maxRadians = start;
                                            }
                                        } else {
                                            maxRadians = angle;
                                        }
                                        knob2.currentState = (int) ((maxRadians - start) / step);
                                        // Without wrapAround, a one-move jump between the first
                                        // and last states is rejected and the previous state is
                                        // kept.
                                        if (!knob2.wrapAround && Math.abs(knob2.currentState - knob2.previousState) == knob2.numberOfStates - 1) {
                                            knob2.currentState = knob2.previousState;
                                        }
                                        knob2.normalizeState();
                                        knob2.applyState(animate);
                                        return true;
                                    }
                                    if (action == 1) {
                                        // A click fires only when no move event arrived between
                                        // down and up.
                                        if (!knob2.swiping) {
                                            knob2.handleClick(view);
                                        }
                                        return true;
                                    }
                                }
                                return false;
                            }
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            if (action == 0) {
                                knob2.swipeX = x;
                                knob2.swipeY = y;
                                knob2.swiping = false;
                                ViewParent parent = knob2.getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                                return false;
                            }
                            if (action != 2) {
                                if (action == 1) {
                                    if (!knob2.swiping) {
                                        knob2.handleClick(view);
                                    }
                                    return true;
                                }
                                return false;
                            }
                            int lastX = knob2.swipeX;
                            int threshold = knob2.swipeThreshold;
                            // Same precedence as the Knob both-axes mode: right or up steps
                            // forward before left or down is tested.
                            if (x - lastX <= threshold) {
                                int lastY = knob2.swipeY;
                                if (lastY - y <= threshold) {
                                    if (lastX - x <= threshold && y - lastY <= threshold) {
                                        return false;
                                    }
                                    knob2.swipeX = x;
                                    knob2.swipeY = y;
                                    knob2.swiping = true;
                                    boolean animate = knob2.animate;
                                    knob2.previousState = knob2.currentState;
                                    int newState = knob2.currentState - 1;
                                    knob2.currentState = newState;
                                    if (!knob2.wrapAround && newState < 0) {
                                        knob2.currentState = 0;
                                    }
                                    knob2.normalizeState();
                                    knob2.applyState(animate);
                                    return true;
                                }
                            }
                            knob2.swipeX = x;
                            knob2.swipeY = y;
                            knob2.swiping = true;
                            knob2.nextState(knob2.animate);
                        }
                        return true;
                    }
                    // With swipeMode 0, every event advances the state once and false is returned.
                    knob2.nextState(knob2.animate);
                }
                return false;
            }
            case 4:
                // handleTouch gets only the target, not the event, so it runs for every action;
                // returning false lets the event continue to the view's onTouchEvent.
                KnobRefresher.handleTouch((KnobRefresher) this.target);
                return false;
            default: {
                // Any mode other than 0 to 4 casts target to it.beppi.knoblibrary.Knob. Its flow
                // matches the Knob branch on its own fields, but down events fall through to the
                // final return false instead of returning early.
                it.beppi.knoblibrary.Knob knob3 = (it.beppi.knoblibrary.Knob) this.target;
                if (knob3.z) {
                    // When M is 0, d(E) is called for every event and false is returned; otherwise
                    // M is read as the local swipeMode.
                    if (knob3.M == 0) {
                        knob3.d(knob3.E);
                    } else {
                        int action = event.getAction();
                        int swipeMode = knob3.M;
                        if (swipeMode == 1) {
                            int y = (int) event.getY();
                            // Down stores y in P, clears Q and stops the parent from intercepting,
                            // then falls through to return false.
                            if (action == 0) {
                                knob3.P = y;
                                knob3.Q = false;
                                ViewParent parent = knob3.getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                            } else if (action == 2) {
                                int lastY = knob3.P;
                                int threshold = knob3.N;
                                // A y increase beyond N saves A in u0, decrements A (clamped at 0
                                // unless R_2 is set), then calls a() and g; a y decrease beyond N
                                // calls d(E).
                                if (y - lastY > threshold) {
                                    knob3.P = y;
                                    knob3.Q = true;
                                    boolean animate = knob3.E;
                                    knob3.u0 = knob3.A;
                                    int newState = knob3.A - 1;
                                    knob3.A = newState;
                                    if (!knob3.R_2 && newState < 0) {
                                        knob3.A = 0;
                                    }
                                    knob3.a();
                                    knob3.g(animate);
                                    return true;
                                }
                                if (lastY - y > threshold) {
                                    knob3.P = y;
                                    knob3.Q = true;
                                    knob3.d(knob3.E);
                                    return true;
                                }
                            } else if (action == 1) {
                                // Up calls c(view) only if no threshold crossing set Q, and
                                // returns true either way.
                                if (!knob3.Q) {
                                    knob3.c(view);
                                }
                                return true;
                            }
                        } else if (swipeMode == 2) {
                            int x = (int) event.getX();
                            if (action == 0) {
                                knob3.O = x;
                                knob3.Q = false;
                                ViewParent parent = knob3.getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                            } else if (action == 2) {
                                int lastX = knob3.O;
                                int threshold = knob3.N;
                                // In horizontal mode, moving right beyond N calls d(E), and moving
                                // left beyond N takes the decrement path.
                                if (x - lastX > threshold) {
                                    knob3.O = x;
                                    knob3.Q = true;
                                    knob3.d(knob3.E);
                                    return true;
                                }
                                if (lastX - x > threshold) {
                                    knob3.O = x;
                                    knob3.Q = true;
                                    boolean animate = knob3.E;
                                    knob3.u0 = knob3.A;
                                    int newState = knob3.A - 1;
                                    knob3.A = newState;
                                    if (!knob3.R_2 && newState < 0) {
                                        knob3.A = 0;
                                    }
                                    knob3.a();
                                    knob3.g(animate);
                                    return true;
                                }
                            } else if (action == 1) {
                                if (!knob3.Q) {
                                    knob3.c(view);
                                }
                                return true;
                            }
                        } else if (swipeMode == 3) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            if (action == 0) {
                                knob3.O = x;
                                knob3.P = y;
                                knob3.Q = false;
                                ViewParent parent = knob3.getParent();
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(true);
                                }
                            } else {
                                if (action == 2) {
                                    int lastX = knob3.O;
                                    int threshold = knob3.N;
                                    // Same precedence as the Knob both-axes mode: right or up
                                    // beyond N calls d(E) before left or down is tested.
                                    if (x - lastX <= threshold) {
                                        int lastY = knob3.P;
                                        if (lastY - y <= threshold) {
                                            // Inside N in all four directions, false is returned
                                            // and O and P keep their last values.
                                            if (lastX - x <= threshold && y - lastY <= threshold) {
                                                return false;
                                            }
                                            knob3.O = x;
                                            knob3.P = y;
                                            knob3.Q = true;
                                            boolean animate = knob3.E;
                                            knob3.u0 = knob3.A;
                                            int newState = knob3.A - 1;
                                            knob3.A = newState;
                                            if (!knob3.R_2 && newState < 0) {
                                                knob3.A = 0;
                                            }
                                            knob3.a();
                                            knob3.g(animate);
                                            return true;
                                        }
                                    }
                                    knob3.O = x;
                                    knob3.P = y;
                                    knob3.Q = true;
                                    knob3.d(knob3.E);
                                    return true;
                                }
                                if (action == 1) {
                                    if (!knob3.Q) {
                                        knob3.c(view);
                                    }
                                    return true;
                                }
                            }
                        } else if (swipeMode == 4) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            // The action test here is inverted: move and up are handled first, and
                            // down falls to the bottom of this branch.
                            if (action != 0) {
                                if (action == 2) {
                                    double atan2 = Math.atan2(y - knob3.r0, x - knob3.q0);
                                    knob3.Q = true;
                                    boolean animate = knob3.E;
                                    // Unless a exceeds 1, the move is consumed with true and A is
                                    // unchanged.
                                    if (knob3.a > 1) {
                                        knob3.u0 = knob3.A;
                                        double minRadians = Math.toRadians(knob3.S);
                                        double maxRadians = Math.toRadians(knob3.T - 0.0001);
                                        double step = (maxRadians - minRadians) / knob3.a;
                                        // Same angle mapping as the Knob circular mode, measured
                                        // from (q0, r0), with S and T converted from degrees and f
                                        // used where that branch uses normalizeAngle.
                                        double start = (float) it.beppi.knoblibrary.Knob.f(minRadians);
                                        while (start > maxRadians) {
                                            maxRadians += 6.283185307179586;
                                        }
                                        double angle = it.beppi.knoblibrary.Knob.f(atan2 + 1.5707963267948966);
                                        while (angle < start) {
                                            angle += 6.283185307179586;
                                        }
                                        if (angle > maxRadians) {
                                            if (angle - maxRadians > start - angle + 6.283185307179586) {
                                                maxRadians = start;
                                            }
                                        } else {
                                            maxRadians = angle;
                                        }
                                        knob3.A = (int) ((maxRadians - start) / step);
                                        // Without R_2, a one-move jump of a - 1 restores the saved
                                        // u0.
                                        if (!knob3.R_2 && Math.abs(knob3.A - knob3.u0) == knob3.a - 1) {
                                            knob3.A = knob3.u0;
                                        }
                                        knob3.a();
                                        knob3.g(animate);
                                    }
                                } else {
                                    // Actions other than move and up, such as cancel, return
                                    // false.
                                    if (action != 1) {
                                        return false;
                                    }
                                    if (!knob3.Q) {
                                        knob3.c(view);
                                    }
                                }
                                return true;
                            }
                            // Down clears Q and stops the parent from intercepting; no hold time
                            // is stored, so this mode has no long-press gate.
                            knob3.Q = false;
                            ViewParent parent = knob3.getParent();
                            if (parent != null) {
                                parent.requestDisallowInterceptTouchEvent(true);
                            }
                        }
                    }
                }
                // Reached after every down event, after moves that cross no threshold, when z is
                // false, and after the d(E) call when M is 0.
                return false;
            }
        }
    }
}
