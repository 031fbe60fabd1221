/*
 * Stand-in for Google Play billing (com.android.billingclient.api), which no registry here serves:
 * the purchases that a flow brings, null when it brings none.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
