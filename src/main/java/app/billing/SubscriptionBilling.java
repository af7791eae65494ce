/*
 * Issues subscription queries through the client held by the BillingHelper singleton. Product
 * details are looked up by id and delivered to the callback. Purchase queries are answered by a
 * PurchaseResultHandler bound to this instance, so it can re-query after a consume.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;

public final class SubscriptionBilling {
    public static final int DEFAULT_CODE = 0;

    public static void querySubscriptions(SubscriptionCallback subscriptionCallback, String... productIds) {
        // An empty id list and an unready client both take this path, and the callback is never
        // called.
        if (productIds.length == 0 || !BillingHelper.getInstance().isReady()) {
            Log.i("billing", "billing is not ready");
            return;
        }
        ArrayList products = new ArrayList();
        for (String productId : productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        // The lambda drops the BillingResult, so the callback receives only the details list and
        // never the response code.
        BillingHelper.getInstance().billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (result, productDetailsList) -> subscriptionCallback.onProductDetailsSus(productDetailsList));
    }

    public final void queryPurchases(SubscriptionCallback subscriptionCallback) {
        // Unlike querySubscriptions, no readiness check is made before using the client.
        BillingClient client = BillingHelper.getInstance().billingClient;
        PurchaseResultHandler purchaseResultHandler = new PurchaseResultHandler(this, subscriptionCallback);
        client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
                purchaseResultHandler);
    }
}
