/*
 * Static pass-throughs to ActivityOptions factories, for shared-element scene transitions and for
 * launching a task behind the current one.
 */
package app.compat;

import android.app.Activity;
import android.app.ActivityOptions;
import android.util.Pair;
import android.view.View;

public abstract class ActivityOptionsHelper {

    public static ActivityOptions makeSceneTransition(Activity activity, View view, String name) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, view, name);
    }

    @SafeVarargs
    public static ActivityOptions makeSceneTransitionPairs(Activity activity, Pair<View, String>... pairs) {
        return ActivityOptions.makeSceneTransitionAnimation(activity, pairs);
    }

    public static ActivityOptions makeTaskLaunchBehind() {
        return ActivityOptions.makeTaskLaunchBehind();
    }
}
