package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class ResponseInfo: every stand-in ad comes from the
 * AdMob network itself, with no mediation.
 */
public class ResponseInfo {
    ResponseInfo() {
    }

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
