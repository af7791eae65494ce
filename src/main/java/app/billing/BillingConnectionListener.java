package app.billing;

import android.util.Log;

import com.android.billingclient.api.f_2;

import java.util.List;

public final class BillingConnectionListener implements com.android.billingclient.api.c_2 {
    public final BillingHelper manager;

    public BillingConnectionListener(BillingHelper billingHelper) {
        this.manager = billingHelper;
    }

    @Override // com.android.billingclient.api.c_2
    public final void o() {
        Log.e("TAG", "连接失败");
    }

    @Override // com.android.billingclient.api.c_2
    public final void g(f_2 result) {
        if (result.a == 0) {
            Log.e("TAG", "连接成功，可以开始操作了~~~");
        } else {
            Log.e("TAG", "连接失败1");
        }
    }

    public final void dispatchPurchasesUpdated(f_2 result, List list) {
        SubscriptionCallback callback = (SubscriptionCallback) this.manager.callback;
        if (callback != null) {
            callback.onPurchasesUpdated(result, list);
        }
    }
}
