// Stand-in for Google Play Billing's BillingResult; a() is the minified name of getResponseCode().
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) { this.responseCode = responseCode; }

    public int getResponseCode() { return responseCode; }

    public int a() { return responseCode; }
}
