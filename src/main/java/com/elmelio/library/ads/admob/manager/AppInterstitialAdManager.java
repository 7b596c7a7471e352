/*
 * Loads and shows one Google Mobile Ads interstitial, trying another price tier when a load fails
 * and reporting results to a single listener. loadAd looks up an ad unit for the requested tier
 * and starts an SDK load. The SDK callbacks do not call the listener themselves: they post
 * numbered messages to the handler, which holds the retry and result logic. A failed load is
 * retried up to twice with a tier chosen from the failure code, unless single-mediation mode is
 * set. The cycle ends in message 21 or 22 (success) or 19 (failure), and loadAd, the handler and
 * the full-screen callbacks all share the loaded ad, its load time, the loading flag and the retry
 * counter.
 */
package com.elmelio.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AppInterstitialAdManager {

    public String TAG = "==AppInterstitialAdManager";
    /**
     * Ad unit of the tier being loaded; it is rewritten on every load, including each retry.
     */
    String AD_UNIT_ID;

    private Activity mContext;      //上下文

    /**
     * The loaded ad, or null. It is set in onAdLoaded and cleared on load failure, on dismissal
     * and on show failure, so a shown ad is never shown again.
     */
    private InterstitialAd mInterstitialAd;

    private AppInterstitialAdListener interstitialAdListener;
    /**
     * Label made of the ad type, two underscores and the tier's priceType, passed to every
     * listener call; it stays empty until the first real load starts.
     */
    private String adTypeAndPriceType = "";
    /**
     * Text of the last load error; it is cleared at each new load and appended to the fetchAdError
     * message.
     */
    private String adErrorMsg= "";
    /**
     * Wall-clock millis of the last successful load, 0 before any; isAdAvailable also requires a
     * non-null ad, so the 0 never makes an ad count as fresh.
     */
    private long loadTime = 0;
    /**
     * Retry counter of the current load cycle: 1 and 2 pick the retry tier in the handler, 3 means
     * retries are used up, and 4 marks a finished cycle.
     */
    int tryAgain = 0;

    /**
     * True while an SDK load is in flight, so loadAd starts at most one load at a time; every
     * result message clears it.
     */
    public boolean isLoadingAds = false;

    /**
     * 是否预加载
     */
    private boolean mIsPreloading;
    private int mIsUseSingleMediation; //为 1 时拉取失败不再重试
    /**
     * 是否准备好广告
     *
     * @return true , 准备好广告
     */
    public boolean isAdAvailable() {
        // Example: an ad loaded 30 minutes ago is 1,800,000 ms old, under the 3,600,000 ms limit,
        // so it is available; after 61 minutes it is not, and loadAd fetches a new one.
        return mInterstitialAd != null
                && wasLoadTimeLessThanNHoursAgo(1);
    }

    public AppInterstitialAdManager(Activity context) {
        this.mContext = context;
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long hour) {
        // Compares the milliseconds elapsed since loadTime with hour times 3,600,000; a negative
        // difference also counts as recent.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hour));
    }

    public AppInterstitialAdListener getInterstitialAdListener() {
        return interstitialAdListener;
    }

    public boolean ismIsPreloading() {
        return mIsPreloading;
    }

    /**
     * Mediation adapter class name from the last load's response info, passed to listener calls;
     * after a failure it is empty when the response info can't be read.
     */
    String networkName = "";
    long requestId = (new Date()).getTime();

    /**
     * 拉取广告
     *
     * @param priceType
     * @param mIsUseSingleMediation
     * @param mIsPreloading
     */
    public void loadAd(final PriceType priceType, int mIsUseSingleMediation, boolean mIsPreloading) {
        // Stored on the instance because the handler reads them back and passes the same values
        // into each retry.
        this.mIsUseSingleMediation = mIsUseSingleMediation;
        this.mIsPreloading = mIsPreloading;
        try {
            // A fresh cached ad skips the load and is reported through message 22 instead.
            if (!isAdAvailable()) {
                // A call during an in-flight load is dropped with no callback; the caller hears
                // only the outcome of the running load.
                if(isLoadingAds){
                    return;
                }
                isLoadingAds = true;
                adErrorMsg = "";
                adTypeAndPriceType = AdType.INTERSTITIAL + "__" + priceType.priceType;
                // The ad unit for this tier comes from the shared AdManager singleton.
                AD_UNIT_ID = AdManager.getInstance().getAdIdInfo(AdType.INTERSTITIAL, priceType);
                Log.d(TAG, " adMobAds 拉取广告 loadAd adType " + AdType.INTERSTITIAL + " PriceType  "+ priceType.priceType+" AD_UNIT_ID " + AD_UNIT_ID + "" + " mIsPreloading " + this.mIsPreloading);

                // tryAgain stays at 4 after a finished cycle and is reset here, when a new
                // request starts, or when an ad is dismissed. Retries inside a cycle keep it at 1 or 2.
                if (tryAgain > 2) {
                    tryAgain = 0;
                }

                long l1 = (new Date()).getTime();
                requestId = (new Date()).getTime();

                AdRequest request = new AdRequest.Builder().build();

                // Results arrive asynchronously, and both callbacks only post messages, so state
                // changes and listener calls happen in handleMessage.
                InterstitialAd.load(mContext, AD_UNIT_ID, request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        loadTime = (new Date()).getTime();
                        if (interstitialAd != null) {
                            try {
                                networkName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                            } catch (Throwable e) {

                            }
                        }
                        Log.i(TAG, "adMobAds== InterstitialAd  onAdLoaded 拉取成功  adType " + AdType.INTERSTITIAL + " PriceType  "+ priceType.priceType+" InterstitialAd  mIsPreloading " + AppInterstitialAdManager.this.mIsPreloading+" networkName "+networkName);
                        // Message 21, posted after 500 ms, reports a newly loaded ad. If reading
                        // the network name above throws, the previous name is kept.
                        handler.sendEmptyMessageDelayed(21, 500);
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, "adMobAds == InterstitialAd onAdFailedToLoad ");
                        try {
                            // This error text is later appended to fetchAdError's message; any
                            // failure here leaves adErrorMsg empty.
                            String errorMessage = String.format(
                                    "domain: %s, code: %d, message: %s",
                                    loadAdError.getDomain(),
                                    loadAdError.getCode(),
                                    loadAdError.getMessage());
                            adErrorMsg = errorMessage;
                        } catch (Throwable e) {
                        }


                        networkName = "";
                        try {
                            networkName = loadAdError.getResponseInfo().getMediationAdapterClassName();
                        } catch (Throwable e) {
                        }

                        try {
                            if(AppInterstitialAdManager.this.mIsPreloading) {
                                Log.d(TAG, "adMobAds == onAdFailedToLoad 预加载失败  adType " + AdType.INTERSTITIAL + " PriceType  "+ priceType.priceType + " error: " + adErrorMsg + " mIsPreloading " + AppInterstitialAdManager.this.mIsPreloading+" networkName "+networkName);
                            }else {
                                Log.d(TAG, "adMobAds == onAdFailedToLoad 拉取失败  adType " + AdType.INTERSTITIAL + " PriceType  "+ priceType.priceType + " error: " + adErrorMsg + " mIsPreloading " + AppInterstitialAdManager.this.mIsPreloading+" networkName "+networkName);
                            }
                        } catch (Throwable e) {
                        }

                        // The error code travels in msg.obj so that the retry step can pick the
                        // next tier from it.
                        Message message = new Message();
                        message.obj = loadAdError.getCode();
                        // When single mediation is 1, the failure goes straight to message 19 and
                        // no other tier is tried.
                        if(AppInterstitialAdManager.this.mIsUseSingleMediation ==1){
                            message.what = 19;
                            handler.sendMessageDelayed(message, 100);
                        }else {
                            message.what = 20;
                            handler.sendMessageDelayed(message, 100);
                        }

                        // Cleared right away, before the 100 ms message runs, so the retry step
                        // finds no cached ad and really loads.
                        mInterstitialAd = null;
                    }

                });

            } else {
                // Reset here because message 22 ends the request without any SDK call.
                isLoadingAds = false;
                Log.i(TAG, "adMobAds==  广告已填充  adType " + AdType.INTERSTITIAL + " PriceType  "+ priceType.priceType+" InterstitialAd  mIsPreloading " + this.mIsPreloading);
                handler.sendEmptyMessage(22);
            }
        } catch (Throwable e) {
            Log.i(TAG, "adMobAds==  出现异常  adType " + AdType.INTERSTITIAL + " PriceType  "+ priceType.priceType+" InterstitialAd  mIsPreloading " + this.mIsPreloading);
            // Any exception while starting the load is reported through message 19, with no
            // retries.
            handler.sendEmptyMessageDelayed(19, 100);
        }

    }

    /**
     * Built with the no-argument constructor, so it runs messages on the Looper of the thread that
     * creates the manager. Codes 20 (retry), 21 (new ad), 22 (cached ad) and 19 (final failure)
     * drive the whole cycle.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int errorCode = 0;
            switch (msg.what) {
                case 20:
                    try {
                        // If msg.obj is missing or not an Integer, the code stays 0 and the
                        // branches for codes other than 3 are taken.
                        errorCode = (Integer) msg.obj;
                    } catch (Throwable e) {
                    }
                    //  拉取广告失败，按重试次数换价格重新拉取
                    tryAgain++;
                    // Cleared before loadAd is called, otherwise its in-flight guard would drop
                    // the retry.
                    isLoadingAds = false;
                    // Gives 2^min(2, tryAgain) seconds, so 2 s on the first retry and 4 s on the
                    // second, as printed in the log lines.
                    int millis = (int) Math.pow(2d, (double) Math.min(2, tryAgain));
                    long staTime = TimeUnit.SECONDS.toMillis((long) millis);

                    // Tier trace: a first failure with code 3 retries M, otherwise H; a second
                    // failure with code 3 retries L, otherwise M; a third failure posts message
                    // 19.
                    if (tryAgain == 1) {
                        if (errorCode == 3) {
                            //  广告为中价
                            Log.d(TAG, "adMobAds load ad  重试第一次 拉取中价广告 adType " + String.valueOf(AdType.INTERSTITIAL) + " PriceType" + PriceType.M + " tryAgain  " + tryAgain + " mIsPreloading " + mIsPreloading + " 延时触发 " + staTime);
                            // An ad that arrived in the meantime is reported through message 22
                            // instead of starting another load.
                            if (mInterstitialAd == null) {
                                loadAd(PriceType.M, mIsUseSingleMediation, mIsPreloading);
                            } else {
                                //  已有缓存则回调成功
                                handler.sendEmptyMessageDelayed(22, 100);

                            }
                        } else {
                            //  广告为高价
                            Log.d(TAG, "adMobAds load ad  重试第一次 拉取中价广告 adType " + String.valueOf(AdType.INTERSTITIAL) + " PriceType" + PriceType.H + " tryAgain  " + tryAgain + " mIsPreloading " + mIsPreloading + " 延时触发 " + staTime);
                            if (mInterstitialAd == null) {
                                loadAd(PriceType.H, mIsUseSingleMediation, mIsPreloading);
                            } else {
                                //  已有缓存则回调成功
                                handler.sendEmptyMessageDelayed(22, 100);

                            }
                        }

                    } else if (tryAgain == 2) {

                        if (errorCode == 3) {
                            //  广告为低价
                            Log.d(TAG, "adMobAds load ad  重试第二次 拉取中价广告 adType " + String.valueOf(AdType.INTERSTITIAL) + " PriceType" + PriceType.L + " tryAgain  " + tryAgain + " mIsPreloading " + mIsPreloading + " 延时触发 " + staTime);
                            if (mInterstitialAd == null) {
                                loadAd(PriceType.L, mIsUseSingleMediation, mIsPreloading);
                            } else {
                                //  已有缓存则回调成功
                                handler.sendEmptyMessageDelayed(22, 100);

                            }
                        } else {
                            Log.d(TAG, "adMobAds load ad  重试第二次 拉取中价广告 adType " + AdType.INTERSTITIAL + " PriceType" + PriceType.H + " tryAgain  " + tryAgain + " mIsPreloading " + mIsPreloading + " 延时触发 " + staTime);
                            //  广告为中价
                            if (mInterstitialAd == null) {
                                loadAd(PriceType.M, mIsUseSingleMediation, mIsPreloading);
                            } else {
                                //  已有缓存则回调成功
                                handler.sendEmptyMessageDelayed(22, 100);
                            }
                        }

                    } else {
                        //  重试次数用完，回调失败
                        handler.sendEmptyMessageDelayed(19, 100);
                    }
                    Log.d(TAG, "adMobAds==     开始重试拉取广告  tryAgain " + tryAgain + " mIsPreloading " + mIsPreloading);
                    break;
                case 21:
                    if(mIsPreloading){
                        Log.d(TAG, "adMobAds==21 预加载刮宫成功  tryAgain " + tryAgain + " mIsPreloading " + mIsPreloading);
                    }else {
                        Log.d(TAG, "adMobAds==21 广告拉取成功  tryAgain " + tryAgain + " mIsPreloading " + mIsPreloading);
                    }
                    isLoadingAds = false;
                    //  拉取广告成功回调
                    if (interstitialAdListener != null) {
                        // true marks a newly loaded ad, as opposed to the cached-ad path in case
                        // 22, which passes false.
                        interstitialAdListener.fetchAdSuccess(adTypeAndPriceType, true, mIsPreloading, networkName);
                    }
                    //  结束重试
                    tryAgain = 4;
                    break;
                case 22:
                    if(mIsPreloading){
                        Log.d(TAG, "adMobAds==22 广告已填充  tryAgain " + tryAgain + " mIsPreloading " + mIsPreloading);
                    }else {
                        Log.d(TAG, "adMobAds==22 广告已填充  tryAgain " + tryAgain + " mIsPreloading " + mIsPreloading);
                    }
                    //  拉取广告成功回调
                    isLoadingAds = false;
                    if (interstitialAdListener != null) {
                        interstitialAdListener.fetchAdSuccess(adTypeAndPriceType, false, mIsPreloading, networkName);
                    }
                    //  结束重试
                    tryAgain = 4;
                    break;
                case 19:
                    Log.d(TAG, "adMobAds 第三次拉取失败结果 mIsPreloading " + mIsPreloading);
                    isLoadingAds = false;
                    //  拉取广告失败回调
                    if (interstitialAdListener != null) {
                        // The error text puts the label before the stored SDK error, which is
                        // empty when the failure came from an exception in loadAd.
                        interstitialAdListener.fetchAdError(adTypeAndPriceType, adTypeAndPriceType + "  " + adErrorMsg, mIsPreloading, networkName);
                    }
                    //  结束重试
                    tryAgain = 4;
                    break;
            }
        }

    };

    /**
     * 回调监听器
     */
    public AppInterstitialAdManager setInterstitialAdListener(AppInterstitialAdListener listener) {
        // Only one listener is held, and setting another replaces it; returns this so calls can be
        // chained.
        this.interstitialAdListener = listener;
        return this;
    }
    /**
     * Changes the flag reported in callbacks; the next loadAd call sets it again from its
     * argument.
     */
    public void setmIsPreloading(boolean mIsPreloading) {
        this.mIsPreloading = mIsPreloading;
    }

    //  设置全屏回调
    private void setFullScreenContentCallback(@NonNull InterstitialAd interstitialAd){
        // Attached just before each show, so these callbacks act on the ad about to be displayed.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                try {
                    // Called when fullscreen content is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    mInterstitialAd = null;
                    // Setting tryAgain to 0 below lets the next loadAd start a full retry cycle
                    // from the first tier.
                    Log.d(TAG, "adMobAds == InterstitialAd onAdDismissedFullScreenContent   SDK完成显示的广告  mIsPreloading " + mIsPreloading+" networkName "+networkName);
                    //  关闭广告回调
                    tryAgain = 0;
                    if (interstitialAdListener != null) {
                        interstitialAdListener.closeAd(adTypeAndPriceType, networkName);
                    }
                }catch (Throwable e){}

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                try {
                    // Called when fullscreen content failed to show.
                    // 无法显示全屏内容时调用。adError.
                    // Set the ad reference to null so you don't show the ad a second time.
                    mInterstitialAd = null;
                    Log.d(TAG, "adMobAds == InterstitialAd onAdFailedToShowFullScreenContent  无法显示全屏内容时调用。adError . mIsPreloading " + mIsPreloading+" networkName "+networkName);
                    if (interstitialAdListener != null) {
                        // Reported the same way as a missing ad in showInterstitial; no reload is
                        // started here.
                        interstitialAdListener.showAdMobError(adTypeAndPriceType, networkName);
                    }
                }catch (Throwable e){}
            }

            @Override
            public void onAdShowedFullScreenContent() {
                try {
                    // Called when fullscreen content is shown.
                    Log.d(TAG, "adMobAds==  InterstitialAd onAdShowedFullScreenContent  显示全屏内容时调用  Called when fullscreen content is shown. mIsPreloading " + mIsPreloading+" networkName "+networkName);

                    if (interstitialAdListener != null) {
                        interstitialAdListener.showAdMobSuccess(adTypeAndPriceType, networkName);
                    }

                    //  修改广告加载状态
                    isLoadingAds = false;
                }catch (Throwable e){}

            }
        });
    }

    /**
     * 展示广告
     *
     * @param activity
     */
    public void showInterstitial(Activity activity) {
        // Show the ad if it's ready.
        if (isAdAvailable()) {
            try {
                // The callback must be attached before show so that dismissal or show failure
                // clears the cached ad; errors in either step are swallowed with no listener call.
                setFullScreenContentCallback(mInterstitialAd);
            } catch (Throwable e) {
            }

            try {
                mInterstitialAd.show(activity);
            } catch (Throwable e) {
            }

        } else {

            // Without an available ad nothing is loaded here, and the caller learns of it only
            // through showAdMobError.
            Log.e(TAG,"adMobAds == InterstitialAd showInterstitial  Ad did not load  PriceType " + PriceType.H);
            Log.e(TAG, "adMobAds == InterstitialAd loadAd  广告无填充 预加载下一个广告  PriceType " + PriceType.H);
            //  触发广告展示失败回调
            try{
                if (interstitialAdListener!=null){
                    interstitialAdListener.showAdMobError(adTypeAndPriceType, networkName);
                }
            }catch (Throwable e){

            }

        }

    }

    /// 插屏广告回调
    public interface AppInterstitialAdListener {
        /// 广告展示错误
        void showAdMobError(String adTypeAndPriceType, String networkName);
        /// 广告展示成功
        void showAdMobSuccess(String adTypeAndPriceType, String networkName);

        /**
         * 关闭广告
         */
        void closeAd(String adTypeAndPriceType, String networkName);

        /**
         * 根据价格类型拉取广告成功回调
         *
         * @param isTimeOutLoad true 为新拉取成功，false 为已有填充
         */
        void fetchAdSuccess(String adTypeAndPriceType, boolean isTimeOutLoad, boolean mIsPreloading, String networkName);

        /**
         * 根据价格类型拉取广告失败回调
         */
        void fetchAdError(String adTypeAndPriceType, String error, boolean mIsPreloading, String networkName);

        /**
         * 点击广告事件
         */
        void onAdClicked(String adTypeAndPriceType,String networkName);

        /**
         * 收益回调
         */
        void onPaidEvent(String adTypeAndPriceType,String networkName, Bundle bundle, boolean mIsPreloading, String adnType);
    }
}
