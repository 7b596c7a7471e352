package com.elmelio.library.ads.admob.config;

/**
 * Price tiers of an ad unit: high, middle, low. Tiers are compared by priceType.
 */
public enum PriceType {
    H("H"),
    M("M"),
    L("L");

    public final String priceType;

    PriceType(String priceType) {
        this.priceType = priceType;
    }
}
