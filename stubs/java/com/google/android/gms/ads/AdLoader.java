package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/**
 * Stand-in for the Google Mobile Ads SDK class AdLoader (native ads only). loadAd/loadAds answer
 * on the main looper with the asked number of placeholder native ads, one onNativeAdLoaded each,
 * isLoading() staying true until the last; or with onAdFailedToLoad if
 * StandInAd.failLoadsForTest was set when the load was asked for.
 */
public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.onNativeAdLoadedListener = builder.onNativeAdLoadedListener;
        this.adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest adRequest) {
        loadAds(adRequest, 1);
    }

    public void loadAds(AdRequest adRequest, int maxNumberOfAds) {
        boolean fail = StandInAd.failLoadsForTest;
        loading = true;
        StandInAd.post(() -> {
            if (fail) {
                loading = false;
                if (adListener != null) {
                    adListener.onAdFailedToLoad(StandInAd.noFill());
                }
                return;
            }
            for (int i = 1; i <= maxNumberOfAds; i++) {
                loading = i < maxNumberOfAds;
                if (onNativeAdLoadedListener != null) {
                    onNativeAdLoadedListener.onNativeAdLoaded(new NativeAd());
                }
            }
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener onNativeAdLoadedListener) {
            this.onNativeAdLoadedListener = onNativeAdLoadedListener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions nativeAdOptions) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
