package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAd;

/**
 * Stand-in for the Google Mobile Ads SDK class RewardedInterstitialAd: see StandInAd for how
 * loads and shows answer; a show always earns the reward.
 */
public class RewardedInterstitialAd extends StandInAd {
    private RewardedInterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedInterstitialAdLoadCallback loadCallback) {
        answerLoad(loadCallback, new RewardedInterstitialAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        showFullScreen(onUserEarnedRewardListener);
    }
}
