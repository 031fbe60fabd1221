/*
 * Stand-in for Google Play billing (com.android.billingclient.api), which no registry here serves:
 * the product to buy and the account (here the order id) it is for.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

    public static final class Builder {
        private SkuDetails skuDetails;
        private String obfuscatedAccountId;

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            this.obfuscatedAccountId = obfuscatedAccountId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, obfuscatedAccountId);
        }
    }

    final SkuDetails skuDetails;
    final String obfuscatedAccountId;

    private BillingFlowParams(SkuDetails skuDetails, String obfuscatedAccountId) {
        this.skuDetails = skuDetails;
        this.obfuscatedAccountId = obfuscatedAccountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
