package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Play Billing class BillingClient (SkuDetails API), with no network. It answers
 * on the main looper, as unpaid: the connection sets up OK, a purchase query finds nothing, a SKU
 * query returns the asked SKUs, and a billing flow ends USER_CANCELED with no purchase. Only a
 * test's own call to addPurchaseForTest adds a purchase, which later queries and flows for its SKU
 * then return.
 */
public class BillingClient {
    private static final List<Purchase> purchasesForTest = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Test hook: the account owns this purchase from now on.
     */
    public static void addPurchaseForTest(Purchase purchase) {
        synchronized (purchasesForTest) {
            purchasesForTest.add(purchase);
        }
    }

    private static List<Purchase> ownedPurchases(String sku) {
        List<Purchase> owned = new ArrayList<>();
        synchronized (purchasesForTest) {
            for (Purchase purchase : purchasesForTest) {
                if (sku == null || purchase.getSkus().contains(sku)) {
                    owned.add(purchase);
                }
            }
        }
        return owned;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    /**
     * skuType is ignored here, so purchases of every type come back, where Play Billing returns
     * only those of the asked type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        List<Purchase> owned = ownedPurchases(null);
        post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> skuDetailsList = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            skuDetailsList.add(new SkuDetails(sku));
        }
        post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), skuDetailsList));
    }

    /**
     * This returns OK and opens no screen whatever the client's state, unlike Play Billing, which
     * reports an error code when the client is not ready.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> owned = ownedPurchases(params.getSkuDetails().getSku());
        post(() -> {
            if (owned.isEmpty()) {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled."), null);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), owned);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * The stored Purchase objects are marked in place, so ones already handed to callers turn
     * acknowledged too, unlike Play Billing, whose Purchase objects do not change.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        for (Purchase purchase : ownedPurchases(null)) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                purchase.acknowledge();
            }
        }
        post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, "")));
    }

    public static final class Builder {
        private PurchasesUpdatedListener purchasesUpdatedListener;

        private Builder() {
        }

        /**
         * This does nothing here, whereas Play Billing's build throws unless this was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
            this.purchasesUpdatedListener = purchasesUpdatedListener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(purchasesUpdatedListener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }
}
