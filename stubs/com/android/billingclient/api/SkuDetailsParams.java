/*
 * Stand-in for Google Play billing (com.android.billingclient.api), which no registry here serves:
 * the products to look up.
 */
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    public static final class Builder {
        private List<String> skus;

        public Builder setSkusList(List<String> skus) {
            this.skus = skus;
            return this;
        }

        /** Only in-app products are sold here. */
        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skus);
        }
    }

    final List<String> skus;

    private SkuDetailsParams(List<String> skus) {
        this.skus = skus;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
