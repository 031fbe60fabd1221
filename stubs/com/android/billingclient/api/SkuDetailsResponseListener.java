/*
 * Stand-in for Google Play billing (com.android.billingclient.api), which no registry here serves:
 * the products found.
 */
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {

    void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList);
}
