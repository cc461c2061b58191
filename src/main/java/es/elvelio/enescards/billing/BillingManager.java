/*
 * Connects to Google Play Billing, buys and restores a single in-app product, and turns billing
 * outcomes into integer result codes. Every entry point goes through runWhenConnected, which opens
 * a connection when the client is not ready. After a successful setup it runs the requested task
 * on a new thread and then re-queries owned purchases. Purchases from onPurchasesUpdated or from
 * that query are checked by LicenseVerifier over the network, acknowledged, and recorded in
 * AppPreferences by grantPremium. Results go through a main-looper Handler, where only code 0
 * reaches the BillingListener and every other code shows the processing toast.
 */
package es.elvelio.enescards.billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.elvelio.enescards.AppPreferences;
import es.elvelio.enescards.PremiumToaster;
import es.elvelio.enescards.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with the client as its PurchasesUpdatedListener, so new purchases from the billing
 * flow arrive in onPurchasesUpdated.
 */
public class BillingManager implements PurchasesUpdatedListener {

    private final BillingClient billingClient;
    private final BillingListener listener;
    private final LicenseVerifier verifier;
    /**
     * Bound to the main looper so the listener and toasts run on the UI thread, even though
     * sendResult is called from worker threads and billing callbacks.
     */
    private final Handler handler;
    private final Activity activity;

    public BillingManager(Activity activity, BillingListener billingListener) {

        this.activity = activity;
        this.listener = billingListener;
        // Passing this as the listener is what routes purchase results back into
        // onPurchasesUpdated.
        billingClient = BillingClient
                .newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        verifier = new LicenseVerifier(activity);
        // Splits results in two: 0 is forwarded to the listener, and any other code (5, 61 to 64)
        // only triggers showProcessing.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 0) {
                    listener.onResult(msg.what);
                } else {
                    showProcessing();
                }
            }
        };
    }

    /**
     * Runs after every successful setup; the client is normally ready by then, so runWhenConnected
     * just starts the query thread.
     */
    private void startPurchaseQuery() {
        runWhenConnected(new Thread(this::queryAndProcessPurchases));
    }

    /**
     * Posts the code as Message.what so the handler reads it on the main thread.
     */
    private void sendResult(int result) {
        Message message = new Message();
        message.what = result;
        handler.sendMessage(message);
    }

    /**
     * Indicates that this version of the app must show premium content.
     */
    private void grantPremium() {
        // Resetting the premium counter to 0 goes together with marking the purchase acknowledged;
        // both writes happen on every grant.
        AppPreferences.setPurchaseAcknowledged(activity, true);
        AppPreferences.setPremiumCounter(activity, 0);
    }

    private void showProcessing() {
        // Skipped once a purchase is acknowledged, so users who already have premium never see the
        // processing toast.
        if (!AppPreferences.isPurchaseAcknowledged(activity)) {
            PremiumToaster.showToast(activity.getString(R.string.processing), true, activity);
        }
    }

    /**
     * Optionally, run a task and bring {@code billingClient} to a ready state. If {@code billingClient}
     * is already ready, it just runs the code if supplied any by the task parameter.
     *
     * @param task A task to run
     */
    private void runWhenConnected(Thread task) {
        // When ready, the task starts at once on its own thread. Otherwise the task is deferred to
        // onBillingSetupFinished, and runs only if setup returns OK.
        if (billingClient.isReady()) {
            if (task != null) task.start();
        } else {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingResponseCode.OK) {
                        if (task != null) {
                            // A Thread can be started only once, so a repeated setup callback for
                            // the same task would throw here; the exception is swallowed so the
                            // purchase query below still runs.
                            try {
                                task.start();
                            } catch (IllegalThreadStateException ignore) {
                            }
                        }
                        // A restore check follows every successful connection, so owned purchases
                        // are picked up even when the task was a product query.
                        startPurchaseQuery();
                    } else if (responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
                        grantPremium();
                        sendResult(0);
                    } else if (responseCode == BillingResponseCode.ITEM_NOT_OWNED) {
                        AppPreferences.setPurchaseAcknowledged(activity, false);
                    } else if (responseCode == BillingResponseCode.SERVICE_UNAVAILABLE) {
                        sendResult(62);
                    } else if (responseCode == BillingResponseCode.BILLING_UNAVAILABLE) {
                        sendResult(63);
                    } else if (responseCode == BillingResponseCode.USER_CANCELED) {
                        sendResult(61);
                    } else if (responseCode == BillingResponseCode.SERVICE_TIMEOUT) {
                        sendResult(64);
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(
                                new Exception("Billing response code: " + responseCode));
                    }
                }

                // Nothing reconnects here; the next runWhenConnected call sees isReady false and
                // opens a new connection.
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Non-OK results, a null list and an empty list are all ignored; of several purchases only
        // the first is handled.
        if (billingResult.getResponseCode() == BillingResponseCode.OK
                && purchases != null
                && purchases.size() > 0) {
            handlePurchase(purchases.get(0));
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Runs on a new thread because verifySignature performs blocking network I/O, which
        // Android does not allow on the main thread.
        runWhenConnected(new Thread(() -> verifyPurchase(purchase)));
    }

    /**
     * Verify purchase signature to protect against forgeries.
     */
    private void verifyPurchase(Purchase purchase) {
        // When purchase.d() is false, result 5 is sent before the remote check, so the processing
        // toast appears while verification runs. A failed check clears the acknowledged flag. When
        // d() is true, premium is granted with no network call.
        if (!purchase.d()) {
            sendResult(5);
            if (verifier.verifySignature(purchase.a(), purchase.c())) {
                acknowledgePurchase(purchase);
            } else AppPreferences.setPurchaseAcknowledged(activity, false);
        } else {
            grantPremium();
            sendResult(0);
        }
    }

    public void endConnection() {
        billingClient.endConnection();
    }

    /**
     * Synchronous query of the in-app purchases the client knows about; called from worker threads
     * in this class.
     */
    public Purchase.PurchasesResult queryInAppPurchases() {
        return billingClient.queryPurchases(BillingClient.SkuType.INAPP);
    }

    private void queryAndProcessPurchases() {
        Purchase.PurchasesResult result = queryInAppPurchases();
        // A failed query is dropped silently; the next successful connection queries again.
        if (result.getResponseCode() != BillingResponseCode.OK) return;
        // Sends restored purchases through onPurchasesUpdated, so they take the same
        // verify-and-acknowledge path as new ones.
        processQueryResultAsync(result);
    }

    /**
     * To use the asynchronous call.
     */
    private void querySkuDetailsAsync(List<String> skusList, String skuType,
                                      SkuDetailsResponseListener skuDetailsResponseListener) {
        // The caller's listener receives the details; no purchase flow is started from here.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skusList)
                .setType(skuType)
                .build();
        billingClient.querySkuDetailsAsync(params, skuDetailsResponseListener);
    }

    private void launchPurchaseFlow(BillingResult billingResult,
                                    List<SkuDetails> skuDetails) {
        // Null and empty product lists both end in the purchase error. The cast requires the
        // activity to implement PremiumToaster, otherwise a ClassCastException is thrown.
        if (skuDetails == null) {
            ((PremiumToaster) activity).showPurchaseError(activity);
            return;
        } else if (skuDetails.isEmpty()) {
            ((PremiumToaster) activity).showPurchaseError(activity);
            return;
        }

        // Only the first product's details are used to build the flow.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails.get(0))
                .build();

        // Same code mapping as setup, except OK (0) is not reported, because the outcome of a
        // launched flow arrives later in onPurchasesUpdated.
        int responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
        if (responseCode == BillingResponseCode.ITEM_NOT_OWNED) {
            AppPreferences.setPurchaseAcknowledged(activity, false);
        } else if (responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            grantPremium();
            sendResult(0);
        } else if (responseCode == BillingResponseCode.SERVICE_UNAVAILABLE) {
            sendResult(62);
        } else if (responseCode == BillingResponseCode.BILLING_UNAVAILABLE) {
            sendResult(63);
        } else if (responseCode == BillingResponseCode.USER_CANCELED) {
            sendResult(61);
        } else if (responseCode == BillingResponseCode.SERVICE_TIMEOUT) {
            sendResult(64);
        } else if (responseCode != 0) {
            FirebaseCrashlytics.getInstance().recordException(
                    new Exception("Billing response code: " + responseCode));
        }
    }

    /**
     * Makes a list with the product ID defined in the app's resources.
     */
    public List<String> getSkuList() {
        // Always one element, the product ID read from R.string.sku.
        List<String> skuList = new ArrayList<>();
        skuList.add(activity.getString(R.string.sku));
        return skuList;

    }

    /**
     * Queries the details of the given in-app products and launches the purchase flow with the first
     * one. This is an asynchronous call.
     */
    private void queryInAppSkus(List<String> skusList) {
        // The details callback goes straight into launchPurchaseFlow, so a successful query opens
        // the purchase screen for the first product.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skusList)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        billingClient.querySkuDetailsAsync(params,
                (billingResult, skuDetails) -> launchPurchaseFlow(billingResult, skuDetails));
    }

    public void fetchInAppSkus(List<String> skuList) {
        // Entry point for buying: connects if needed, queries the product list, then launches the
        // flow.
        runWhenConnected(new Thread(() -> queryInAppSkus(skuList)));
    }

    /**
     * To use the asynchronous call.
     *
     * @param skuType For in-app products, the value of {@code type} must be BillingClient.SkuType.INAPP.
     *                For subscriptions, the value of type must be BillingClient.SkuType.SUBS.
     * @param skuList A list of products' IDs.
     */
    public void fetchSkuDetails(String skuType,
                                List<String> skuList,
                                SkuDetailsResponseListener skuDetailsResponseListener) {
        // Like fetchInAppSkus, but hands the details to the caller instead of starting a purchase.
        runWhenConnected(new Thread(() -> querySkuDetailsAsync(skuList, skuType, skuDetailsResponseListener)));

    }

    private void processQueryResultAsync(Purchase.PurchasesResult result) {
        // Adds a further thread hop through runWhenConnected before the result is handled.
        runWhenConnected(new Thread(() -> handleQueryResult(result)));
    }

    private void handleQueryResult(Purchase.PurchasesResult result) {
        if (billingClient == null) return;
        // Re-checks the response code, then reuses onPurchasesUpdated, where only the first
        // purchase is processed.
        if (result.getResponseCode() == BillingResponseCode.OK)
            onPurchasesUpdated(result.getBillingResult(), result.getPurchasesList());
    }

    /**
     * Acknowledges the purchase so that the user is granted the purchased item.
     */
    public void acknowledgePurchase(Purchase purchase) {
        // The value of purchase.b() is sent as the purchase token. The outcome is handled
        // asynchronously in onAcknowledged.
        AcknowledgePurchaseResponseListener listener = billingResult -> onAcknowledged(billingResult);
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.b())
                        .build();
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
    }

    private void onAcknowledged(BillingResult billingResult) {
        // Premium is granted and 0 sent only on an OK acknowledgement; any other code shows the
        // purchase error through the PremiumToaster cast.
        if (billingResult.getResponseCode() == BillingResponseCode.OK) {
            grantPremium();
            sendResult(0);
        } else {
            ((PremiumToaster) activity).showPurchaseError(activity);
        }
    }

}
