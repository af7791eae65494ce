package app.anim;

import android.view.animation.Animation;

/**
 * The fade animations and the timer icon and label resource ids that AnimationConfigManager
 * loads once for the whole process.
 */
public final class AnimationResources {
    public Animation fadeIn;
    public Animation fadeOut;
    public int iconRes;
    public int iconActiveRes;
    public int labelRes;
}
