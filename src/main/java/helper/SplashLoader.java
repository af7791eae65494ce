package helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dranenex.app.MainActivity;

/**
 * Leaves the older splash screen: after a short pause the older MainActivity opens and the
 * splash activity finishes.
 */
public final class SplashLoader {
    private static final long DELAY_MS = 1500L;
    public final Activity activity;

    public SplashLoader(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity.isFinishing()) {
                return;
            }
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }, DELAY_MS);
    }
}
