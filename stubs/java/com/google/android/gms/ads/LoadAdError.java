package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK class LoadAdError: an AdError of a failed load, with the
 * response info of that load.
 */
public class LoadAdError extends AdError {
    LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }
}
