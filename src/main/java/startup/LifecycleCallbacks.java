/*
 * Applies the saved keep-screen-on preference to each activity at creation. Only onActivityCreated
 * does anything; the other callbacks are empty because the interface requires them.
 */
package startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.blankj.utilcode.util.SPStaticUtils;
import com.dranenex.app.constant.GlobalConstans;
import com.dranenex.app.utils.AppUtil;

/**
 * Registered by MyApp for every activity: applies the "keep screen on" setting that
 * SettingsFragment saves to each activity as it is created.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The preference is read again at every creation and defaults to false, so a change
        // affects only activities created after it; this callback never touches activities that
        // are already open.
        if (SPStaticUtils.getBoolean(GlobalConstans.settingKeepScreenKey, false)) {
            AppUtil.keepScreenOn(activity);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
