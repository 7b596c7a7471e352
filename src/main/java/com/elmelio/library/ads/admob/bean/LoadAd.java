/*
 * Immutable value posted once per ad load. All eight fields are public and final and are set only
 * in the constructor, so a receiver reads them directly and no later code can change them.
 */
package com.elmelio.library.ads.admob.bean;

import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;

/**
 * The result of one ad load, posted on the "applovin_ad_event_code" bus key.
 */
public class LoadAd {

    public final AdType adType;
    public final PriceType priceType;
    public final String adTypeAndPriceType;
    public final boolean success;
    public final boolean shown;
    public final String networkName;
    public final long loadTime;
    public final long requestId;

    /**
     * Stores each argument as given, with no checks, so nulls pass straight through to receivers.
     */
    public LoadAd(AdType adType, PriceType priceType, String adTypeAndPriceType, boolean success, boolean shown,
                  String networkName, long loadTime, long requestId) {
        this.adType = adType;
        this.priceType = priceType;
        this.adTypeAndPriceType = adTypeAndPriceType;
        this.success = success;
        this.shown = shown;
        this.networkName = networkName;
        this.loadTime = loadTime;
        this.requestId = requestId;
    }
}
