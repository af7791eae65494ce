package boot;

import android.content.Context;
import android.util.Log;

/**
 * Prepares the application context before anything else of the app runs (called from
 * MyApp.attachBaseContext). All of the app's code is in the one class loader the platform gave
 * the context, so there is nothing to add to it; this only records that the context is ready.
 */
public final class ContextInstaller {
    public static boolean installed;

    private ContextInstaller() {
    }

    public static void install(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        Log.i("ContextInstaller", "Context installed for " + context.getClass().getName()
                + " with class loader " + context.getClassLoader());
    }
}
