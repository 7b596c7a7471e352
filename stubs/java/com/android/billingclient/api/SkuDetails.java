package com.android.billingclient.api;

/**
 * Stand-in for the Play Billing class SkuDetails: the details of one SKU, of which the callers
 * read the id.
 */
public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
