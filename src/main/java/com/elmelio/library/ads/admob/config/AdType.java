package com.elmelio.library.ads.admob.config;

/**
 * Ad formats. adType is the name reported as the unit name in ad logs.
 */
public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    INTERSTITIAL_REWARDED("interstitial_rewarded"),
    MREC("mrec"),
    NATIVE("native"),
    OPEN("open"),
    REWARDED("rewarded");

    public final String adType;

    AdType(String adType) {
        this.adType = adType;
    }
}
