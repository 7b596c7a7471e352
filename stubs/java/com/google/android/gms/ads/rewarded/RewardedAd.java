package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAd;

/**
 * Stand-in for the Google Mobile Ads SDK class RewardedAd: see StandInAd for how loads and shows
 * answer; a show always earns the reward.
 */
public class RewardedAd extends StandInAd {
    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedAdLoadCallback loadCallback) {
        answerLoad(loadCallback, new RewardedAd());
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        showFullScreen(onUserEarnedRewardListener);
    }
}
