/*
 * Stand-in for Google Play billing (com.android.billingclient.api), which no registry here serves:
 * a response code.
 */
package com.android.billingclient.api;

/**
 * This stub holds only a response code; Google Play Billing's result also carries a debug message.
 */
public class BillingResult {

    public static final class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return new BillingResult(responseCode);
        }
    }

    private final int responseCode;

    private BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getResponseCode() {
        return responseCode;
    }
}
