package app.billing;

import android.util.Log;

import app.license.TrialManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;
import com.blankj.utilcode.util.SPStaticUtils;

import java.util.List;

public final class PurchaseResultHandler {
    public final SubscriptionBilling billing;
    public final SubscriptionCallback callback;

    public PurchaseResultHandler(SubscriptionBilling subscriptionBilling, SubscriptionCallback subscriptionCallback) {
        this.billing = subscriptionBilling;
        this.callback = subscriptionCallback;
    }

    public final void handleQueryPurchases(f_2 result, List list) {
        Purchase purchase;
        boolean hasPurchased = false;
        int responseCode = result.a;
        Purchase activePurchase = null;
        if (responseCode == 0) {
            int size = list.size();
            int index = 0;
            // Picks the first acknowledged purchase whose state is not 4.
            while (true) {
                if (index >= size) {
                    purchase = null;
                    break;
                }
                purchase = (Purchase) list.get(index);
                if (purchase.c.optBoolean("acknowledged", true) && purchase.c.optInt("purchaseState", 1) != 4) {
                    hasPurchased = true;
                    break;
                }
                index++;
            }
            activePurchase = purchase;
        }
        TrialManager.getInstance().getClass();
        SPStaticUtils.put("HasPurchased", hasPurchased);
        SubscriptionCallback subscriptionCallback = this.callback;
        if (subscriptionCallback != null) {
            subscriptionCallback.onGetSub(activePurchase);
        }
    }

    public final void handleConsume(f_2 result) {
        if (result.a == 0) {
            SubscriptionCallback subscriptionCallback = this.callback;
            if (subscriptionCallback != null) {
                subscriptionCallback.onConsumeSus("");
            } else {
                Log.e("b", "消费失败 code : " + result.a + " message : " + result.c);
            }
            this.billing.queryPurchases(null);
        }
    }
}
