package com.ttvideodownload.library.google.pay;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Holds the app's one Play Billing client. create builds it (pending purchases enabled, purchase
 * updates to the given listener) and starts its connection; getBillingClient is null until then.
 */
public class GooglePayManger {
    private static GooglePayManger mInstance;
    private BillingClient billingClient;

    private GooglePayManger() {
    }

    public static synchronized GooglePayManger getInstance() {
        if (mInstance == null) {
            mInstance = new GooglePayManger();
        }
        return mInstance;
    }

    public void create(Activity activity, PurchasesUpdatedListener purchasesUpdatedListener,
                       BillingClientStateListener billingClientStateListener) {
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(purchasesUpdatedListener)
                .build();
        billingClient.startConnection(billingClientStateListener);
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }
}
