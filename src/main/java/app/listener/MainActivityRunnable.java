/*
 * A MainActivity runnable whose action depends on kind. Kind 0 closes the drawers of the inner
 * drawer layout. Any other value starts a purchase query on a new SubscriptionBilling.
 */
package app.listener;

import app.billing.SubscriptionBilling;
import app.databinding.DrawerBinding;

import com.dranenex.app.activity.MainActivity;
import com.dranenex.app.service.MediaPlaybackService;

public final class MainActivityRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                MediaPlaybackService mediaPlaybackService = MainActivity.service;
                ((DrawerBinding) mainActivity.binding).innerDrawer.closeDrawers();
                return;
            // Every non-zero kind lands here, and queryPurchases is given null.
            default:
                new SubscriptionBilling().queryPurchases(null);
                return;
        }
    }
}
