package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing interface AcknowledgePurchaseResponseListener.
 */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
