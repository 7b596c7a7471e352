package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play Billing interface SkuDetailsResponseListener.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
