package app.callback;

import com.blankj.utilcode.util.ActivityUtils;
import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.activity.SplashActivity;
import com.dranenex.app.utils.SettingUtils;

import app.dialog.DragStateListener;

/**
 * One holder class for several uses; kind says what value holds: 9 the install referrer details
 * Bundle, 25 a WebView, 28 the PlayActivity that a drag-to-close closes, 29 the SplashActivity
 * that the privacy sheet's agree button continues from. The one-argument form is the
 * product-details query of the billing code, which fills productList.
 */
public final class InstallReferrerResult implements DragStateListener, Runnable {
    public final int kind;
    public final Object value;
    public Object productList;

    public InstallReferrerResult(Object value) {
        this(value, 0);
    }

    public InstallReferrerResult(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 29: {
                // Privacy agreed: remembered, so the sheet is not shown again, then on to the main
                // screen; the splash is finished so Back cannot return to it.
                SplashActivity splashActivity = (SplashActivity) value;
                SettingUtils.setIsAgreePrivacy(true);
                ActivityUtils.startActivity(MainActivity.class);
                splashActivity.finish();
                return;
            }
            default:
                return;
        }
    }
}
