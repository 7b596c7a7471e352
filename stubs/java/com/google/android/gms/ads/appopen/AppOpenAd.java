package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.StandInAd;

/**
 * Stand-in for the Google Mobile Ads SDK class AppOpenAd: see StandInAd for how loads and shows
 * answer.
 */
public class AppOpenAd extends StandInAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        answerLoad(loadCallback, new AppOpenAd());
    }

    public void show(Activity activity) {
        showFullScreen(null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
