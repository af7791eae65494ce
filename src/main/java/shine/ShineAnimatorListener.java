/*
 * Animator callbacks that set a ShineButton's source colour or reset a ShineView's N as an
 * animation starts, ends or is cancelled. ShineClickListener attaches kind 0 to the button's E
 * animator and kind 1 to the view's b animator.
 */
package shine;

import android.animation.Animator;
import android.view.View;

import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;

import animation.AnimatorAdapter;

// Kind 0 targets a ShineButton, any other kind a ShineView
public final class ShineAnimatorListener extends AnimatorAdapter {
    public final int kind;
    public final View target;

    public ShineAnimatorListener(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Only kind 0 reacts to a cancel, returning the colour to btn.x whatever t holds.
        switch(kind)
        {
            case 0:
                // For kind 0 the target must be a ShineButton, or the cast throws
                // ClassCastException.
                ShineButton btn = (ShineButton)target;
                btn.setSrcColor(btn.x);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch(kind)
        {
            case 0:
                ShineButton btn = (ShineButton)target;
                // Picks btn.y when t is true, else btn.x; the return keeps kind 0 out of the
                // ShineView branch.
                btn.setSrcColor(btn.t ? btn.y : btn.x);
                return;
            default:
                ShineView view = (ShineView)target;
                // N goes back to 0 and the view is redrawn once the animation finishes.
                view.N = 0;
                view.invalidate();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch(kind)
        {
            case 0:
                ShineButton btn = (ShineButton)target;
                // Kind 0 switches to btn.y at start; the empty default leaves every other kind
                // doing nothing.
                btn.setSrcColor(btn.y);
            default:
        }
    }
}
