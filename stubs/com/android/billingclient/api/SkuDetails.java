/*
 * Stand-in for Google Play billing (com.android.billingclient.api), which no registry here serves:
 * a product that can be bought.
 */
package com.android.billingclient.api;

public class SkuDetails {

    final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }
}
