/*
 * Subscription screen. On view setup it queries the product_1 subscription and shows its title and
 * price. Tapping the subscribe row queries again, this time through GoogleBillingListenerImpl,
 * which launches the billing flow and then consumes the purchases reported back to it. After a
 * consume, and on every onResume, a purchase query leads to showHis, which fills or hides the
 * history row. UI changes made from billing callbacks are posted with ThreadUtils.runOnUiThread
 * rather than set directly.
 */
package com.dranenex.app.fragment;

import com.dranenex.app.R;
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

import androidx.lifecycle.viewmodel.CreationExtras;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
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

import java.util.ArrayList;
import java.util.List;


@Page(anim = CoreAnim.slide)
public class SubFragment extends BaseFragment<FragmentSubBinding> implements View.OnClickListener {
    // 创建代理实例
    private SubscriptionBilling billProxy = new SubscriptionBilling();

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Queries details for product_1. The title and price are taken from the first product, its
     * first offer and that offer's first pricing phase. A null or empty value at any level of that
     * chain ends the callback before either view is touched.
     */
    private void show() {
        SubscriptionBilling.querySubscriptions(new SubscriptionCallback() {
            @Override
            public void onProductDetailsSus(List productDetailsList) {
                // Only the first product is read. A null or empty list just logs an error and
                // leaves the views unchanged.
                if (productDetailsList != null && productDetailsList.size() > 0){
                    // 取产品下ProductDetails的价格
                    List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetails = ((ProductDetails) productDetailsList.get(0)).getSubscriptionOfferDetails();
                    if (subscriptionOfferDetails == null || subscriptionOfferDetails.isEmpty()) {
                        return;
                    }
                    ProductDetails.PricingPhases pricingPhases = subscriptionOfferDetails.get(0).getPricingPhases();
                    if (pricingPhases == null) {
                        return;
                    }
                    List<ProductDetails.PricingPhase> pricingPhaseList = pricingPhases.getPricingPhaseList();
                    if (pricingPhaseList == null || pricingPhaseList.isEmpty()) { return; }

                    // 显示名称（默认）展示
                    ProductDetails.PricingPhase product = pricingPhaseList.get(0);
                    String name = getString(2131886296);
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.titleText.setText(name);
                        }
                    });

                    // 价格显示
                    long mPriceAmountMicros = product.getPriceAmountMicros();
                    // The micro amount read above is in millionths of the currency unit, so
                    // 1990000 stands for 1.99. Below, it only chooses between the free and paid
                    // text; the figure shown comes from the formatted price.
                    String mProductPrice = product.getFormattedPrice();
                    String mPriceCurrencyCode = product.getPriceCurrencyCode();
					// A zero micro amount is shown as currency and price joined by a space.
					// Otherwise they are joined by " · " and passed through a format string. For
					// currency "USD" and price "$1.99", the paid text is "USD · $1.99" before formatting.
					if(mPriceAmountMicros==0){ // 免费
                        String price_1 = mPriceCurrencyCode + " " + mProductPrice;
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.priceText.setText(price_1);
                            }
                        });
					}else{ // 付费
                        String price_2 = mPriceCurrencyCode + " · " + mProductPrice;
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
            public void onPurchasesUpdated(BillingResult billingResult, List list) {

            }
        }, new String[]{"product_1"});
    }

    /**
     * Queries purchases, and in onGetSub shows the history row with the purchase time as text when
     * the stored HasPurchased preference is true, hiding the row otherwise. The decision rests on
     * that preference, not on the purchase argument, which is read only in the true branch.
     */
    private void showHis() {
        billProxy.queryPurchases(new SubscriptionCallback() {
            @Override
            public void onProductDetailsSus(List productDetailsList) {

            }

            @Override
            public void onConsumeSus(String purchaseToken) {

            }

            @Override
            public void onGetSub(Purchase purchases) {
                TrialManager.getInstance();
                if(SPStaticUtils.getBoolean("HasPurchased", false)){ // 订阅过
                    long transmitTime = purchases.getPurchaseTime();
                    String dateStr = TimeUtils.millis2String(transmitTime); // 格式：yyyy-MM-dd HH:mm:ss
                    // Builds the text through the application instance rather than the fragment's
                    // getString, which show() uses, so this line does not need the fragment to be
                    // attached.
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
            public void onPurchasesUpdated(BillingResult billingResult, List list) {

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

    /**
     * Configures the binding's own toolbar with a title and a back handler, then returns null
     * instead of a TitleBar.
     */
    @Override
    public TitleBar initTitle() {
        binding.toolbar.setTitle(2131886296);
        binding.toolbar.setNavigationOnClickListener(new MultiClickListener(this, 12));
        return null;
    }

    /**
     * Starts the price query and routes subscribe-row taps to onClick. The history row is left to
     * onResume.
     */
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
     * Each required child is looked up in turn, with i set to its id first. On the first null
     * lookup the chain stops and the exception names that id; for example, a missing sub_time view
     * reports sub_time.
     */
    @Override
    public FragmentSubBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // Inflated unattached so the returned root is the layout's own view, which the binding
        // casts to LinearLayout. It joins the container only when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_sub, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        int i = R.id.price_desc;
        AppCompatTextView firstText = (AppCompatTextView) com.bumptech.glide.e_2.findChildViewById(R.id.price_desc, view);
        if (firstText != null) {
            i = R.id.price_title;
            AppCompatTextView secondText = (AppCompatTextView) com.bumptech.glide.e_2.findChildViewById(R.id.price_title, view);
            if (secondText != null) {
                i = R.id.sub_layout;
                LinearLayout subscribeLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.sub_layout, view);
                if (subscribeLayout != null) {
                    i = R.id.sub_time;
                    TextView detailText = (TextView) com.bumptech.glide.e_2.findChildViewById(R.id.sub_time, view);
                    if (detailText != null) {
                        i = R.id.sub_time_view;
                        LinearLayout detailLayout = (LinearLayout) com.bumptech.glide.e_2.findChildViewById(R.id.sub_time_view, view);
                        if (detailLayout != null) {
                            i = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) com.bumptech.glide.e_2.findChildViewById(R.id.toolbar, view);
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

    /**
     * Only taps on sub_layout, registered in initViews, start a purchase; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sub_layout) {
            // 跳转
            toSub();
        }
    }

    /**
     * Runs the same product query as show(), but the result goes to billingListenerImpl, which
     * launches the purchase flow instead of displaying the price.
     */
    private void toSub() {
        SubscriptionBilling.querySubscriptions(billingListenerImpl, new String[]{"product_1"});
    }

    /**
     * Refreshes the history row each time the page resumes. When this query reports a purchase
     * through onGetSub, showHis runs a second purchase query and updates the row from that result.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 查询 1 已购买信息
        billProxy.queryPurchases(new SubscriptionCallback() {
            @Override
            public void onProductDetailsSus(List productDetailsList) {

            }

            @Override
            public void onConsumeSus(String purchaseToken) {

            }

            @Override
            public void onGetSub(Purchase purchases) {
                showHis();
            }

            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List list) {

            }
        });
    }

    /**
     * Two seconds after destruction, queries purchases with a null callback. new Handler() binds
     * to the calling thread's Looper, and the anonymous Runnable keeps this fragment reachable
     * until it runs.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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
     * Drives the purchase path: product details launch the flow, purchase updates are consumed,
     * and a finished consume refreshes the history through a new purchase query.
     */
    public class GoogleBillingListenerImpl implements SubscriptionCallback {
        private GoogleBillingListenerImpl() {
        }

        @Override
        public void onProductDetailsSus(List productDetailsList) {
            // Only the first product is bought. A null or empty list logs an error and nothing is
            // launched.
            if (productDetailsList != null && productDetailsList.size() > 0){
                // 发起购买流程
                FragmentActivity activity = getActivity();
                ProductDetails productDetails = (ProductDetails) productDetailsList.get(0);
                if (productDetails != null) {
                    ArrayList<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
                    BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                    paramsBuilder.setProductDetails(productDetails);
                    // Takes the first offer whose token is non-empty. With no offers, or only
                    // empty tokens, offerToken stays empty and the exception below is thrown.
                    List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
                    String offerToken = "";
                    if (offers != null) {
                        for (int i = 0; i < offers.size(); i++) {
                            offerToken = offers.get(i).getOfferToken();
                            if (!offerToken.isEmpty()) {
                                break;
                            }
                        }
                    }
                    if (TextUtils.isEmpty(offerToken)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    paramsBuilder.setOfferToken(offerToken);
                    paramsList.add(paramsBuilder.build());
                    // The flow request holds one ProductDetailsParams entry carrying the product
                    // and the chosen offer token.
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(paramsList)
                            .build();
                    // getActivity() returns null if the fragment is detached. This listener gets
                    // the purchase updates only when the flow was launched.
                    if (BillingHelper.getInstance().billingClient.launchBillingFlow(activity, flowParams).getResponseCode() == 0) {
                        // Response code 0 is BillingResponseCode.OK. Any other code leaves
                        // BillingHelper's existing callback unchanged.
                        BillingHelper.getInstance().callback = this;
                    }
                }
            }else{
                Log.e("TAG","没有查询到相关产品~~~~");
            }
        }

        /**
         * After a consume completes, queries purchases again. When one is reported it calls
         * showHis, which queries once more and redraws the history row.
         */
        @Override
        public void onConsumeSus(String purchaseToken) {
            Log.e("TAG","消费结束，处理自己的业务逻辑~~~");
            // 查询 1 已购买信息
            billProxy.queryPurchases(new SubscriptionCallback() {
                @Override
                public void onProductDetailsSus(List productDetailsList) {

                }

                @Override
                public void onConsumeSus(String purchaseToken) {

                }

                @Override
                public void onGetSub(Purchase purchases) {
                    showHis();
                }

                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List list) {

                }
            });
        }

        @Override
        public void onGetSub(Purchase purchases) {

        }

        /**
         * Consumes each purchase in the update by its token, giving PurchaseResultHandler both
         * billProxy and this listener. A null or empty list returns before any work is done.
         */
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
            if (purchases == null || purchases.size() == 0) {
                return; //返回不处理
            }
            for (Purchase purchase : (List<Purchase>) purchases) {
                // 消费订单
                SubscriptionBilling billing = billProxy;
                // Readiness is rechecked for every purchase; while the client is not ready, that
                // purchase is skipped and not retried.
                if (!BillingHelper.getInstance().isReady()) {
                    continue;
                }
                String purchaseToken = purchase.getPurchaseToken();
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                BillingHelper.getInstance().billingClient.consumeAsync(consumeParams, new PurchaseResultHandler(billing, this));
            }
        }
    }
}
