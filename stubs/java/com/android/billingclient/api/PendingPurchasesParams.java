// Stand-in for Google Play Billing Library 7.x com.android.billingclient.api.PendingPurchasesParams.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
    private final boolean oneTimeProducts;
    private final boolean prepaidPlans;

    private PendingPurchasesParams(Builder builder) {
        this.oneTimeProducts = builder.oneTimeProducts;
        this.prepaidPlans = builder.prepaidPlans;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    boolean oneTimeProductsEnabled() {
        return oneTimeProducts;
    }

    boolean prepaidPlansEnabled() {
        return prepaidPlans;
    }

    public static final class Builder {
        private boolean oneTimeProducts;
        private boolean prepaidPlans;

        public Builder enableOneTimeProducts() {
            this.oneTimeProducts = true;
            return this;
        }

        public Builder enablePrepaidPlans() {
            this.prepaidPlans = true;
            return this;
        }

        public PendingPurchasesParams build() {
            if (!oneTimeProducts) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new PendingPurchasesParams(this);
        }
    }
}
