package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK class AdView: a banner view that draws nothing. loadAd
 * answers on the main looper: onAdLoaded, onAdImpression and the paid value, or onAdFailedToLoad
 * if StandInAd.failLoadsForTest was set when the load was asked for.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    /** Drops the listeners, so a load still pending answers no one. */
    public void destroy() {
        adListener = null;
        onPaidEventListener = null;
    }

    public void loadAd(AdRequest adRequest) {
        boolean fail = StandInAd.failLoadsForTest;
        StandInAd.post(() -> {
            if (fail) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(StandInAd.noFill());
                }
                return;
            }
            if (adListener != null) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(new AdValue());
            }
        });
    }
}
