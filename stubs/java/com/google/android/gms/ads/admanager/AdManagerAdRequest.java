package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the Google Mobile Ads SDK class AdManagerAdRequest: an ad request with no
 * targeting.
 */
public final class AdManagerAdRequest extends AdRequest {
    private AdManagerAdRequest() {
    }

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
