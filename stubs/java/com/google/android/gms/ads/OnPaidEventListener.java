package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK interface OnPaidEventListener.
 */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
