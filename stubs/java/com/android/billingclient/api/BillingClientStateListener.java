package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing interface BillingClientStateListener.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
