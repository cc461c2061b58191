// Stand-in for Google Play Billing's BillingClient: there is no store on this machine. Setup answers OK,
// no purchase is owned, each asked-for SKU gets details, and the purchase flow answers BILLING_UNAVAILABLE.
// Only a test's own call of setOwnedPurchasesForTest makes it report a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static List<Purchase> ownedPurchases = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    /** For tests only: the purchases the store reports from now on. */
    public static void setOwnedPurchasesForTest(List<Purchase> purchases) {
        ownedPurchases = new ArrayList<>(purchases);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /** Like the real client, answers its listeners on the main thread. */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * skuType is ignored and every owned purchase is returned; the library returns only purchases
     * of the asked type.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(ownedPurchases));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) details.add(new SkuDetails(sku));
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code = BillingResponseCode.ITEM_NOT_OWNED;
        for (Purchase p : ownedPurchases) {
            if (p.b().equals(params.purchaseToken)) code = BillingResponseCode.OK;
        }
        BillingResult result = new BillingResult(code);
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public static class Builder {
        private Builder() {}

        public Builder enablePendingPurchases() { return this; }

        /**
         * The listener is dropped, so purchase updates never reach the app, unlike the library's
         * client.
         */
        public Builder setListener(PurchasesUpdatedListener listener) { return this; }

        public BillingClient build() { return new BillingClient(); }
    }
}
