/*
 * Loads and shows one Google Mobile Ads rewarded ad for an Activity, and reports each stage to an
 * AppRewardedAdListener. loadRewardedAd gets the ad unit for a PriceType from AdManager and starts
 * RewardedAd.load. The load callbacks post messages to the handler, which turns them into listener
 * calls. After a failure, unless isUseSingleMediation is 1, the handler retries at other price
 * tiers up to twice before reporting an error. mRewardedAd, isLoadingAds, tryAgain, mIsPreloading,
 * networkName and adTypeAndPriceType are shared by all these callbacks. showRewardedVideo shows
 * the ad only while isAdAvailable holds, so a successful load must come first.
 */
package com.elmelio.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;

import java.util.Date;

public class AppRewardedAdManager {
    public static final String TAG = "==AppRewardedAdManager";

    private RewardedAd mRewardedAd;
    private long loadTime = 0;
    private Activity context;
    private AppRewardedAdListener rewardedAdListener;
    /**
     * Guards against overlapping requests: loadRewardedAd returns at once while this is true.
     * Every load outcome, and the handler before a retry, sets it back to false so the next
     * request can start.
     */
    public boolean isLoadingAds = false; //广告正在拉取中，默认未拉取
    String AD_UNIT_ID;
    String networkName = "";
    private String adTypeAndPriceType = "";
    private String mPriceType = "";
    private String adErrorMsg = "";
    /**
     * Overwritten by every loadRewardedAd call and passed unchanged to every listener callback, so
     * callers can tell preloads from on-demand loads.
     */
    private boolean mIsPreloading;
    /**
     * When 1, a failed load goes straight to NO_AD_POS with no price-tier retries.
     */
    private int mIsUseSingleMediation;//是否用打开单聚合
    /**
     * Message codes for the handler. The load callbacks post them with small delays, so listener
     * calls always arrive through the handler's looper.
     */
    final static int NO_AD_POS = 19;
    final static int EXCEPTION_AD_POS = 20;
    final static int LOAD_AD_SUCCESS = 21;
    final static int DID_LOAD_AD = 22;
    /**
     * Retry counter. The values 1 and 2 choose a retry tier, and anything higher ends in
     * NO_AD_POS. It is set to 4 after success or final failure, and reset to 0 on dismissal or
     * when a new H-tier load starts after more than two tries.
     */
    int tryAgain = 0;
    /**
     * Stamped with the current time each time a load request is issued.
     */
    long requestId = new Date().getTime();

    public AppRewardedAdManager(Activity context) {
        this.context = context;
    }

    /**
     * Bound to the looper of the thread that constructs the manager. This thread runs every
     * listener fetch callback and every retry.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // A freshly loaded ad; fetchAdSuccess gets isReload true here. Setting tryAgain to
                // 4 means a stray later EXCEPTION_AD_POS goes straight to the final failure path
                // unless something resets the counter.
                case LOAD_AD_SUCCESS://广告拉取成功
                    if (mIsPreloading) {
                        Log.d(TAG, "adMobAds ==" + "预加载广告拉取成功  tryAgain " + tryAgain);
                    } else {
                        Log.d(TAG, "adMobAds ==" + "21广告拉取成功  tryAgain " + tryAgain);
                    }
                    isLoadingAds = false;
                    tryAgain = 4;
                    if (rewardedAdListener != null) {
                        rewardedAdListener.fetchAdSuccess(adTypeAndPriceType, true, mIsPreloading, networkName);
                    }
                    break;
                // Posted when an ad was already cached, so fetchAdSuccess gets isReload false.
                case DID_LOAD_AD://已填充调用
                    if (mIsPreloading) {
                        Log.d(TAG, "adMobAds == " + "22 广告已填充  tryAgain " + tryAgain);
                    } else {
                        Log.d(TAG, "adMobAds ==" + "22 广告已填充  tryAgain " + tryAgain);
                    }
                    isLoadingAds = false;
                    tryAgain = 4;
                    if (rewardedAdListener != null) {
                        rewardedAdListener.fetchAdSuccess(adTypeAndPriceType, false, mIsPreloading, networkName);
                    }
                    break;
                // Final failure: the listener gets adErrorMsg, which holds the last load error's
                // formatted text, or is empty if the request threw before a response came back.
                case NO_AD_POS: //获取广告失败

                    Log.d(TAG, "adMobAds 第三次拉取失败结果");
                    isLoadingAds = false;
                    if (rewardedAdListener != null) {
                        rewardedAdListener.fetchAdError(adTypeAndPriceType, adTypeAndPriceType + "  " + adErrorMsg, mIsPreloading, networkName);
                    }
                    tryAgain = 4;
                    break;
                case EXCEPTION_AD_POS: //拉取广告异常 继续拉取

                    // The load-failure callback puts the LoadAdError code in msg.obj. Messages
                    // posted from the catch blocks carry no obj, so unboxing throws, the catch
                    // swallows it and posNum stays 0.
                    int posNum = 0;
                    try {
                        posNum = (int) msg.obj;
                    } catch (Throwable e) {
                    }
                    // Cleared first so the nested loadRewardedAd call is not rejected by its
                    // isLoadingAds check.
                    isLoadingAds = false;
                    tryAgain++;
                    // Trace with error code 3: the first failure raises tryAgain from 0 to 1 and
                    // loads M, a second failure gives 2 and loads L, and a third gives 3 and posts
                    // NO_AD_POS. With any other code the retries load H and then M. If an ad
                    // arrived meanwhile, DID_LOAD_AD is posted instead of loading again.
                    if (tryAgain == 1) {
                        if (posNum == 3) {
                            AdType adType = AdType.REWARDED;
                            PriceType priceType = PriceType.M;
                            Log.d(TAG, "adMobAds load ad " + " 重试第一次 拉取中价广告 adType " + adType + " PriceType" + priceType + " tryAgain  " + tryAgain);
                            if (mRewardedAd == null) {
                                loadRewardedAd(priceType, mIsUseSingleMediation, mIsPreloading);
                            } else {
                                handler.sendEmptyMessageDelayed(DID_LOAD_AD, 100);
                            }
                        } else {
                            AdType adType = AdType.REWARDED;
                            PriceType priceType = PriceType.H;
                            Log.d(TAG, "adMobAds load ad " + " 重试第一次 拉取中价广告 adType " + adType + " PriceType" + priceType + " tryAgain  " + tryAgain);
                            if (mRewardedAd == null) {
                                loadRewardedAd(priceType, mIsUseSingleMediation, mIsPreloading);
                            } else {
                                handler.sendEmptyMessageDelayed(DID_LOAD_AD, 100);
                            }
                        }
                    } else if (tryAgain == 2) {
                        if (posNum == 3) {
                            AdType adType = AdType.REWARDED;
                            PriceType priceType = PriceType.L;
                            Log.d(TAG, "adMobAds load ad " + " 重试第二次 拉取中价广告 adType " + adType + " PriceType" + priceType + " tryAgain  " + tryAgain);
                            if (mRewardedAd == null) {
                                loadRewardedAd(priceType, mIsUseSingleMediation, mIsPreloading);
                            } else {
                                handler.sendEmptyMessageDelayed(DID_LOAD_AD, 100);
                            }
                        } else {
                            AdType adType = AdType.REWARDED;
                            PriceType priceType = PriceType.H;
                            Log.d(TAG, "adMobAds load ad " + " 重试第二次 拉取中价广告 adType " + adType + " PriceType" + priceType + " tryAgain  " + tryAgain);
                            if (mRewardedAd == null) {
                                loadRewardedAd(PriceType.M, mIsUseSingleMediation, mIsPreloading);
                            } else {
                                handler.sendEmptyMessageDelayed(DID_LOAD_AD, 100);
                            }
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(NO_AD_POS, 100);
                    }
                    Log.d(TAG, "adMobAds ==" + "     开始重试拉取广告  tryAgain " + tryAgain);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Compares the milliseconds since loadTime with numHours × 3,600,000. For example, 1 hour
     * gives a 3,600,000 ms limit. While loadTime is 0 the difference is huge, so the result is
     * false.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000L;
        return dateDifference < (numMilliSecondsPerHour * numHours);
    }

    public AppRewardedAdListener getRewardedAdListener() {
        return rewardedAdListener;
    }

    /**
     * True only for an ad that is loaded and under one hour old. An older ad is treated as absent,
     * and the next load replaces it.
     */
    public boolean isAdAvailable() {
        return mRewardedAd != null && wasLoadTimeLessThanNHoursAgo(1);
    }

    /**
     * Records the preload and mediation flags, then either reports the cached ad or starts one
     * request. Only one request runs at a time. The callbacks report through the handler rather
     * than to the listener directly.
     */
    public void loadRewardedAd(final PriceType priceType, final int isUseSingleMediation, boolean isPreloading) {
        mIsPreloading = isPreloading;
        mIsUseSingleMediation = isUseSingleMediation;
        boolean isAdAvailable = isAdAvailable();
        if (isAdAvailable) {
            isLoadingAds = false;
            Log.i(TAG, "adMobAds ==  广告已填充  adType " + AdType.REWARDED + " PriceType  " + priceType.priceType + " RewardedAd ");
            // A fresh cached ad is reused without a network request and reported after 500 ms as
            // DID_LOAD_AD.
            handler.sendEmptyMessageDelayed(DID_LOAD_AD, 500);
            return;
        }
        if (!isLoadingAds) {
            isLoadingAds = true;
            adErrorMsg = "";
            mPriceType = priceType.priceType;
            final AdType adType = AdType.REWARDED;
            // Label passed as fromLocation to every listener call: the ad type and the tier string
            // joined by two underscores.
            this.adTypeAndPriceType = adType + "__" + priceType.priceType;
            AD_UNIT_ID = AdManager.getInstance().getAdIdInfo(adType, priceType);
            Log.d(TAG, "adMobAds " + "拉取广告 loadAd adType " + adType + " PriceType  " + priceType.priceType + " AD_UNIT_ID " + AD_UNIT_ID + " IsUseSingleMediation " + isUseSingleMediation);
            // An H-tier request after the retry chain has finished starts a new chain, so later
            // failures get both retries again.
            if (tryAgain > 2 && PriceType.H.priceType.equals(priceType.priceType)) {
                tryAgain = 0;
            }
        } else {
            return;
        }

        // Both catch blocks post EXCEPTION_AD_POS without an error code, so the handler's retry
        // logic treats them as code 0 and follows the H-then-M schedule.
        try {
            long pastTime = (new Date()).getTime();
            requestId = pastTime;
            try {
                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                RewardedAd.load(context, AD_UNIT_ID, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        String errorDomain = loadAdError.getDomain();
                        int errorCode = loadAdError.getCode();
                        String errorMessage = loadAdError.getMessage();
                        Log.d(TAG, "adMobAds TT== onAdFailedToLoad" + errorMessage);
                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        errorDomain, errorCode, errorMessage);
                        adErrorMsg = error;
                        try {
                            networkName = loadAdError.getResponseInfo().getMediationAdapterClassName();
                        } catch (Throwable e) {
                        }
                        Log.i(TAG, "adMobAds == onAdLoadFailed 拉取失败  adType " + AdType.REWARDED + " PriceType  " + priceType.priceType + " error: " + adErrorMsg
                                + " mIsPreloading " + mIsPreloading);
                        Message message = new Message();
                        int responseCode = loadAdError.getCode();
                        message.obj = responseCode;
                        // Single-mediation mode reports the failure at once; otherwise the handler
                        // decides whether to retry.
                        if (mIsUseSingleMediation == 1) {
                            message.what = NO_AD_POS;
                            handler.sendMessageDelayed(message, 100);
                        } else {
                            message.what = EXCEPTION_AD_POS;
                            handler.sendMessageDelayed(message, 100);
                        }
                        // Runs before the posted message is handled (it is delayed 100 ms), so the
                        // handler's retry check sees no cached ad.
                        mRewardedAd = null;
                        mPriceType = "";
                        isLoadingAds = false;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        loadTime = (new Date()).getTime();
                        if (rewardedAd != null) {
                            try {
                                networkName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
                            } catch (Throwable e) {
                            }
                        }
                        Log.i(TAG, "adMobAds == onAdLoaded 拉取成功  adType " + AdType.REWARDED + " PriceType  " + priceType.priceType + " rewardedAd " +
                                " mIsPreloading " + mIsPreloading + " networkName " + networkName);
                        handler.sendEmptyMessageDelayed(LOAD_AD_SUCCESS, 1000);
                        isLoadingAds = false;
                    }
                });
            } catch (Throwable throwable) {
                isLoadingAds = false;
                Log.d(TAG, "adMobAds TT== AdManagerAdRequest 加载失败");
                handler.sendEmptyMessageDelayed(EXCEPTION_AD_POS, 100);
            }
        } catch (Throwable e) {
            isLoadingAds = false;
            Log.d(TAG, "adMobAds " + "  AdManagerAdRequest 加载失败");
            handler.sendEmptyMessageDelayed(EXCEPTION_AD_POS, 100);
        }

    }

    public AppRewardedAdManager setRewardedAdListener(AppRewardedAdListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
        return this;
    }

    /**
     * Shows the ad only if it is still fresh. Otherwise it reports showAdMobError and does not
     * start a new load; the caller has to request one.
     */
    public void showRewardedVideo(Activity activity) {
        if (isAdAvailable()) {
            Log.d(TAG, "adMobAds " + "showRewardedVideo mPriceType " + mPriceType);
            showVideoAd(activity);
        } else {
            PriceType priceType = PriceType.H;
            Log.e(TAG, "adMobAds rewardedAd showRewardedVideo  Ad did not load  PriceType " + priceType);
            Log.e(TAG, "adMobAds " + " showRewardedVideo loadAd  广告无填充 预加载下一个广告  PriceType " + priceType);
            if (rewardedAdListener != null) {
                rewardedAdListener.showAdMobError(adTypeAndPriceType, mIsPreloading, networkName);
            }
        }
    }

    /**
     * Attaches the paid-event and full-screen listeners before show() so they are in place for the
     * first events. A null activity is reported as a fetch failure through NO_AD_POS.
     */
    private void showVideoAd(Activity activity) {
        if (activity == null) {
            handler.sendEmptyMessageDelayed(NO_AD_POS, 100);
            return;
        }
        mRewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                try {
                    Bundle adBundle = new Bundle();
                    adBundle.putString("valuemicros", String.valueOf(adValue.getValueMicros()));
                    adBundle.putString("currency", adValue.getCurrencyCode());
                    adBundle.putString("precision", String.valueOf(adValue.getPrecisionType()));
                    adBundle.putString("adunitid", AD_UNIT_ID);
                    adBundle.putString("network", mRewardedAd.getResponseInfo().getMediationAdapterClassName());
                    networkName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();
                    if (rewardedAdListener != null) {
                        rewardedAdListener.onPaidEvent(adTypeAndPriceType, "paid_ad_impression", adBundle, mIsPreloading, networkName);
                    }
                } catch (Throwable e) {
                }
            }
        });

        mRewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "adMobAds TT==  onAdDismissedFullScreenContent 当广告被驳回时调用");
                        mRewardedAd = null;
                        mPriceType = "";
                        tryAgain = 0;
                        if (rewardedAdListener != null) {
                            rewardedAdListener.closeAd(adTypeAndPriceType, mIsPreloading, networkName);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(TAG, "adMobAds TT== onAdFailedToShowFullScreenContent  " + "广告无法显示时调用。AdError  ");
                        mRewardedAd = null;
                        mPriceType = "";
                        if (rewardedAdListener != null) {
                            rewardedAdListener.showAdMobError(adTypeAndPriceType, mIsPreloading, networkName);
                        }
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.i(TAG, "adMobAds  onAdShowedFullScreenContent  " + "显示全屏内容时调用  Called when fullscreen content is shown. mIsPreloading " + mIsPreloading + " networkName " + networkName);
                        if (rewardedAdListener != null) {
                            rewardedAdListener.showAdMobSuccess(adTypeAndPriceType, mIsPreloading, networkName);
                        }
                        isLoadingAds = false;
                    }
                });

        mRewardedAd.show(
                activity,
                new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        int rewardAmount = rewardItem.getAmount();
                        String rewardType = rewardItem.getType();
                        Log.d(TAG, "adMobAds TT== onUserEarnedReward 用户获取奖励 .rewardItem " + rewardAmount + " rewardType  " + rewardType);
                        if (rewardedAdListener != null) {
                            rewardedAdListener.onUserEarnedReward(adTypeAndPriceType, "rewardAmount " + rewardAmount + " rewardType  " + rewardType, mIsPreloading, networkName);
                        }
                        isLoadingAds = false;
                    }
                });

    }


    /**
     * Callbacks for load, show and revenue events. Every call receives the adTypeAndPriceType
     * label, the preload flag and the adapter class name from the last response. fetchAdSuccess's
     * isReload is true for a newly fetched ad and false for a cached one.
     */
    public interface AppRewardedAdListener {
        void fetchAdSuccess(String fromLocation, boolean isReload, boolean isPreLoad, String networkName);

        void fetchAdError(String fromLocation, String error, boolean isPreLoad, String networkName);

        void onRewardedVideoStarted(String fromLocation, boolean isPreLoad, String networkName);

        void onUserEarnedReward(String fromLocation, String rewardInfo, boolean isPreLoad, String networkName);

        void showAdMobError(String fromLocation, boolean isPreLoad, String networkName);

        void onRewardedVideoCompleted(String fromLocation, boolean isPreLoad, String networkName);

        void onAdClicked(String fromLocation, boolean isPreLoad, String networkName);

        void onPaidEvent(String fromLocation, String from, Bundle adBundle, boolean isPreLoad, String networkName);

        void showAdMobSuccess(String fromLocation, boolean isPreLoad, String networkName);

        void closeAd(String fromLocation, boolean isPreLoad, String networkName);
    }


}
