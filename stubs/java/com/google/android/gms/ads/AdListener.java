package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class AdListener: the events of a banner or native ad
 * load.
 */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
