// Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSize (not served). It adapts the density
// of each activity (and of the app) so that the design size from the manifest meta-data fills the
// screen: density = screen side in px / design side in dp. Without a design size nothing changes.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSize {
    private static boolean callbacksRegistered;

    private AutoSize() {
    }

    /** Reads the settings and adapts every activity as it is created, in this process. */
    public static void initCompatMultiProcess(Context context) {
        Application app = (Application) context.getApplicationContext();
        AutoSizeConfig.getInstance().init(app);
        if (callbacksRegistered) {
            return;
        }
        callbacksRegistered = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!AutoSizeConfig.getInstance().isStop()) {
                    autoConvertDensityOfGlobal(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (!AutoSizeConfig.getInstance().isStop()) {
                    autoConvertDensityOfGlobal(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Adapts the activity to the global design size, on the side the config bases on. */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getApplication() == null) {
            config.init((Application) activity.getApplicationContext());
        }
        if (config.isBaseOnWidth()) {
            autoConvertDensity(activity, config.getDesignWidthInDp(), true);
        } else {
            autoConvertDensity(activity, config.getDesignHeightInDp(), false);
        }
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (sizeInDp <= 0) {
            return;
        }
        onAdaptListener listener = config.getOnAdaptListener();
        if (listener != null) {
            listener.onAdaptBefore(activity, activity);
        }
        int[] screen = config.screenSize(activity);
        float targetDensity = (isBaseOnWidth ? screen[0] : screen[1]) / sizeInDp;
        float scale = config.isExcludeFontScale() ? 1f
                : config.getInitScaledDensity() / config.getInitDensity();
        float targetScaledDensity = targetDensity * scale;
        int targetDensityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
        apply(activity.getResources().getDisplayMetrics(), targetDensity, targetDensityDpi, targetScaledDensity);
        apply(config.getApplication().getResources().getDisplayMetrics(), targetDensity, targetDensityDpi,
                targetScaledDensity);
        if (listener != null) {
            listener.onAdaptAfter(activity, activity);
        }
    }

    /** Puts the density the app started with back on the activity and the app. */
    public static void cancelAdapt(Activity activity) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        if (config.getInitDensity() <= 0) {
            return;
        }
        float scaled = config.isExcludeFontScale() ? config.getInitDensity() : config.getInitScaledDensity();
        apply(activity.getResources().getDisplayMetrics(), config.getInitDensity(), config.getInitDensityDpi(), scaled);
        apply(config.getApplication().getResources().getDisplayMetrics(), config.getInitDensity(),
                config.getInitDensityDpi(), scaled);
    }

    private static void apply(DisplayMetrics metrics, float density, int densityDpi, float scaledDensity) {
        metrics.density = density;
        metrics.densityDpi = densityDpi;
        metrics.scaledDensity = scaledDensity;
    }
}
