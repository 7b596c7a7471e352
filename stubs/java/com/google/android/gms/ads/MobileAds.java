package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/**
 * Stand-in for the Google Mobile Ads SDK class MobileAds, with no network: initialize answers its
 * listener on the main looper with no mediation adapters; the settings are accepted and not used.
 */
public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        StandInAd.post(() -> listener.onInitializationComplete(Collections::emptyMap));
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }

    public static void setAppVolume(float volume) {
    }

    public static void setAppMuted(boolean muted) {
    }
}
