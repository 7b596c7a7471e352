package com.elmelio.library.ads.admob.config;

/**
 * Ad unit ids by format, each an array ordered H, M, L. Native ads carry their own ids in their
 * managers; the native_id slot holds the MREC ids.
 */
public class ApplovinAdsIdConfig {

    private static volatile ApplovinAdsIdConfig mInstance;

    private boolean isTestMode;
    private String[] interstitial = new String[0];
    private String[] reward = new String[0];
    private String[] banner = new String[0];
    private String[] interstitialRewarded = new String[0];
    private String[] mrec = new String[0];
    private String[] appOpen = new String[0];

    public static ApplovinAdsIdConfig getmInstance() {
        if (mInstance == null) {
            synchronized (ApplovinAdsIdConfig.class) {
                if (mInstance == null) {
                    mInstance = new ApplovinAdsIdConfig();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sets the mode only; the ids stay as they are.
     */
    public void initAdId(boolean isTestMode) {
        this.isTestMode = isTestMode;
    }

    public void initAdId(boolean isTestMode, String[] interstitial, String[] reward, String[] banner,
                         String[] interstitialRewarded, String[] native_id, String[] appOpen) {
        this.isTestMode = isTestMode;
        this.interstitial = interstitial;
        this.reward = reward;
        this.banner = banner;
        this.interstitialRewarded = interstitialRewarded;
        this.mrec = native_id;
        this.appOpen = appOpen;
    }

    /**
     * H is slot 0, M slot 1, L slot 2, trimmed. An unknown format or a short array gives "".
     */
    public String getAdIdInfo(AdType adType, PriceType priceType) {
        String[] ids;
        switch (adType) {
            case INTERSTITIAL:
                ids = interstitial;
                break;
            case REWARDED:
                ids = reward;
                break;
            case BANNER:
                ids = banner;
                break;
            case INTERSTITIAL_REWARDED:
                ids = interstitialRewarded;
                break;
            case MREC:
                ids = mrec;
                break;
            case OPEN:
                ids = appOpen;
                break;
            default:
                return "";
        }
        int index = priceType.ordinal();
        if (ids == null || ids.length <= index || ids[index] == null) {
            return "";
        }
        return ids[index].trim();
    }
}
