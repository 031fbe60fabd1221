/*
 * Stand-in for Google Play billing (com.android.billingclient.api), which no registry here serves:
 * the owned purchases.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
