/*
 * Stand-in for Google Play billing (com.android.billingclient.api), which no registry here serves:
 * the members that BillingAppGooglePay calls. It answers unpaid: a purchase flow ends with no
 * paid purchase. Each call is logged under the tag "BillingClient".
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * This stub builds even with no listener or without enablePendingPurchases, unlike Google
         * Play Billing, whose build() throws for either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static final String TAG = "BillingClient";
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private BillingResult connection() {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The stub connects at once and reports setup before returning, unlike Google Play Billing,
     * which binds to the Play service and reports later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        Log.i(TAG, "startConnection");
        stateListener.onBillingSetupFinished(connection());
    }

    public void endConnection() {
        ready = false;
        Log.i(TAG, "endConnection");
    }

    /** Nothing is ever paid here, so no purchase is owned. */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(connection(), new ArrayList<Purchase>());
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        // Every requested SKU is found here, whereas Google Play Billing returns only products set
        // up for the app.
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        responseListener.onSkuDetailsResponse(connection(), details);
    }

    /** The player leaves the flow without paying. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "launchBillingFlow " + params.skuDetails.sku + " " + params.obfuscatedAccountId);
        if (!ready) {
            return connection();
        }
        listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        return connection();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Log.i(TAG, "consumeAsync " + params.purchaseToken);
        responseListener.onConsumeResponse(connection(), params.purchaseToken);
    }
}
