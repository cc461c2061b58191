// Stand-in for Google Play Billing's Purchase, under the names the app calls: a() original JSON,
// b() purchase token, c() signature, d() acknowledged. Only tests create one.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String purchaseToken;
    private final boolean acknowledged;

    /**
     * Takes the token and acknowledged flag as given, not parsed from originalJson as the real
     * Purchase does, so they need not match it.
     */
    public Purchase(String originalJson, String signature, String purchaseToken, boolean acknowledged) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    public String a() { return originalJson; }

    public String b() { return purchaseToken; }

    public String c() { return signature; }

    public boolean d() { return acknowledged; }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() { return billingResult.getResponseCode(); }

        public BillingResult getBillingResult() { return billingResult; }

        public List<Purchase> getPurchasesList() { return purchases; }

        public List<Purchase> b() { return purchases; }
    }
}
