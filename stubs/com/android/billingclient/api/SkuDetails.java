// Stand-in for Google Play Billing's SkuDetails: the product id only.
package com.android.billingclient.api;

public class SkuDetails {
    final String sku;

    SkuDetails(String sku) { this.sku = sku; }
}
