package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Billing class SkuDetailsParams: the SKUs and SKU type of a query.
 */
public class SkuDetailsParams {
    private final List<String> skusList;

    private SkuDetailsParams(List<String> skusList) {
        this.skusList = skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<String> getSkusList() {
        return skusList;
    }

    public static class Builder {
        private List<String> skusList = new ArrayList<>();

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = new ArrayList<>(skusList);
            return this;
        }

        /**
         * The type is dropped here, while Play Billing keeps it and its build throws when none was
         * set.
         */
        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(skusList);
        }
    }
}
