/*
 * Runs when the splash animation finishes: it opens MainActivity and closes the splash activity.
 */
package app.listener;

import android.animation.Animator;
import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.daimajia.androidanimations.library.YoYo;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.activity.SplashActivity;

public final class SplashAnimationCallback implements YoYo.AnimatorCallback {
    public final SplashActivity activity;

    public SplashAnimationCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // com.daimajia.androidanimations.library.YoYo.AnimatorCallback
    public final void call(Animator animator) {
        int state = SplashActivity.DEFAULT_STATE;
        Activity splashActivity = this.activity;
        splashActivity.getClass();
        ActivityUtils.startActivity(MainActivity.class);
        // Finishing after starting MainActivity removes the splash from the back stack, so Back
        // from MainActivity does not return to it.
        splashActivity.finish();
    }
}
