package app.billing;

import android.util.Log;

import androidx.appcompat.widget.j_2;

import app.compat.DelegatingCallback;

import com.android.billingclient.api.f_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.q_2;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.gms.internal.play_billing.zzie;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import referrer.InstallReferrerResult;

public final class SubscriptionBilling {
    public static final int DEFAULT_CODE = 0;

    public static void querySubscriptions(SubscriptionCallback subscriptionCallback, String... productIds) {
        if (productIds.length == 0 || !BillingHelper.getInstance().isReady()) {
            Log.i("billing", "billing is not ready");
            return;
        }
        ArrayList products = new ArrayList();
        for (String productId : productIds) {
            i_2 productBuilder = new i_2();
            productBuilder.a = productId;
            productBuilder.b = "subs";
            if (productId == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            products.add(new n_2(productBuilder));
        }
        InstallReferrerResult installReferrerResult = new InstallReferrerResult((Object) null);
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet();
        Iterator it = products.iterator();
        while (it.hasNext()) {
            n_2 product = (n_2) it.next();
            if (!"play_pass_subs".equals(product.b)) {
                productTypes.add(product.b);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        if ((installReferrerResult.productList = zzbt.zzj(products)) == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        ((com.android.billingclient.api.b_2) BillingHelper.getInstance().client).c(new o_2(installReferrerResult), new DelegatingCallback(subscriptionCallback, 20));
    }

    public final void queryPurchases(SubscriptionCallback subscriptionCallback) {
        com.android.billingclient.api.b_2 client = (com.android.billingclient.api.b_2) BillingHelper.getInstance().client;
        PurchaseResultHandler purchaseResultHandler = new PurchaseResultHandler(this, subscriptionCallback);
        client.getClass();
        if (com.android.billingclient.api.b_2.f(new q_2(client, purchaseResultHandler, "subs"), 30000L, new j_2(client, purchaseResultHandler, 15), client.r(), client.e()) == null) {
            f_2 result = client.u();
            client.z(9, result, zzie.MISSING_RESULT_FROM_EXECUTE_ASYNC);
            purchaseResultHandler.handleQueryPurchases(result, zzbt.zzk());
        }
    }
}
