/*
 * Stand-in for Google Play billing (com.android.billingclient.api), which no registry here serves:
 * how a connection ended.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
