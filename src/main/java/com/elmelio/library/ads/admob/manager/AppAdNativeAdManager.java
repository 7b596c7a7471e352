/*
 * Loads AdMob native ads through the Google Mobile Ads AdLoader and shows them in a
 * caller-supplied FrameLayout. Each loadAd overload picks an ad unit id by price tier, builds a
 * fresh AdLoader and hands success and failure to a Handler with message codes. On failure the
 * Handler walks a fixed retry ladder of tiers and then reports the final error. On success it
 * renders the ad unless preloading, and it reports every load outcome on a LiveEventBus channel.
 * All state lives in instance fields and is overwritten by each loadAd call, such as the cached
 * ad, counters, retry step and video-finished flag, so one manager drives one slot at a time.
 */
package com.elmelio.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.elmelio.library.ads.admob.R;
import com.elmelio.library.ads.admob.bean.LoadAd;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Not thread-safe: the SDK callbacks and the Handler both mutate the same fields, and the
 * Handler's no-arg constructor binds it to the Looper of the constructing thread, so build this
 * manager on a thread that has a Looper, normally the main thread.
 */
public class AppAdNativeAdManager {
    public static final String TAG = "AppAdNativeAdManager";
    /**
     * Three ad unit ids ordered high, medium, low price tier; getAdIdInfo reads indexes 0, 1 and 2
     * and returns an empty id when fewer than three are present.
     */
    public String[] nativeAdId;
    private Activity mActivity;
    private NativeAd mNativeAd;
    /**
     * Filled only when loadAdsNum is above 1: it is replaced wholesale by the contents of
     * tempNativeAdList once the loader stops loading, after the previous entries are destroyed.
     */
    private List<NativeAd> nativeAdList = new ArrayList<>();
    /**
     * Collects ads from one multi-ad request as they arrive; cleared at the start of each request
     * that builds a loader.
     */
    private List<NativeAd> tempNativeAdList = new ArrayList<>();
    private FrameLayout mAdContainerView;

    /**
     * When 1, a failed load goes straight to the final error message 19 and skips the tier retry
     * ladder; any other value uses the ladder via message 20.
     */
    private int mIsUseSingleMediation;

    /**
     * Count of ads returned so far in the current multi-ad request, reset to 0 by each loadAd call
     * and used only for logging.
     */
    int num = 0;

    /**
     * When true, a successful load is cached and reported with isPreloading=true but not rendered
     * into the container.
     */
    private boolean mIsPreloading;

    private AppNativeAdListener appNativeAdListener;

    /**
     * Number of ads requested per load; 1 uses AdLoader.loadAd and keeps the result in mNativeAd,
     * larger values use AdLoader.loadAds and keep the results in nativeAdList.
     */
    private int loadAdsNum = 1;
    private boolean autoReUpdate = true;

    /**
     * Label such as NATIVE__ plus the tier's priceType string, rebuilt on every loadAd call and
     * passed to every listener callback and bus event.
     */
    private String adTypeAndPriceType = "";
    private int styleCode = 0;

    private String adErrorMsg = "";


    /**
     * Retry step: 0 for a fresh ladder, 1 and 2 for the two retries, then 4 once the ladder has
     * ended in success or final error. A high-tier loadAd only resets it to 0 when it is above 2.
     */
    int tryAgain = 0;

    /**
     * Both counters are reset per loadAd call so that only the first success or failure of a
     * request carries a real latency in its bus event.
     */
    int loadAdSuccessNum = 0;//成功次数
    int loadAdFailsNum = 0;//失败次数

    /**
     * Timestamp of the latest request, attached to each LoadAd event so listeners can group events
     * from one request.
     */
    long requestId = new Date().getTime();
    private AdLoader adLoader;
    /**
     * False while a native video is playing. While false, the container loadAd re-shows the cached
     * ad instead of requesting, the container-less loadAd does nothing, and upDAteNativeAd does
     * nothing.
     */
    boolean isPlayFinished = true;

    public AppAdNativeAdManager() {
        Log.d(TAG, "adMobAds   mAdView 实例化");
    }


    public AppAdNativeAdManager setAppNativeAdListener(AppNativeAdListener appNativeAdListener) {
        this.appNativeAdListener = appNativeAdListener;
        return this;
    }

    /**
     * Message codes: 20 runs one retry step, 19 reports the final failure, 21 handles a successful
     * load and 22 forwards a click. SDK callbacks post here so that rendering and listener calls
     * run on the Handler's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                //如果未加载成功去做新的加载
                case 20:
                    // The error code comes from msg.obj; if the cast fails it stays 0, which takes
                    // the non-3 branches below.
                    int errorCode = 0;
                    try {
                        errorCode = (int) msg.obj;
                    } catch (Throwable throwable) {
                    }
                    // Trace from a high-tier start: first failure makes tryAgain 1 and retries
                    // medium if the code was 3, otherwise high again. Second failure makes it 2
                    // and retries low if the code was 3, otherwise medium. Third failure makes it
                    // 3 and falls to message 19.
                    tryAgain++;
                    // The cached ad is cleared before each retry, so a later container loadAd
                    // cannot take the already-filled path with a stale ad.
                    mNativeAd = null;
                    if (tryAgain == 1) {
                        if (errorCode == 3) {
                            Log.d(TAG, "adMobAds load ad  重试第一次 拉取中价广告 tryAgain  " + tryAgain + " AdType " + String.valueOf(AdType.NATIVE) + " PriceType" + PriceType.M + " tryAgain  " + tryAgain + " mIsUseSingleMediation " + mIsUseSingleMediation);
                            try {
                                // Retries always use the container overload with the last stored
                                // container, even when the first request came through the
                                // container-less overload.
                                loadAd(nativeAdId, styleCode, mAdContainerView, mActivity, PriceType.M, mIsUseSingleMediation);
                            } catch (Throwable throwable) {
                            }
                        } else {
                            Log.d(TAG, "adMobAds load ad  重试第一次 拉取中价广告 tryAgain  " + tryAgain + " AdType " + String.valueOf(AdType.NATIVE) + " PriceType" + PriceType.H + " tryAgain  " + tryAgain + " mIsUseSingleMediation " + mIsUseSingleMediation);
                            try {
                                loadAd(nativeAdId, styleCode, mAdContainerView, mActivity, PriceType.H, mIsUseSingleMediation);
                            } catch (Throwable throwable) {
                            }
                        }
                    } else if (tryAgain == 2) {
                        if (errorCode == 3) {
                            Log.d(TAG, "adMobAds load ad  重试第二次 拉取中价广告 tryAgain  " + tryAgain + " AdType " + String.valueOf(AdType.NATIVE) + " PriceType" + PriceType.L + " tryAgain  " + tryAgain + " mIsUseSingleMediation " + mIsUseSingleMediation);
                            try {
                                loadAd(nativeAdId, styleCode, mAdContainerView, mActivity, PriceType.L, mIsUseSingleMediation);
                            } catch (Throwable throwable) {
                            }

                        } else {
                            Log.d(TAG, "adMobAds load ad  重试第二次 拉取中价广告 tryAgain  " + tryAgain + " AdType " + String.valueOf(AdType.NATIVE) + " PriceType" + PriceType.H + " tryAgain  " + tryAgain + " mIsUseSingleMediation " + mIsUseSingleMediation);
                            try {
                                loadAd(nativeAdId, styleCode, mAdContainerView, mActivity, PriceType.M, mIsUseSingleMediation);
                            } catch (Throwable throwable) {
                            }
                        }
                    } else {
                        // The 100 ms delay posts the final error separately rather than inline;
                        // tryAgain is then set to 4 by case 19.
                        handler.sendEmptyMessageDelayed(19, 100);
                    }

                    break;

                //第三次加载结果
                case 19:
                    Log.d(TAG, "adMobAds 第三次拉取失败结果");
                    if (appNativeAdListener != null) {
                        // The error text is the tier label followed by the last formatted domain,
                        // code and message stored by onAdFailedToLoad.
                        appNativeAdListener.fetchAdError(adTypeAndPriceType, adTypeAndPriceType + adErrorMsg, networkName);
                    }
                    // Setting 4 marks the ladder as finished, so the next high-tier loadAd resets
                    // it to 0 and a new request gets a full set of retries.
                    tryAgain = 4;
                    break;
                case 21:
                    if (mIsPreloading) {
                        Log.d(TAG, "adMobAds ==21 预加载原生广告成功" + "  tryAgain " + tryAgain + " mIsPreloading " + mIsPreloading + " mIsUseSingleMediation " + mIsUseSingleMediation);
                    } else {
                        Log.d(TAG, "adMobAds ==21 原生告拉取成功" + "  tryAgain " + tryAgain + " mIsPreloading " + mIsPreloading + " mIsUseSingleMediation " + mIsUseSingleMediation);
                    }
                    //显示广告
                    if (!mIsPreloading) {
                        // Renders the single cached ad into mAdContainerView. In multi-ad mode
                        // mNativeAd is not assigned by the load, so this renders whatever single
                        // ad was cached before, or reports showAdMobError if there is none.
                        showNativeAd(mActivity);
                    }
                    if (appNativeAdListener != null) {
                        appNativeAdListener.fetchAdSuccess(adTypeAndPriceType, networkName, mIsPreloading);
                    }
                    // Success also ends the ladder, so a later high-tier request starts again from
                    // step 0.
                    tryAgain = 4;
                    break;
                // Code 22 is handled here but is never posted by this class; clicks from the
                // container loadAd go to the listener directly through onAdClicked.
                case 22:
                    if (appNativeAdListener != null) {
                        appNativeAdListener.userOnClickAd(adTypeAndPriceType, networkName);
                    }
                    break;
            }
        }
    };

    /**
     * Maps a tier to its trimmed ad unit id by comparing priceType strings. For example, with ids
     * {"a ", "b", "c"} and tier M the result is "b". It returns "" when the array is null or
     * shorter than three, when the tier matches none of H, M or L, or when trimming throws on a
     * null entry.
     */
    public String getAdIdInfo(PriceType priceType) {
        String adUnitId = "";
        try {
            if (nativeAdId != null && nativeAdId.length >= 3) {
                if (PriceType.H.priceType.equals(priceType.priceType)) {
                    adUnitId = nativeAdId[0].trim();
                } else if (PriceType.M.priceType.equals(priceType.priceType)) {
                    adUnitId = nativeAdId[1].trim();
                } else if (PriceType.L.priceType.equals(priceType.priceType)) {
                    adUnitId = nativeAdId[2].trim();
                }
            }
        } catch (Throwable throwable) {
        }
        return adUnitId;
    }


    /**
     * Ad unit id of the latest request, set from getAdIdInfo before each loader is built.
     */
    String AD_UNIT_ID = "";

    /**
     * 加载广告（不设置广告容器）
     */
    public void loadAd(@NonNull String[] nativeAdId, int styleCode, Activity context, PriceType priceType, int isUseSingleMediation) throws Throwable {
        // Container-less variant: it stores the request context and resets per-request counters,
        // then loads only if no video is playing; otherwise it returns without any callback. It
        // does not set mAdContainerView, so a non-preloading success renders into whatever
        // container an earlier call stored.
        this.styleCode = styleCode;
        this.nativeAdId = nativeAdId;
        this.mActivity = context;
        mIsUseSingleMediation = isUseSingleMediation;
        adErrorMsg = "";
        adTypeAndPriceType = AdType.NATIVE + "__" + priceType.priceType;
        loadAdSuccessNum = 0;//成功次数
        loadAdFailsNum = 0;//失败次数
        num = 0;
        // An empty id from getAdIdInfo is passed to AdLoader.Builder unchanged; the SDK's failure
        // callback then drives the usual retry path.
        AD_UNIT_ID = getAdIdInfo(priceType);
        Log.d(TAG, "adMobAds  拉取广告 loadAd adType " + AdType.NATIVE + " PriceType  " + priceType.priceType + " AD_UNIT_ID " + AD_UNIT_ID);
        // Only a high-tier call after a finished ladder resets the step. Retries to M or L keep
        // their step so the ladder keeps going.
        if (tryAgain > 2 && PriceType.H.priceType.equals(priceType.priceType)) {
            tryAgain = 0;
        }
        // Start time for the latency reported with the first success or failure of this request.
        long timestampRqs = new Date().getTime();

        requestId = new Date().getTime();

        if (isPlayFinished) {
            if (tempNativeAdList != null && tempNativeAdList.size() > 0) {
                tempNativeAdList.clear();
                Log.d(TAG, "清空历史广告");
            }
            AdLoader.Builder tempBuilder = new AdLoader.Builder(mActivity, AD_UNIT_ID);

            // Video ads start with sound, because setStartMuted is false.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

            tempBuilder.withNativeAdOptions(adOptions);
            adLoader = tempBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAdt) {
                    // Multi-ad branch: each ad returned is buffered, and the visible list is
                    // swapped only once isLoading reports that the batch is complete, so readers
                    // of nativeAdList never see a half-filled batch.
                    if (loadAdsNum > 1) {
                        num++;
                        Log.d(TAG, "返回原生广告数量 " + num);
                        if (tempNativeAdList != null) {
                            tempNativeAdList.add(nativeAdt);
                        }
                        if (adLoader.isLoading()) {
                            Log.d(TAG, "AdLoader 仍在加载广告.");
                        } else {
                            Log.d(TAG, "AdLoader 已完成加载广告.");
                            //清空原生广告列表
                            if (nativeAdList != null && nativeAdList.size() > 0) {
                                // Old ads are destroyed before the list is cleared so their SDK
                                // resources are released; the buffered new ads are then copied in.
                                for (NativeAd ad : nativeAdList) {
                                    ad.destroy();
                                }
                            }
                            if (nativeAdList != null && nativeAdList.size() > 0) {
                                nativeAdList.clear();
                            }
                            if (nativeAdList != null) {
                                nativeAdList.addAll(tempNativeAdList);
                            }
                        }
                    } else {
                        // Single-ad branch: the previous cached ad is destroyed before being
                        // replaced, so only one live NativeAd is held.
                        if (mNativeAd != null) {
                            mNativeAd.destroy();
                        }
                        mNativeAd = nativeAdt;
                    }

                    Log.i(TAG, "adMobAds== native onAdLoaded 拉取成功  adType " + AdType.NATIVE + " PriceType  " + priceType.priceType + " native  networkName " + networkName);
                    long timestamp = new Date().getTime();
                    loadAdSuccessNum++;
                    // Latency example: a request at t=1000 ms that first returns at t=1350 ms
                    // reports 350; any further ads from the same request report 0.
                    if (loadAdSuccessNum <= 1) {
                        LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(AdType.NATIVE, priceType, adTypeAndPriceType, true, false, networkName, (timestamp - timestampRqs), requestId));
                    } else {
                        LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(AdType.NATIVE, priceType, adTypeAndPriceType, true, false, networkName, 0, requestId));
                    }
                    // Message 21 is posted once per ad returned, so a batch of three triggers the
                    // success handling three times.
                    handler.sendEmptyMessageDelayed(21, 10);

                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Builds the error text stored in adErrorMsg, which message 19 forwards to
                    // fetchAdError after the retries are used up.
                    String error =
                            String.format(
                                    "domain: %s, code: %d, message: %s",
                                    loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    adErrorMsg = error;
                    try {
                        // The adapter name comes from the error's response info; if that is null
                        // the old networkName is kept.
                        networkName = loadAdError.getResponseInfo().getMediationAdapterClassName();
                    } catch (Throwable throwable) {
                    }
                    Log.i(TAG, "adMobAds == native onAdFailedToLoad 加载失败  adType " + AdType.NATIVE + " PriceType  " + priceType.priceType + " adErrorMsg  " + adErrorMsg + " networkName " + networkName);
                    loadAdFailsNum++;
                    long timestamp = new Date().getTime();
                    if (loadAdFailsNum <= 1) {
                        LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(AdType.NATIVE, priceType, adTypeAndPriceType, false, false, networkName, (timestamp - timestampRqs), requestId));
                    } else {
                        LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(AdType.NATIVE, priceType, adTypeAndPriceType, false, false, networkName, 0, requestId));
                    }


                    // The SDK error code travels in msg.obj so that the retry step can choose the
                    // next tier based on it.
                    Message msg = new Message();
                    msg.obj = loadAdError.getCode();
                    if (mIsUseSingleMediation == 1) {
                        msg.what = 19;
                        handler.sendMessageDelayed(msg, 100);
                    } else {
                        msg.what = 20;
                        handler.sendMessageDelayed(msg, 100);
                    }
                }
            }).build();


            // Both overloads pick loadAds with a count or loadAd by loadAdsNum; that must match
            // the branch chosen in onNativeAdLoaded.
            if (loadAdsNum > 1) {
                Log.d(TAG, "一次拉取多个广告");
                adLoader.loadAds(new AdRequest.Builder().build(), loadAdsNum);
            } else {
                Log.d(TAG, "一次拉取单个广告");
                adLoader.loadAd(new AdRequest.Builder().build());
            }

        }

    }

    /**
     * Container variant, used by the retry ladder and by upDAteNativeAd. It stores the container
     * that is later rendered into by message 21 and the first showNativeAd overload.
     */
    public void loadAd(@NonNull String[] nativeAdId, int styleCode, @NonNull FrameLayout mAdContainerView, Activity context, PriceType priceType, int isUseSingleMediation) throws Throwable {
        this.styleCode = styleCode;
        this.nativeAdId = nativeAdId;
        this.mAdContainerView = mAdContainerView;
        this.mActivity = context;
        mIsUseSingleMediation = isUseSingleMediation;
        adErrorMsg = "";
        adTypeAndPriceType = AdType.NATIVE + "__" + priceType.priceType;
        loadAdSuccessNum = 0;//成功次数
        loadAdFailsNum = 0;//失败次数
        num = 0;
        AD_UNIT_ID = getAdIdInfo(priceType);
        Log.d(TAG, "adMobAds  拉取广告 loadAd adType " + AdType.NATIVE + " PriceType  " + priceType.priceType + " AD_UNIT_ID " + AD_UNIT_ID);
        if (tryAgain > 2 && PriceType.H.priceType.equals(priceType.priceType)) {
            tryAgain = 0;
        }
        long timestampRqs = new Date().getTime();

        requestId = new Date().getTime();
        // Evaluated as (mNativeAd != null && !upDAteNativeAd) || !isPlayFinished. With a cached ad
        // and refresh off, or while a video plays, no request is made and message 21 re-shows the
        // cached ad at once.
        if (mNativeAd != null && !upDAteNativeAd || !isPlayFinished) {
            Log.i(TAG, "adMobAds == native onAdFailedToLoad  已经填充  adType " + AdType.NATIVE + " PriceType  " + priceType.priceType + " adErrorMsg  " + adErrorMsg + " networkName " + networkName);
            handler.sendEmptyMessage(21);
        } else {
            // Otherwise a new loader is built with the same setup as the container-less overload.
            if (tempNativeAdList != null && tempNativeAdList.size() > 0) {
                tempNativeAdList.clear();
                Log.d(TAG, "清空历史广告");
            }
            AdLoader.Builder tempBuilder = new AdLoader.Builder(mActivity, AD_UNIT_ID);
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            tempBuilder.withNativeAdOptions(adOptions);
            adLoader = tempBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAdt) {
                    if (loadAdsNum > 1) {
                        num++;
                        Log.d(TAG, "返回原生广告数量 " + num);
                        if (tempNativeAdList != null) {
                            tempNativeAdList.add(nativeAdt);
                        }
                        if (adLoader.isLoading()) {
                            Log.d(TAG, "AdLoader 仍在加载广告.");
                        } else {
                            Log.d(TAG, "AdLoader 已完成加载广告.");
                            //清空原生广告列表
                            if (nativeAdList != null && nativeAdList.size() > 0) {
                                for (NativeAd ad : nativeAdList) {
                                    ad.destroy();
                                }
                            }
                            if (nativeAdList != null && nativeAdList.size() > 0) {
                                nativeAdList.clear();
                            }
                            if (nativeAdList != null) {
                                nativeAdList.addAll(tempNativeAdList);
                            }
                        }
                    } else {
                        if (mNativeAd != null) {
                            mNativeAd.destroy();
                        }
                        mNativeAd = nativeAdt;
                    }

                    Log.i(TAG, "adMobAds== native onAdLoaded 拉取成功  adType " + AdType.NATIVE + " PriceType  " + priceType.priceType + " native  networkName " + networkName);
                    long timestamp = new Date().getTime();
                    loadAdSuccessNum++;
                    if (loadAdSuccessNum <= 1) {
                        LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(AdType.NATIVE, priceType, adTypeAndPriceType, true, false, networkName, (timestamp - timestampRqs), requestId));
                    } else {
                        LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(AdType.NATIVE, priceType, adTypeAndPriceType, true, false, networkName, 0, requestId));
                    }
                    handler.sendEmptyMessageDelayed(21, 10);

                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Click callback exists only on loaders built by this overload; it reports the
                    // bare ad type rather than the tier label.
                    super.onAdClicked();
                    if (appNativeAdListener != null) {
                        appNativeAdListener.userOnClickAd(AdType.NATIVE.adType, networkName);

                    }
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    String error =
                            String.format(
                                    "domain: %s, code: %d, message: %s",
                                    loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                    adErrorMsg = error;
                    try {
                        networkName = loadAdError.getResponseInfo().getMediationAdapterClassName();
                    } catch (Throwable throwable) {
                    }
                    Log.i(TAG, "adMobAds == native onAdFailedToLoad 加载失败  adType " + AdType.NATIVE + " PriceType  " + priceType.priceType + " adErrorMsg  " + adErrorMsg + " networkName " + networkName);
                    loadAdFailsNum++;
                    long timestamp = new Date().getTime();
                    if (loadAdFailsNum <= 1) {
                        LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(AdType.NATIVE, priceType, adTypeAndPriceType, false, false, networkName, (timestamp - timestampRqs), requestId));
                    } else {
                        LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(AdType.NATIVE, priceType, adTypeAndPriceType, false, false, networkName, 0, requestId));
                    }


                    Message msg = new Message();
                    msg.obj = loadAdError.getCode();
                    // With single mediation one failure ends the request at once through 19;
                    // otherwise 20 enters the retry ladder.
                    if (mIsUseSingleMediation == 1) {
                        msg.what = 19;
                        handler.sendMessageDelayed(msg, 100);
                    } else {
                        msg.what = 20;
                        handler.sendMessageDelayed(msg, 100);
                    }
                }
            }).build();

            if (loadAdsNum > 1) {
                Log.d(TAG, "一次拉取多个广告");
                adLoader.loadAds(new AdRequest.Builder().build(), loadAdsNum);
            } else {
                Log.d(TAG, "一次拉取单个广告");
                adLoader.loadAd(new AdRequest.Builder().build());
            }

        }
    }


    public String[] getNativeAdId() {
        return nativeAdId;
    }

    public void setNativeAdId(String[] nativeAdId) {
        this.nativeAdId = nativeAdId;
    }

    /**
     * Binds the ad's assets to the inflated layout. Each asset step sits in its own try, so a view
     * missing from one layout only skips that asset. Media is bound only for styleCode 0, the
     * layout with an ad_media view.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) throws Throwable {
        if (styleCode == 0) {
            try {
                nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
            } catch (Throwable throwable) {
            }
        }

        // Views must be registered with the NativeAdView before setNativeAd so that the SDK tracks
        // clicks and impressions on them.
        try {
            nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
            nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
            nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
            nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
            nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
            nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
            nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
            nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));
        } catch (Throwable throwable) {
        }

        try {
            // Missing headline, body, call-to-action or advertiser turn the view INVISIBLE and
            // keep its space; a missing icon uses GONE and collapses it.
            if (nativeAd.getHeadline() == null) {
                nativeAdView.getHeadlineView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getHeadlineView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());

            }
        } catch (Throwable throwable) {
        }

        if (styleCode == 0) {
            try {
                if (nativeAd.getMediaContent() == null) {
                    nativeAdView.getMediaView().setVisibility(View.INVISIBLE);
                } else {
                    nativeAdView.getMediaView().setVisibility(View.VISIBLE);
                    nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
                }
            } catch (Throwable throwable) {
            }
        }


        try {
            if (nativeAd.getBody() == null) {
                nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
            }

        } catch (Throwable throwable) {
        }

        try {

            if (nativeAd.getCallToAction() == null) {
                nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }

        } catch (Throwable throwable) {
        }

        try {
            if (nativeAd.getIcon() == null) {
                nativeAdView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
        }

        try {
            if (nativeAd.getAdvertiser() == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        } catch (Throwable throwable) {
        }


        try {
            // setNativeAd is called after every asset is filled so that the SDK attaches to the
            // populated views.
            nativeAdView.setNativeAd(nativeAd);

        } catch (Throwable throwable) {

        }


        // Video state drives isPlayFinished: a video ad sets it false and autoplays, and the
        // lifecycle callbacks set it true on end. Ads without video and styleCode 1 set it true at
        // once. If getMediaContent is null, the exception skips this block and leaves the flag as
        // it was.
        try {
            if (styleCode == 0) {
                VideoController vc = nativeAd.getMediaContent().getVideoController();
                if (vc.hasVideoContent()) {
                    isPlayFinished = false;
                    vc.play();
                    Log.i(TAG, "adMobAds == native 自动播放视频 " + AdType.NATIVE + " networkName " + networkName);
                    vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                        @Override
                        public void onVideoEnd() {
                            isPlayFinished = true;
                            Log.i(TAG, "adMobAds == native 开始播放，播放完成状态为 true " + AdType.NATIVE + " networkName " + networkName);
                            super.onVideoEnd();
                        }


                        @Override
                        public void onVideoStart() {
                            Log.i(TAG, "adMobAds == native 开始播放，设置播放完成状态为false " + AdType.NATIVE + " networkName " + networkName);
                            isPlayFinished = false;
                            super.onVideoStart();
                        }
                    });


                } else {
                    isPlayFinished = true;
                }
            } else {
                isPlayFinished = true;
            }

        } catch (Throwable throwable) {
        }


    }

    /**
     * 手动屏幕刷新请求广告
     */
    boolean upDAteNativeAd = false;

    /**
     * Refreshes only when refresh is enabled through setUpDAteNativeAd and no video is playing. It
     * restarts the ladder at the high tier, with the last ids, style, container and activity.
     */
    public void upDAteNativeAd() {
        Log.i(TAG, "adMobAds == native 手动刷新 upDAteNativeAd  isPlayFinished  " + isPlayFinished + " " + AdType.NATIVE + " networkName " + networkName);
        if (upDAteNativeAd && isPlayFinished) {
            tryAgain = 0;
            try {
                loadAd(nativeAdId, styleCode, mAdContainerView, mActivity, PriceType.H, mIsUseSingleMediation);
            } catch (Throwable throwable) {
            }
        }
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    /**
     * The flag is read when message 21 arrives, not when loadAd is called, so changing it
     * mid-request changes whether that result is shown.
     */
    public boolean ismIsPreloading() {
        return mIsPreloading;
    }

    public void setmIsPreloading(boolean mIsPreloading) {
        this.mIsPreloading = mIsPreloading;
    }

    /**
     * Renders mNativeAd into the stored container. An ad without headline or body is treated as
     * not loaded and reported through showAdMobError. A styleCode other than 0 or 1 leaves adView
     * null, and the failure that follows lands in the catch and reports showAdMobError.
     */
    public void showNativeAd(Activity activity) {
        if (mNativeAd == null || mNativeAd.getHeadline() == null || mNativeAd.getBody() == null) {
            Log.e(TAG, "adMobAds == native showNativeAd  Ad did not load  PriceType " + PriceType.H);
            if (appNativeAdListener != null) {
                appNativeAdListener.showAdMobError(adTypeAndPriceType, networkName);
            }
            return;
        }
        try {
            NativeAdView adView;
            if (styleCode == 0) {
                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
            } else if (styleCode == 1) {
                adView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_banner_unified, null);
            } else {
                adView = null;
            }
            populateNativeAdView(mNativeAd, adView);
            // The container is emptied first, so it holds only the new ad view.
            mAdContainerView.removeAllViews();
            mAdContainerView.addView(adView);
        } catch (Throwable e) {
            if (appNativeAdListener != null) {
                appNativeAdListener.showAdMobError(adTypeAndPriceType, networkName);
            }
        }


    }

    /**
     * Renders the cached ad into the given container with the given style, without storing either.
     * It inflates with mActivity from loadAd, not the activity argument, so a loadAd call must
     * have run first.
     */
    public void showNativeAd(Activity activity, FrameLayout mAdContainerView, int styleCode) {
        if (mNativeAd == null || mNativeAd.getHeadline() == null || mNativeAd.getBody() == null) {
            Log.e(TAG, "adMobAds == native showNativeAd  Ad did not load  PriceType " + PriceType.H);
            if (appNativeAdListener != null) {
                appNativeAdListener.showAdMobError(adTypeAndPriceType, networkName);
            }
            return;
        }
        try {
            NativeAdView adView = null;
            if (styleCode == 0) {
                adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.ad_unified, null);
            } else if (styleCode == 1) {
                adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.ad_banner_unified, null);
            }
            populateNativeAdView(mNativeAd, adView);
            mAdContainerView.removeAllViews();
            mAdContainerView.addView(adView);
        } catch (Throwable e) {
            if (appNativeAdListener != null) {
                appNativeAdListener.showAdMobError(adTypeAndPriceType, networkName);
            }
        }
    }

    /**
     * Same as the overload above but renders a caller-supplied ad, for example one taken from
     * getNativeAdList in multi-ad mode.
     */
    public void showNativeAd(Activity activity, FrameLayout mAdContainerView, int styleCode, NativeAd nativeAd) {
        if (nativeAd == null || nativeAd.getHeadline() == null || nativeAd.getBody() == null) {
            Log.e(TAG, "adMobAds == native showNativeAd  Ad did not load  PriceType " + PriceType.H);
            if (appNativeAdListener != null) {
                appNativeAdListener.showAdMobError(adTypeAndPriceType, networkName);
            }
            return;
        }
        try {
            NativeAdView adView = null;
            if (styleCode == 0) {
                adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.ad_unified, null);
            } else if (styleCode == 1) {
                adView = (NativeAdView) mActivity.getLayoutInflater().inflate(R.layout.ad_banner_unified, null);
            }
            populateNativeAdView(nativeAd, adView);
            mAdContainerView.removeAllViews();
            mAdContainerView.addView(adView);
        } catch (Throwable e) {
            if (appNativeAdListener != null) {
                appNativeAdListener.showAdMobError(adTypeAndPriceType, networkName);
            }
        }
    }

    /**
     * Returns the single cached ad, which is null before the first single-ad success, after a
     * retry starts, and after removeNativeAd.
     */
    public NativeAd getmNativeAd() {
        return mNativeAd;
    }

    public void setmNativeAd(NativeAd mNativeAd) {
        this.mNativeAd = mNativeAd;
    }

    public boolean isAutoReUpdate() {
        return autoReUpdate;
    }

    public void setAutoReUpdate(boolean autoReUpdate) {
        this.autoReUpdate = autoReUpdate;
    }


    public AppNativeAdListener getAppNativeAdListener() {
        return appNativeAdListener;
    }

    public int getmIsUseSingleMediation() {
        return mIsUseSingleMediation;
    }

    public void setmIsUseSingleMediation(int mIsUseSingleMediation) {
        this.mIsUseSingleMediation = mIsUseSingleMediation;
    }

    /**
     * Callbacks for the host app. Every callback made from this class receives the tier label and
     * the adapter network name.
     */
    public interface AppNativeAdListener {


        void fetchAdSuccess(String adTypeAndPriceType, String networkName, boolean isPreloading);

        void fetchAdError(String adTypeAndPriceType, String error, String networkName);

        void closeAd(String adTypeAndPriceType, String networkName);

        void showAdMobSuccess(String adTypeAndPriceType, String networkName);

        void showAdMobError(String adTypeAndPriceType, String networkName);

        void userOnClickAd(String adTypeAndPriceType, String networkName);

        void onPaidEvent(String adTypeAndPriceType, String adUnitId, Bundle bundle, String networkName);


    }


    /**
     * Destroys the cached ad but keeps the reference, so a container loadAd with refresh off still
     * takes the already-filled path.
     */
    public void destroyNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
    }

    /**
     * Clears the container, destroys the ad and drops the reference, so the next container loadAd
     * requests a new ad. It throws if no container was ever stored.
     */
    public void removeNativeAd() throws Throwable {
        mAdContainerView.removeAllViews();
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        this.mNativeAd = null;
    }

    public int getStyleCode() {
        return styleCode;
    }

    public void setStyleCode(int styleCode) {
        this.styleCode = styleCode;
    }

    /**
     * Also updated by the video lifecycle callbacks set in populateNativeAdView, so a reader sees
     * whether the shown video has finished.
     */
    public boolean isPlayFinished() {
        return isPlayFinished;
    }

    public void setPlayFinished(boolean playFinished) {
        isPlayFinished = playFinished;
    }

    /**
     * Flag that lets the container loadAd skip its already-filled check and lets upDAteNativeAd
     * start a request.
     */
    public boolean isUpDAteNativeAd() {
        return upDAteNativeAd;
    }

    public void setUpDAteNativeAd(boolean upDAteNativeAd) {
        this.upDAteNativeAd = upDAteNativeAd;
    }

    /**
     * Returns the live list, not a copy; its ads are destroyed and replaced when the next multi-ad
     * batch completes.
     */
    public List<NativeAd> getNativeAdList() {
        return nativeAdList;
    }

    public void setNativeAdList(List<NativeAd> nativeAdList) {
        this.nativeAdList = nativeAdList;
    }

    public int getLoadAdsNum() {
        return loadAdsNum;
    }

    /**
     * Set before calling loadAd, since it is read both when the request is sent and in each load
     * callback.
     */
    public void setLoadAdsNum(int loadAdsNum) {
        this.loadAdsNum = loadAdsNum;
    }


    /**
     * Adapter class name of the ad network, assigned only from failed-load response info, so
     * success events carry the value from the last failure or an empty string.
     */
    String networkName = "";
}
