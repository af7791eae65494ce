/*
 * Receives the billing client's connection state and purchase-update events on behalf of a
 * BillingHelper. Connection outcomes are only logged under the "TAG" tag, with no reconnect
 * attempt. Purchase updates are passed on unchanged to the helper's callback when one is set.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public final class BillingConnectionListener implements BillingClientStateListener, PurchasesUpdatedListener {
    public final BillingHelper manager;

    public BillingConnectionListener(BillingHelper billingHelper) {
        this.manager = billingHelper;
    }

    @Override
    public final void onBillingServiceDisconnected() {
        Log.e("TAG", "连接失败");
    }

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        // Any response code other than OK is logged as a failure, and nothing else changes state
        // here.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Log.e("TAG", "连接成功，可以开始操作了~~~");
        } else {
            Log.e("TAG", "连接失败1");
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        // A null callback passes the cast and the update is then dropped; a non-null callback must
        // implement SubscriptionCallback or the cast throws.
        SubscriptionCallback callback = (SubscriptionCallback) this.manager.callback;
        if (callback != null) {
            callback.onPurchasesUpdated(result, list);
        }
    }
}
