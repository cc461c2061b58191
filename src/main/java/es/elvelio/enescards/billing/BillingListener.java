/*
 * Callback that receives billing outcomes from BillingManager as integer codes.
 */
package es.elvelio.enescards.billing;

public interface BillingListener {
    void onResult(int result);
}
