/*
 * Keeps one AudioResources-style set for the whole process: the platform fade-in and fade-out
 * animations plus timer icon and label resource ids, built once from the application context.
 */
package app.ui2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.animation.AnimationUtils;

import com.dranenex.app.R;

import app.anim.AnimationResources;

public final class AnimationConfigManager {
    public static volatile AnimationConfigManager instance;
    public final AnimationResources resources;

    public AnimationConfigManager(Context context) {
        AnimationResources animationResources = new AnimationResources();
        animationResources.fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        animationResources.fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
        animationResources.iconRes = R.mipmap.timer;
        animationResources.iconActiveRes = R.mipmap.timer0;
        animationResources.labelRes = R.string.timer_create;
        this.resources = animationResources;
        // Loading the app icon can fail; the exception is printed and construction still completes
        // with the resources above.
        try {
            PackageManager packageManager = context.getPackageManager();
            packageManager.getApplicationInfo(context.getPackageName(), 0).loadIcon(packageManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses double-checked locking on the volatile instance. Only the first caller's context is
     * used, and it is reduced to the application context so no Activity is kept alive.
     */
    public static AnimationConfigManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AnimationConfigManager.class) {
                if (instance == null) {
                    instance = new AnimationConfigManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
