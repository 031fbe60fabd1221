/*
 * Wraps one Google Play BillingClient, built in the constructor with this object as its
 * purchases-updated listener. Every operation is wrapped in a Runnable and passed to
 * executeServiceRequest, which runs it at once on a ready client or first starts a connection and
 * runs it only if setup answers OK. The constructor uses this path to tell the listener that setup
 * is finished. Purchases from the flow and from queryPurchases both arrive in onPurchasesUpdated,
 * and consume results go to onConsumeFinished.
 */
package com.talrevex.game.GoogleInApp;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talrevex.game.SdkUtils.OutputWithLog;

import java.util.Collections;
import java.util.List;

/**
 * Drives the Google Play billing client: connects, queries owned purchases, starts the purchase
 * flow and consumes. Results go to the BillingUpdatesListener.
 */
public class BillingAppGooglePay implements PurchasesUpdatedListener {

    /**
     * onBillingClientSetupFinished comes only after a connection that answered OK; a failed setup
     * never calls it.
     */
    public interface BillingUpdatesListener {
        void onBillingClientSetupFinished();

        void onPurchasesUpdated(List<Purchase> purchases);

        void onConsumeFinished(BillingResult result, String purchaseToken);
    }

    private final Activity mActivity;
    private final BillingUpdatesListener mBillingUpdatesListener;
    /**
     * Built with enablePendingPurchases and shared by every request, including those made before
     * the connection is up.
     */
    private final BillingClient mBillingClient;

    public BillingAppGooglePay(Activity activity, BillingUpdatesListener updatesListener) {
        mActivity = activity;
        mBillingUpdatesListener = updatesListener;
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // The first request both opens the connection and signals readiness, so the listener hears
        // nothing at all if setup fails.
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                mBillingUpdatesListener.onBillingClientSetupFinished();
            }
        });
    }

    /**
     * Runs the request at once when connected, else after the connection is set up.
     */
    private void executeServiceRequest(final Runnable request) {
        if (mBillingClient.isReady()) {
            request.run();
            return;
        }
        // When the client is not ready, each request starts its own connection. A failed setup
        // drops that request with only a log line, and a disconnect is logged but not retried.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                OutputWithLog.d("billing setup code=" + result.getResponseCode());
                // Only OK runs the request; any other code, such as billing being unavailable,
                // drops it.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    request.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                OutputWithLog.d("billing service disconnected");
            }
        });
    }

    /**
     * Owned purchases that are not consumed yet go the way of new ones.
     */
    public void queryPurchases() {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // Routing the query result through onPurchasesUpdated makes owned, unconsumed
                // purchases reach the listener exactly like new ones, so the same consume path
                // handles both.
                mBillingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                        onPurchasesUpdated(result, purchases);
                    }
                });
            }
        });
    }

    /**
     * Starts the purchase flow for skuId; the order id goes with it as the obfuscated account id.
     */
    public void initiatePurchaseFlow(final String skuId, final String orderId) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                // The flow params need a SkuDetails object, not a bare id, so the product is
                // queried first.
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(skuId)).setType(BillingClient.SkuType.INAPP).build();
                mBillingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
                        // An error code, a null list or an empty list ends the purchase here; the
                        // caller is told nothing.
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK
                                || skuDetailsList == null || skuDetailsList.isEmpty()) {
                            OutputWithLog.d("sku not found " + skuId + " code=" + result.getResponseCode());
                            return;
                        }
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetailsList.get(0)).setObfuscatedAccountId(orderId).build();
                        mBillingClient.launchBillingFlow(mActivity, flowParams);
                    }
                });
            }
        });
    }

    public void consumeAsync(final Purchase purchase) {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.consumeAsync(params, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult result, String purchaseToken) {
                        // The result is passed on whatever its code, so the listener has to check
                        // it.
                        mBillingUpdatesListener.onConsumeFinished(result, purchaseToken);
                    }
                });
            }
        });
    }

    public void destroy() {
        OutputWithLog.d("billing client destroy");
        // A client that never became ready is left alone rather than ended.
        if (mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancelled or failed purchase (any non-OK code) or a null list is only logged; the
        // listener hears only OK results.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            mBillingUpdatesListener.onPurchasesUpdated(purchases);
        } else {
            OutputWithLog.d("purchases updated code=" + result.getResponseCode());
        }
    }
}
