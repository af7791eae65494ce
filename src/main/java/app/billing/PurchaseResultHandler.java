/*
 * Turns asynchronous subscription purchase queries and consume results into SubscriptionCallback
 * calls. A purchase query result is reduced to the first acknowledged, non-pending purchase. That
 * outcome is recorded as a "HasPurchased" flag in shared preferences and handed to the callback,
 * which may be null. A successful consume notifies the callback and then starts a fresh purchase
 * query through the owning SubscriptionBilling, so the stored flag is refreshed after consumption.
 */
package app.billing;

import android.util.Log;

import app.license.TrialManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.blankj.utilcode.util.SPStaticUtils;

import java.util.List;

public final class PurchaseResultHandler implements PurchasesResponseListener, ConsumeResponseListener {
    public final SubscriptionBilling billing;
    public final SubscriptionCallback callback;

    public PurchaseResultHandler(SubscriptionBilling subscriptionBilling, SubscriptionCallback subscriptionCallback) {
        this.billing = subscriptionBilling;
        this.callback = subscriptionCallback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        Purchase purchase;
        boolean hasPurchased = false;
        int responseCode = result.getResponseCode();
        Purchase activePurchase = null;
        // Code 0 is BillingResponseCode.OK; on any other code the list is ignored, the flag is
        // written as false and the callback gets null.
        if (responseCode == 0) {
            int size = list.size();
            int index = 0;
            // Picks the first acknowledged purchase that is not pending.
            while (true) {
                if (index >= size) {
                    purchase = null;
                    break;
                }
                purchase = (Purchase) list.get(index);
                // Example: for [unacknowledged A, acknowledged purchased B, acknowledged C] the
                // loop stops at index 1 and keeps B; if nothing qualifies, it ends with purchase
                // null and hasPurchased false.
                if (purchase.isAcknowledged() && purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                    hasPurchased = true;
                    break;
                }
                index++;
            }
            activePurchase = purchase;
        }
        TrialManager.getInstance().getClass();
        // Written on every response, so a failed query clears a previously stored true value.
        SPStaticUtils.put("HasPurchased", hasPurchased);
        SubscriptionCallback subscriptionCallback = this.callback;
        if (subscriptionCallback != null) {
            subscriptionCallback.onGetSub(activePurchase);
        }
    }

    @Override
    public final void onConsumeResponse(BillingResult result, String purchaseToken) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SubscriptionCallback subscriptionCallback = this.callback;
            if (subscriptionCallback != null) {
                subscriptionCallback.onConsumeSus("");
            } else {
                Log.e("b", "消费失败 code : " + result.getResponseCode() + " message : " + result.getDebugMessage());
            }
            // Runs whether or not a callback exists; passing null means the re-query only updates
            // the stored flag and notifies no one. A non-OK consume result does nothing at all.
            this.billing.queryPurchases(null);
        }
    }
}
