package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Stand-in helper, not a class of the Google Mobile Ads SDK: the common part of the full-screen ad
 * stand-ins (AppOpenAd, InterstitialAd, RewardedAd, RewardedInterstitialAd), with no network. A load
 * answers on the main looper with an ad, or with a no-fill error if the test hook
 * failLoadsForTest was set when the load was asked for. A shown ad draws nothing: show reports
 * shown, impression, the paid value, the reward (when a listener asks for one) and dismissal, in
 * that order.
 */
public abstract class StandInAd {
    /**
     * Test hook: while true, every ad load asked for (full-screen, banner and native) fails with no
     * fill.
     */
    public static boolean failLoadsForTest;

    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    protected static <AdT> void answerLoad(AdLoadCallback<AdT> callback, AdT ad) {
        boolean fail = failLoadsForTest;
        post(() -> {
            if (fail) {
                callback.onAdFailedToLoad(noFill());
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    protected void showFullScreen(OnUserEarnedRewardListener rewardListener) {
        post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(new AdValue());
            }
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                    @Override
                    public int getAmount() {
                        return 1;
                    }

                    @Override
                    public String getType() {
                        return "reward";
                    }
                });
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
