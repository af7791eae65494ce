package app.billing;

import com.android.billingclient.api.BillingClient;

/**
 * Holds the app's one billing client and the callback that the current purchase flow reports to.
 */
public final class BillingHelper {
    private static volatile BillingHelper instance;

    public BillingClient billingClient;

    /** Set while a purchase flow runs; purchase updates are handed on to it. */
    public SubscriptionCallback callback;

    public static BillingHelper getInstance() {
        if (instance == null) {
            synchronized (BillingHelper.class) {
                if (instance == null) {
                    instance = new BillingHelper();
                }
            }
        }
        return instance;
    }

    public boolean isReady() {
        BillingClient client = billingClient;
        return client != null && client.isReady();
    }
}
