/*
 * Loads and shows a Google Mobile Ads rewarded interstitial, moving through price tiers when loads
 * fail. loadRewardedAd picks an ad unit for a tier and starts an asynchronous load. The load
 * callback posts numbered messages to the handler, which then retries at another tier, reports
 * success, or reports the final failure to the optional listener. The tryAgain counter, the cached
 * ad and its load time are shared by the load callback, the handler and the full-screen callbacks.
 * A caller loads first and then calls showRewardedVideo, which shows only an ad loaded less than
 * an hour ago.
 */
package com.elmelio.library.ads.admob.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;

import java.util.Date;

/**
 * Holds at most one loaded ad; while that ad is still fresh, a new load request is skipped and
 * reported as success.
 */
public class AppRewardedInterstitialAdManager {

    /**
     * Ad unit ID of the most recent load, replaced on each load and attached to paid-event
     * reports.
     */
    String AD_UNIT_ID;
    public static final String TAG = "rewardedInterstitial";
    /**
     * True from the moment a request is issued until its callback, or a thrown exception, clears
     * it.
     */
    boolean isLoading;
    /**
     * Wall-clock milliseconds of the last successful load; 0 means no load has succeeded, so any
     * freshness check fails.
     */
    private long loadTime = 0;
    private long timeRemaining;
    private Context context;
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Every callback site checks for null, so running without a listener is allowed.
     */
    @Nullable
    private AppRewardedAdListener rewardedAdListener;
    /**
     * Label sent with every listener callback, rebuilt on each real load from the ad type and
     * price tier.
     */
    private String adTypeAndPriceType = "";
    private String mPriceType = "";
    /**
     * Error text of the last failed load, cleared when a new request starts and included in the
     * final failure report.
     */
    private String adErrorMsg = "";

    /**
     * Set by showRewardedVideo on every call, including calls with a null activity.
     */
    Activity mActivityContext;

    public AppRewardedInterstitialAdManager(Context context) {
        this.context = context;
    }

    /**
     * Failed attempts in the current retry chain: 1 and 2 pick the next tier, 3 triggers the final
     * failure, and success forces it to 4.
     */
    int tryAgain = 0;


    /**
     * Messages are handled on the looper of the thread that built this manager, so listener calls
     * land there. Message 19 reports failure, 20 retries, and 21 and 22 report success.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // Final failure reports the stored label and last error, then resets the counter
                // so the next load starts a fresh chain.
                case 19:
                    Log.d(TAG, "第三次拉取失败结果");
                    if (rewardedAdListener != null) {
                        rewardedAdListener.fetchAdError(adTypeAndPriceType, adTypeAndPriceType + "  " + adErrorMsg, mIsPreloading, networkName);
                    }
                    tryAgain = 0;
                    break;
                case 20: //拉取三次
                    // Messages posted with sendEmptyMessageDelayed carry no obj, so unboxing null
                    // throws and the code falls back to 0, taking the non-3 branches.
                    int errorCode = 0;
                    try {
                        errorCode = (int) msg.obj;
                    } catch (Throwable throwable) {
                        errorCode = 0;
                    }
                    // Example with code 3 each time: the first failure makes the counter 1 and
                    // tier M is tried, the second makes it 2 and tier L is tried, and the third
                    // makes it 3 and reaches the default branch. Other codes try H, then M.
                    tryAgain++;

                    switch (tryAgain) {
                        case 1:
                            if (errorCode == 3) {
                                Log.d(TAG, "adMobAds load ad  重试第一次 拉取中价广告 adType " + AdType.INTERSTITIAL_REWARDED + " PriceType" + PriceType.M + " tryAgain  " + tryAgain);
                                // If an ad arrived in the meantime, no request is made; message 22
                                // reports the cached ad as a success instead.
                                if (rewardedInterstitialAd == null) {
                                    loadRewardedAd(PriceType.M, mIsUseSingleMediation, mIsPreloading);//拉取中价广告
                                } else {
                                    handler.sendEmptyMessageDelayed(22, 100);
                                }
                            } else {
                                Log.d(TAG, "adMobAds load ad  重试第一次 拉取中价广告 adType " + AdType.INTERSTITIAL_REWARDED + " PriceType" + PriceType.H + " tryAgain  " + tryAgain);
                                if (rewardedInterstitialAd == null) {
                                    loadRewardedAd(PriceType.H, mIsUseSingleMediation, mIsPreloading);//拉取高价广告
                                } else {
                                    handler.sendEmptyMessageDelayed(22, 100);
                                }
                            }

                            break;
                        case 2:
                            if (errorCode == 3) {
                                Log.d(TAG, "adMobAds load ad  重试第二次 拉取中价广告 adType " + AdType.INTERSTITIAL_REWARDED + " PriceType" + PriceType.L + " tryAgain  " + tryAgain);
                                if (rewardedInterstitialAd == null) {
                                    loadRewardedAd(PriceType.L, mIsUseSingleMediation, mIsPreloading);//拉取低价广告
                                } else {
                                    handler.sendEmptyMessageDelayed(22, 100);
                                }
                            } else {
                                Log.d(TAG, "adMobAds load ad  重试第二次 拉取中价广告 adType " + AdType.INTERSTITIAL_REWARDED + " PriceType" + PriceType.H + " tryAgain  " + tryAgain);
                                if (rewardedInterstitialAd == null) {
                                    loadRewardedAd(PriceType.M, mIsUseSingleMediation, mIsPreloading);//拉取中价广告
                                } else {
                                    handler.sendEmptyMessageDelayed(22, 100);
                                }
                            }
                            break;
                        default:
                            // Third failure in a row: message 19 sends the final error report
                            // instead of another load.
                            handler.sendEmptyMessageDelayed(19, 100);
                            break;
                    }

                    Log.d(TAG, "==     开始重试拉取广告  tryAgain " + tryAgain);
                    break;
                case 21: //广告拉取成功
                    Log.d(TAG, "==21广告拉取成功  tryAgain " + tryAgain);
                    // Using 4 rather than 0 keeps the counter above 2, so the next load at tier H
                    // resets it at the start of loadRewardedAd.
                    tryAgain = 4;
                    if (rewardedAdListener != null) {
                        rewardedAdListener.fetchAdSuccess(adTypeAndPriceType, true, mIsPreloading, networkName);
                    }
                    break;
                case 22: //广告已填充
                    Log.d(TAG, "==22广告已填充  tryAgain " + tryAgain);
                    tryAgain = 4;
                    if (rewardedAdListener != null) {
                        rewardedAdListener.fetchAdSuccess(adTypeAndPriceType, true, mIsPreloading, networkName);
                    }
                    break;
            }
        }

    };

    /**
     * Expects a non-null cached ad, which showRewardedVideo checks first. A null activity is
     * reported through message 19 as a fetch error instead of being shown.
     */
    private void showVideoAd(Activity activity) {
        if (activity == null) {
            handler.sendEmptyMessageDelayed(19, 100);
            return;
        }
        // Callbacks are attached before show so that no event from this presentation is missed.
        rewardedInterstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    /** Called when ad is dismissed. */
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Don't forget to set the ad reference to null so you
                        // don't show the ad a second time.
                        Log.d(TAG, "t3==  onAdDismissedFullScreenContent 当广告被驳回时调用");
                        // Clearing the reference makes isAdAvailable false, so this ad object is
                        // not shown twice and the next loadRewardedAd issues a real request.
                        rewardedInterstitialAd = null;
                        mPriceType = "";
                        // Dismissal also resets the retry counter; a failed show below clears the
                        // ad but leaves the counter unchanged.
                        tryAgain = 0;
                        if (rewardedAdListener != null) {
                            rewardedAdListener.closeAd(adTypeAndPriceType, mIsPreloading, networkName);
                        }
                    }

                    /** Called when ad fails to show. */
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Don't forget to set the ad reference to null so you
                        // don't show the ad a second time.
                        Log.d(TAG, "t3== onAdFailedToShowFullScreenContent  广告无法显示时调用。AdError  ");
                        rewardedInterstitialAd = null;
                        mPriceType = "";
                        if (rewardedAdListener != null) {
                            rewardedAdListener.showAdMobError(adTypeAndPriceType, mIsPreloading, networkName);
                        }
                    }

                    /** Called when ad is shown. */
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "t3== onAdShowedFullScreenContent  显示广告时调用");
                        if (null != rewardedAdListener) {
                            rewardedAdListener.showAdMobSuccess(adTypeAndPriceType, mIsPreloading, networkName);
                        }
                    }
                });
        rewardedInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {

                try {
                    // Revenue fields go to the listener as strings; the value is in micros, so
                    // 1500000 means 1.5 units of the reported currency.
                    Bundle params = new Bundle();
                    params.putString("valuemicros", String.valueOf(adValue.getValueMicros()));
                    params.putString("currency", adValue.getCurrencyCode());
                    params.putString("precision", String.valueOf(adValue.getPrecisionType()));
                    params.putString("adunitid", AD_UNIT_ID);
                    params.putString("network", rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName());
                    // The adapter class name from this response replaces networkName, so this and
                    // later callbacks carry the network that served the ad.
                    networkName=rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName();

                    if (null != rewardedAdListener) {
                        // Any exception while building the report is dropped, and the listener
                        // then gets no call for this paid event.
                        rewardedAdListener.onPaidEvent(adTypeAndPriceType, "paid_ad_impression", params, mIsPreloading, networkName);
                    }
                } catch (Throwable ignored) {
                }


            }
        });
        rewardedInterstitialAd.show(activity, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // Handle the reward.
                int rewardAmount = rewardItem.getAmount();
                String rewardType = rewardItem.getType();
                Log.d(TAG, "t3== onUserEarnedReward 用户获取奖励 .rewardItem " + rewardAmount + " rewardType  " + rewardType);
                // Reward amount and type are forwarded as one formatted string, not as separate
                // values.
                if (null != rewardedAdListener) rewardedAdListener.onUserEarnedReward(adTypeAndPriceType, "rewardAmount " + rewardAmount + " rewardType  " + rewardType, mIsPreloading, networkName);
            }
        });
    }

    /**
     * Example with numHours 1: the limit is 3,600,000 ms, so an ad loaded 59 minutes (3,540,000
     * ms) ago passes and one loaded 61 minutes ago fails.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Saved from the latest load call so that handler retries reuse the same mediation mode and
     * preloading flag.
     */
    private int mIsUseSingleMediation;
    private boolean mIsPreloading;

    public AppRewardedInterstitialAdManager.AppRewardedAdListener getRewardedAdListener() {
        return rewardedAdListener;
    }

    public RewardedInterstitialAd getRewardedInterstitialAd() {
        return rewardedInterstitialAd;
    }

    public boolean isAdAvailable() {
        // If no load has ever succeeded, loadTime is still 0, so an ad injected through
        // setRewardedInterstitialAd is reported unavailable.
        return rewardedInterstitialAd != null && wasLoadTimeLessThanNHoursAgo(1);
    }

    /**
     * Adapter class name from the last paid event; empty until the first one arrives.
     */
    String networkName="";
    public void loadRewardedAd(
            PriceType priceType, int isUseSingleMediation, boolean isPreloading) {
        // The flags are saved even when no request follows, so later callbacks report the values
        // from the latest call.
        mIsPreloading = isPreloading;
        mIsUseSingleMediation = isUseSingleMediation;
        if (!isAdAvailable()) {
            adErrorMsg = "";
            mPriceType = priceType.priceType;
            this.adTypeAndPriceType = AdType.INTERSTITIAL_REWARDED + "__" + priceType.priceType;
            this.AD_UNIT_ID = AdManager.getInstance().getAdIdInfo(AdType.INTERSTITIAL_REWARDED, priceType);
            Log.d(TAG, " 拉取广告 loadAd adType " + AdType.INTERSTITIAL_REWARDED + " PriceType  " + priceType.priceType + " AD_UNIT_ID " + AD_UNIT_ID);
            // A new chain at tier H after a finished chain or a success (counter above 2) starts
            // the count again; a retry at M or L keeps the counter so the chain advances.
            if (tryAgain > 2 && PriceType.H.priceType.equals(priceType.priceType)) { //重试结束后重新拉取高价广告时，重置重试次数
                tryAgain = 0;
            }

            isLoading = true;
            try {
                // Each attempt builds a plain request with no extra targeting.
                AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
                RewardedInterstitialAd.load(
                        context,
                        AD_UNIT_ID,
                        request,
                        new RewardedInterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull RewardedInterstitialAd ad) {
                                Log.i(TAG, "== onAdLoaded   拉取成功  adType " + AdType.INTERSTITIAL_REWARDED + " PriceType  " + priceType.priceType);
                                // The ad and its timestamp are cached before message 21 reports
                                // success 500 ms later.
                                rewardedInterstitialAd = ad;
                                loadTime = (new Date()).getTime();
                                isLoading = false;
                                handler.sendEmptyMessageDelayed(21, 500);
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                Log.d(TAG, "t3== onAdFailedToLoad" + adError.getMessage());
                                rewardedInterstitialAd = null;
                                mPriceType = "";
                                isLoading = false;
                                String error =
                                        String.format(
                                                "domain: %s, code: %d, message: %s",
                                                adError.getDomain(), adError.getCode(), adError.getMessage());

                                Log.i(TAG, "== onAdFailedToLoad 拉取失败  adType " + AdType.INTERSTITIAL_REWARDED + " PriceType  " + priceType.priceType + " error: " + error);
                                adErrorMsg = error;
                                // The error code travels in obj so the retry step can choose the
                                // next tier; with mIsUseSingleMediation equal to 1, the failure
                                // skips retries and goes straight to the final report.
                                Message message =new Message();
                                message.obj=adError.getCode();
                                if(mIsUseSingleMediation ==1){
                                    message.what=19;
                                    handler.sendMessageDelayed(message,100);
                                }else{
                                    message.what=20;
                                    handler.sendMessageDelayed(message,100);
                                }


                            }
                        });
            } catch (Throwable t) {
                // If building or starting the request throws, message 20 is sent without a code,
                // so the retry step treats it as code 0.
                isLoading = false;
                Log.d(TAG, "t3== AdManagerAdRequest 加载失败");
                handler.sendEmptyMessageDelayed(20, 100);
            }
        } else {
            // A fresh cached ad short-circuits the load: nothing is requested, and message 22
            // reports success after 500 ms, using the label from the earlier load.
            isLoading = false;
            Log.i(TAG, "==  广告已填充  adType " + AdType.INTERSTITIAL_REWARDED + " PriceType  " + priceType.priceType + " RewardedAd ");
            handler.sendEmptyMessageDelayed(22, 500);
        }

    }

    /**
     * Returns this so calls can be chained after construction.
     */
    public AppRewardedInterstitialAdManager setRewardedAdListener(@Nullable AppRewardedAdListener rewardedAdListener) {
        this.rewardedAdListener = rewardedAdListener;
        return this;
    }

    /**
     * Replaces the cached ad without touching loadTime, which still decides freshness.
     */
    public void setRewardedInterstitialAd(RewardedInterstitialAd rewardedAd) {
        this.rewardedInterstitialAd = rewardedAd;
    }

    /**
     * Shows only a fresh cached ad; otherwise it reports a show error to the listener and does not
     * start a load itself.
     */
    public void showRewardedVideo(@Nullable Activity activity) {
        mActivityContext = activity;
        if (isAdAvailable()) {
            Log.d(TAG, "showRewardedVideo mPriceType " + mPriceType);
            showVideoAd(mActivityContext);
        } else {
            Log.e(TAG, "== rewardedAd showRewardedVideo  Ad did not load  PriceType " + PriceType.H);
            Log.e(TAG, "== showRewardedVideo loadAd  广告无填充 预加载下一个广告  PriceType " + PriceType.H);
            if (null != rewardedAdListener) {
                rewardedAdListener.showAdMobError(adTypeAndPriceType, mIsPreloading, networkName);
            }
        }
    }

    /**
     * Each callback receives the tier label, the preloading flag from the latest load call, and
     * the current network name.
     */
    public interface AppRewardedAdListener {
        void fetchAdSuccess(String mAdType, boolean isRewardedAd, boolean isPreloading, String networkName);//拉取广告成功

        void fetchAdError(String mAdType, String adError, boolean isPreloading, String networkName);//拉取广告失败

        void showAdMobError(String mAdType, boolean isPreloading, String networkName);//广告无法显示

        void showAdMobSuccess(String mAdType, boolean isPreloading, String networkName);//广告显示成功

        void closeAd(String mAdType, boolean isPreloading, String networkName);//关闭广告

        void onUserEarnedReward(String mAdType, String rewardInfo, boolean isPreloading, String networkName);        //获取奖励

        void onAdClicked(String mAdType, boolean isPreloading, String networkName);

        void onRewardedVideoStarted(String mAdType, boolean isPreloading, String networkName);

        void onRewardedVideoCompleted(String mAdType, boolean isPreloading, String networkName);

        void onPaidEvent(String mAdType, String eventName, Bundle params, boolean isPreloading, String networkName);
    }
}
