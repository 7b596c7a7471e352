package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

/**
 * Stand-in for the Google Mobile Ads SDK class InterstitialAd: see StandInAd for how loads and
 * shows answer.
 */
public class InterstitialAd extends StandInAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        answerLoad(loadCallback, new InterstitialAd());
    }

    public void show(Activity activity) {
        showFullScreen(null);
    }
}
