/*
 * Stand-in for Google Play billing (com.android.billingclient.api), which no registry here serves:
 * a consume that finished.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult result, String purchaseToken);
}
