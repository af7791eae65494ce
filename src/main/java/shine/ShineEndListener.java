/*
 * Takes a finished ShineView off the screen. When the animator it listens to ends, it detaches the
 * view from the button's activity content container.
 */
package shine;

import android.animation.Animator;
import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.sackcentury.shinebuttonlib.ShineButton;
import com.sackcentury.shinebuttonlib.ShineView;

import animation.AnimatorAdapter;

public final class ShineEndListener extends AnimatorAdapter {

    public final ShineView view;
    public final ShineButton button;

    public ShineEndListener(ShineView view, ShineButton button) {
        this.view = view;
        this.button = button;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The activity is read from the button when the animation ends, so A must still be set
        // then; otherwise only an error is logged.
        Activity activity = button.A;
        if(activity != null){
            ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
            container.removeView(view);
        }else {
            Log.e("ShineButton", "Please init.");
        }
    }
}
