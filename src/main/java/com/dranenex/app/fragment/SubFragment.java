package com.dranenex.app.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.android.gms.internal.play_billing.zzbg;
import com.google.android.gms.internal.play_billing.zzbt;
import com.google.android.material.appbar.MaterialToolbar;
import com.dranenex.app.MyApp;
import com.dranenex.app.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xpage.utils.TitleBar;

import app.billing.BillingHelper;
import app.billing.PurchaseResultHandler;
import app.billing.SubscriptionBilling;
import app.billing.SubscriptionCallback;
import app.databinding.FragmentSubBinding;
import app.license.TrialManager;
import util.LayoutBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Subscription page: shows one product's name and price and the date of an earlier purchase, and
 * starts the purchase flow when the subscribe row is tapped.
 */
@Page(anim = CoreAnim.slide)
public class SubFragment extends BaseFragment<FragmentSubBinding> implements View.OnClickListener {
    // 创建代理实例
    private SubscriptionBilling billProxy = new SubscriptionBilling();

    @Override
    public w0.b_2 getDefaultViewModelCreationExtras() {
        return w0.a_2.b;
    }

    /**
     * Queries "product_1" and fills the title and price. Each view update is posted with
     * ThreadUtils.runOnUiThread so it runs on the main thread. An empty list or null field
     * anywhere along the path returns silently and leaves the views unchanged.
     */
    private void show() {
        SubscriptionBilling.querySubscriptions(new SubscriptionCallback() {
            @Override
            public void onProductDetailsSus(List<m_2> productDetailsList) {
                // Only the first product returned is used.
                if (productDetailsList != null && productDetailsList.size() > 0){
                    // 取产品下ProductDetails的价格
                    List<l_2> subscriptionOfferDetails = productDetailsList.get(0).h;
                    if (subscriptionOfferDetails == null || subscriptionOfferDetails.isEmpty()) {
                        return;
                    }
                    // Only the first offer and its first pricing phase are shown.
                    w0.d_2 pricingPhases = subscriptionOfferDetails.get(0).b;
                    if (pricingPhases == null) {
                        return;
                    }
                    List<k_2> pricingPhaseList = pricingPhases.a;
                    if (pricingPhaseList == null || pricingPhaseList.isEmpty()) { return; }

                    // 显示名称（默认）展示
                    k_2 product = pricingPhaseList.get(0);
                    // getString is called here, where the callback runs, so the fragment must
                    // still be attached when the result arrives.
                    String name = getString(2131886296);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.titleText.setText(name);
                        }
                    });

                    // 价格显示
                    long mPriceAmountMicros = product.b;
                    String mProductPrice = product.a;
                    String mPriceCurrencyCode = product.c;
					// A zero micro amount is shown as currency and price joined by a space.
					// Otherwise they are joined by " · " and passed through a format string. For c
					// = "USD" and a = "$1.99", the paid text is "USD · $1.99" before formatting.
					if(mPriceAmountMicros==0){ // 免费
                        String price_1 = LayoutBuilder.concat(mPriceCurrencyCode, " ", mProductPrice);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.priceText.setText(price_1);
                            }
                        });
					}else{ // 付费
                        String price_2 = LayoutBuilder.concat(mPriceCurrencyCode, " · ", mProductPrice);
                        String resultNum = StringUtils.format(getString(2131886463), price_2);
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.priceText.setText(resultNum);
                            }
                        });
					}
                }else{
                    Log.e("TAG","没有查询到相关产品~~~~");
                }
            }

            @Override
            public void onConsumeSus(String purchaseToken) {

            }

            @Override
            public void onGetSub(Purchase purchases) {

            }

            @Override
            public void onPurchasesUpdated(f_2 billingResult, List<Purchase> list) {

            }
        }, new String[]{"product_1"});
    }

    /**
     * The history row is shown only when the "HasPurchased" preference is true and hidden
     * otherwise, whatever purchase is passed in.
     */
    private void showHis() {
        billProxy.queryPurchases(new SubscriptionCallback() {
            @Override
            public void onProductDetailsSus(List<m_2> productDetailsList) {

            }

            @Override
            public void onConsumeSus(String purchaseToken) {

            }

            @Override
            public void onGetSub(Purchase purchases) {
                TrialManager.getInstance();
                if(SPStaticUtils.getBoolean("HasPurchased", false)){ // 订阅过
                    // purchaseTime is read as epoch milliseconds from the purchase JSON. A missing
                    // key gives 0, which is formatted as the epoch start in local time.
                    long transmitTime = purchases.c.optLong("purchaseTime");
                    String dateStr = TimeUtils.millis2String(transmitTime); // 格式：yyyy-MM-dd HH:mm:ss
                    String hisText = StringUtils.format(MyApp.instance.getString(2131886465),dateStr);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.historyLayout.setVisibility(View.VISIBLE);
                            binding.historyText.setText(hisText);
                        }
                    });
                }else{
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.historyLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }

            @Override
            public void onPurchasesUpdated(f_2 billingResult, List<Purchase> list) {

            }
        });
    }

    // 供导航点击监听器调用
    public static void onNavigationClick(SubFragment fragment, View view) {
        fragment.handleNavigationClick(view);
    }

    private void handleNavigationClick(View view) {
        popToBack();
    }

    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(2131886296);
        // Kind 12 routes to onNavigationClick, which pops this page. Returning null means no
        // TitleBar is created; the binding's toolbar is used instead.
        binding.toolbar.setNavigationOnClickListener(new MultiClickListener(this, 12));
        return null;
    }

    @Override
    public void initViews() {
        // 显示
        show();
        binding.subscribeLayout.setOnClickListener(this);
    }

    @Override
    public void initListeners() {

    }

    /**
     * Required views are checked in order, and i always holds the ID being checked, so the
     * exception names the first missing one. When attachToParent is true, container must be
     * non-null.
     */
    @Override
    public FragmentSubBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(2131493025, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        int i = 2131296998;
        AppCompatTextView firstText = (AppCompatTextView) com.bumptech.glide.e_2.u(2131296998, view);
        if (firstText != null) {
            i = 2131296999;
            AppCompatTextView secondText = (AppCompatTextView) com.bumptech.glide.e_2.u(2131296999, view);
            if (secondText != null) {
                i = 2131297138;
                LinearLayout subscribeLayout = (LinearLayout) com.bumptech.glide.e_2.u(2131297138, view);
                if (subscribeLayout != null) {
                    i = 2131297139;
                    TextView detailText = (TextView) com.bumptech.glide.e_2.u(2131297139, view);
                    if (detailText != null) {
                        i = 2131297140;
                        LinearLayout detailLayout = (LinearLayout) com.bumptech.glide.e_2.u(2131297140, view);
                        if (detailLayout != null) {
                            i = 2131297204;
                            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.u(2131297204, view);
                            if (toolbar != null) {
                                return new FragmentSubBinding((LinearLayout) view, firstText, secondText, subscribeLayout, detailText, detailLayout, toolbar);
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the subscribe row is registered with this listener, in initViews.
        if (id == 2131297138) {
            // 跳转
            toSub();
        }
    }

    /**
     * Same product query as show(), but the result goes to billingListenerImpl, which starts the
     * purchase flow instead of showing the price.
     */
    private void toSub() {
        SubscriptionBilling.querySubscriptions(billingListenerImpl, new String[]{"product_1"});
    }

    @Override
    public void onResume() {
        super.onResume();
        // 查询 1 已购买信息
        billProxy.queryPurchases(new SubscriptionCallback() {
            @Override
            public void onProductDetailsSus(List<m_2> productDetailsList) {

            }

            @Override
            public void onConsumeSus(String purchaseToken) {

            }

            @Override
            public void onGetSub(Purchase purchases) {
                showHis();
            }

            @Override
            public void onPurchasesUpdated(f_2 billingResult, List<Purchase> list) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The query with a null callback runs 2 seconds after destruction. It is posted on a
        // Handler tied to the Looper of the thread calling onDestroy.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                billProxy.queryPurchases(null);
            }
        }, 2000L);
    }

    // 谷歌计费结果，UI层对接收的数据进行统一处理。
    private GoogleBillingListenerImpl billingListenerImpl = new GoogleBillingListenerImpl();

    /**
     * Handles the purchase flow. Product details start the flow, purchase updates are consumed,
     * and a finished consume refreshes the history row.
     */
    public class GoogleBillingListenerImpl implements SubscriptionCallback {
        private GoogleBillingListenerImpl() {
        }

        @Override
        public void onProductDetailsSus(List<m_2> productDetailsList) {
            // Only the first product is bought.
            if (productDetailsList != null && productDetailsList.size() > 0){
                // 发起购买流程
                FragmentActivity activity = getActivity();
                m_2 productDetails = productDetailsList.get(0);
                if (productDetails != null) {
                    ArrayList<com.android.billingclient.api.d_2> paramsList = new ArrayList<>();
                    BillingHelper paramsBuilder = new BillingHelper();
                    paramsBuilder.first = productDetails;
                    if (productDetails.a() != null) {
                        String formattedPrice = productDetails.a().a;
                        if (formattedPrice != null) {
                            paramsBuilder.second = formattedPrice;
                        }
                    }
                    // Takes the first offer whose token a is non-empty. With no offers, or only
                    // empty tokens, offerToken stays empty and the exception below is thrown.
                    List<l_2> offers = productDetails.h;
                    String offerToken = "";
                    if (offers != null) {
                        for (int i = 0; i < offers.size(); i++) {
                            offerToken = offers.get(i).a;
                            if (!offerToken.isEmpty()) {
                                break;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(offerToken)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    // Whatever was stored in second above is replaced by the offer token before
                    // d_2 is built from paramsBuilder.
                    paramsBuilder.second = offerToken;
                    zzbg.zzc((m_2) paramsBuilder.first,
                            "ProductDetails is required for constructing ProductDetailsParams.");
                    paramsList.add(new com.android.billingclient.api.d_2(paramsBuilder));
                    // The copy must be non-empty and free of nulls. With the single entry added
                    // above, both checks pass.
                    ArrayList<com.android.billingclient.api.d_2> paramsCopy = new ArrayList<>(paramsList);
                    boolean hasParams = !paramsCopy.isEmpty();
                    if (!hasParams) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    for (com.android.billingclient.api.d_2 params : paramsCopy) {
                        if (params == null) {
                            throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                        }
                    }
                    com.android.billingclient.api.e_2 flowParams = new com.android.billingclient.api.e_2();
                    // a is true only when the first entry's f() is non-empty.
                    flowParams.a = hasParams && !paramsCopy.get(0).a.f().isEmpty();
                    flowParams.b = null;
                    flowParams.c = null;
                    // Both inputs are literal null, so hasOldPurchase is 0 and hasExternalId is
                    // false, and the check below never throws here.
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean hasExternalId = !TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && hasExternalId) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    z.c_2 updateParams = new z.c_2();
                    updateParams.b = null;
                    updateParams.a = 0;
                    updateParams.c = null;
                    flowParams.d = updateParams;
                    flowParams.f = new ArrayList<>();
                    flowParams.g = false;
                    flowParams.e = zzbt.zzj(paramsCopy);
                    // getActivity() returns null if the fragment is detached. This listener is
                    // stored in BillingHelper's second only when the launch result's a is 0.
                    if (((com.android.billingclient.api.b_2) BillingHelper.getInstance().first).b(activity, flowParams).a == 0) {
                        BillingHelper.getInstance().second = this;
                    }
                }
            }else{
                Log.e("TAG","没有查询到相关产品~~~~");
            }
        }

        /**
         * After a consume finishes, purchases are queried again and showHis refreshes the history
         * row.
         */
        @Override
        public void onConsumeSus(String purchaseToken) {
            Log.e("TAG","消费结束，处理自己的业务逻辑~~~");
            // 查询 1 已购买信息
            billProxy.queryPurchases(new SubscriptionCallback() {
                @Override
                public void onProductDetailsSus(List<m_2> productDetailsList) {

                }

                @Override
                public void onConsumeSus(String purchaseToken) {

                }

                @Override
                public void onGetSub(Purchase purchases) {
                    showHis();
                }

                @Override
                public void onPurchasesUpdated(f_2 billingResult, List<Purchase> list) {

                }
            });
        }

        @Override
        public void onGetSub(Purchase purchases) {

        }

        /**
         * A null or empty list is ignored. Each purchase is skipped while BillingHelper is not
         * ready; the rest are consumed one by one.
         */
        @Override
        public void onPurchasesUpdated(f_2 billingResult, List<Purchase> purchases) {
            if (purchases == null || purchases.size() == 0) {
                return; //返回不处理
            }
            for (Purchase purchase : purchases) {
                // 消费订单
                SubscriptionBilling billing = billProxy;
                if (!BillingHelper.getInstance().isReady()) {
                    continue;
                }
                JSONObject json = purchase.c;
                // The token is read from "token", then "purchaseToken", and is "" when both are
                // absent, since optString never returns null.
                String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                l.d_2 consumeParams = new l.d_2(2);
                consumeParams.b = purchaseToken;
                ((com.android.billingclient.api.b_2) BillingHelper.getInstance().first).a(consumeParams, new PurchaseResultHandler(billing, this));
            }
        }
    }
}
