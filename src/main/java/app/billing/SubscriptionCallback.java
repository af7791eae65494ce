/*
 * Receives the outcomes of subscription billing operations: consume success, the active purchase,
 * product details and raw purchase updates.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface SubscriptionCallback {
    void onConsumeSus(String message);

    void onGetSub(Purchase purchase);

    void onProductDetailsSus(List list);

    void onPurchasesUpdated(BillingResult result, List list);
}
