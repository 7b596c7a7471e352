package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Billing class Purchase: a purchase read from its JSON, as the real class
 * reads it (productIds or productId, purchaseToken, purchaseTime, purchaseState with 4 for
 * pending, acknowledged, autoRenewing). Only tests build one, for BillingClient.addPurchaseForTest.
 */
public class Purchase {
    private final String originalJson;
    private final JSONObject parsedJson;
    /**
     * The acknowledgePurchase call flips this field in this stub, whereas Play Billing reads the
     * acknowledged state from the JSON on each call.
     */
    private boolean acknowledged;

    /**
     * The signature is ignored and kept nowhere, while Play Billing keeps it for getSignature.
     */
    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.parsedJson = new JSONObject(jsonPurchaseInfo);
        this.acknowledged = parsedJson.optBoolean("acknowledged", true);
    }

    public List<String> getSkus() {
        List<String> skus = new ArrayList<>();
        JSONArray productIds = parsedJson.optJSONArray("productIds");
        if (productIds != null) {
            for (int i = 0; i < productIds.length(); i++) {
                skus.add(productIds.optString(i));
            }
        } else if (parsedJson.has("productId")) {
            skus.add(parsedJson.optString("productId"));
        }
        return skus;
    }

    public String getPurchaseToken() {
        return parsedJson.optString("purchaseToken");
    }

    public int getPurchaseState() {
        return parsedJson.optInt("purchaseState") == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public long getPurchaseTime() {
        return parsedJson.optLong("purchaseTime");
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public boolean isAutoRenewing() {
        return parsedJson.optBoolean("autoRenewing");
    }

    void acknowledge() {
        acknowledged = true;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
