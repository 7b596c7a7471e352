/*
 * Keeps the state of an MREC ad slot. loadAd records the container, activity, price tier and
 * mediation flag, builds the MREC__<priceType> label, and creates an AdView for the unit ID that
 * AdManager returns. A Handler bound to the constructing thread's looper steps through retries on
 * message 20 (M, then L, then message 19 to report failure), reports success on 21 and clicks on
 * 22, all through AppAdsMaxMRECManagerListener. showAds and removeMRECAd change the view's
 * visibility and clear the container, working on the state an earlier loadAd stored.
 */
package com.elmelio.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;

import java.util.Date;

/**
 * Applovin 广告
 */
public class AppAdsMaxMRECManager {
    public static final String TAG = "AppAdsMaxMRECManager";
    /**
     * The Banner view.
     */
    private AdView mAdView;
    /**
     * The Activity.
     */
    private Activity mActivity;
    private Activity mContext;

    /**
     * The Management.
     */
    private AppAdsMaxMRECManagerListener appAdsMaxMRECManagerListener;

    /**
     * Only read by the handler, which passes it back into loadAd unchanged on each retry.
     */
    private int mIsUseSingleMediation;
    /**
     * 广告
     */
    private ViewGroup mAdContainerView;

    private String adTypeAndPriceType = "";
    private String adErrorMsg = "";
    /**
     * Retry counter shared with the handler: 1 and 2 are the two fallback steps, and 4 marks a
     * reported final result.
     */
    int tryAgain = 0;
    int loadAdSuccessNum = 0; //每次进来，重置0
    int loadAdFailsNum = 0;//每次进来，重置0
    long requestId = new Date().getTime();
    String networkName = "";

    public AppAdsMaxMRECManager(Activity activity) {
        mContext = activity;
        Log.d(TAG, "Applovin   mAdView 实例化");
    }

    /**
     * Load ad.
     *
     * @param mActivity  the Activity
     * @param adContainerView  the AdContainer
     */
    public void loadAd(@NonNull ViewGroup adContainerView, Activity mActivity, PriceType priceType, int isUseSingleMediation) throws Throwable {
        mAdContainerView = adContainerView;
        this.mActivity = mActivity;
        this.mIsUseSingleMediation = isUseSingleMediation;
        adErrorMsg = "";
        AdType adType = AdType.MREC;
        adTypeAndPriceType = adType + "__" + priceType.priceType;
        loadAdSuccessNum = 0;
        loadAdFailsNum = 0;
        final String AD_UNIT_ID = AdManager.getInstance().getAdIdInfo(adType, priceType);
        Log.d(TAG,"Applovin  拉取广告 loadAd adType "+ adType + " PriceType  "+ priceType.priceType + " AD_UNIT_ID "+ AD_UNIT_ID);

        // Example: after success (tryAgain 4) a new loadAd with H restarts at 0, while one with L
        // keeps 4, so the next message 20 takes it to 5 and reports failure at once.
        if (tryAgain > 2 && PriceType.H.priceType.equals(priceType.priceType)) {
            tryAgain = 0;
        }
        new Date().getTime();
        // New value for every call, retries included.
        requestId = new Date().getTime();
        // The method ends after creating the AdView and setting its unit ID; attaching it to the
        // container and requesting an ad do not happen here.
        mAdView = new AdView(mActivity);
        mAdView.setAdUnitId(AD_UNIT_ID);
    }

    /**
     * Remove Applovin MREC ad.
     */
    public void removeMRECAd() throws Throwable {
        // Throwables are swallowed, so a call before loadAd has stored a container and view does
        // nothing. The AdView is hidden rather than destroyed, and its reference is kept.
        try {
            mAdContainerView.removeAllViews();
            mAdView.setVisibility(View.GONE);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 19 reports final failure and sets tryAgain to 4, 20 advances the retries, 21 reports success
     * and sets tryAgain to 4, and 22 forwards a click.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 19:
                    Log.d(TAG, "Applovin 第三次拉取失败结果");
                    //失败展示exit
                    if (appAdsMaxMRECManagerListener != null) {
                        appAdsMaxMRECManagerListener.fetchAdError(adTypeAndPriceType, adTypeAndPriceType + adErrorMsg, networkName);
                    }
                    tryAgain = 4;
                    break;
                case 20:

                    // The error code is ignored here: the first retry uses M, the second L, and a
                    // third message 20 posts 19 after 100 ms.
                    tryAgain++;
                    if (tryAgain == 1) {
                        PriceType priceType = PriceType.M;
                        Log.d(TAG, "Applovin load ad  重试第一次 拉取中价广告 tryAgain  " + tryAgain + " AdType " + AdType.MREC + " PriceType" + priceType + " tryAgain  " + tryAgain);
                        try {
                            loadAd(mAdContainerView, mActivity, priceType, mIsUseSingleMediation);
                        } catch (Throwable ignored) {
                        }
                    } else if (tryAgain == 2) {
                        PriceType priceType = PriceType.L;
                        Log.d(TAG, "Applovin load ad  重试第二次 拉取中价广告 tryAgain  " + tryAgain+ " AdType " + AdType.MREC + " PriceType" + priceType + " tryAgain  " + tryAgain);
                        try {
                            loadAd(mAdContainerView, mActivity, priceType, mIsUseSingleMediation);
                        } catch (Throwable ignored) {
                        }
                    } else {
                        // 重试次数用完，报告失败结果
                        handler.sendEmptyMessageDelayed(19, 100);
                    }
                    break;
                case 21:
                    Log.d(TAG, "Applovin ==21广告拉取成功 "+ " tryAgain " + tryAgain);
                    //可以展示
                    if (appAdsMaxMRECManagerListener != null) {
                        appAdsMaxMRECManagerListener.fetchAdSuccess(adTypeAndPriceType, networkName);
                    }
                    tryAgain = 4;
                    break;
                case 22:
                    if (appAdsMaxMRECManagerListener != null) {
                        appAdsMaxMRECManagerListener.userOnClickAd(adTypeAndPriceType, networkName);
                    }
                    break;

            }
        }
    };

    /**
     * Does nothing until loadAd has created a view.
     */
    public void showAds() throws Throwable {
        if (mAdView!=null){
            mAdView.setVisibility(View.VISIBLE);
        }

    }



    public AppAdsMaxMRECManagerListener getAppAdsMaxMRECManagerListener() {
        return appAdsMaxMRECManagerListener;
    }

    /**
     * 点击事件管理
     */
    public void setAppAdsMaxMRECManagerListener(AppAdsMaxMRECManagerListener appAdsMaxMRECManagerListener) {
        this.appAdsMaxMRECManagerListener = appAdsMaxMRECManagerListener;
    }

    /**
     * The handler calls fetchAdError, fetchAdSuccess and userOnClickAd, each with the latest
     * adTypeAndPriceType label.
     */
    public interface AppAdsMaxMRECManagerListener {

        /**
         * 拉取完毕
         */
        void fetchAdSuccess(String adTypeAndPriceType, String networkName);

        /**
         * 拉取失败，应用结束
         */
        void fetchAdError(String adTypeAndPriceType, String adErrorMsg, String networkName);


        /**
         * 用户点击广告
         */
        void userOnClickAd(String adTypeAndPriceType, String networkName);

        /**
         * 关闭
         */
        void closeAd(String adTypeAndPriceType, String networkName);


        /**
         * 广告出错，webview中断
         */
        void showAdMobError(String adTypeAndPriceType, String error);

        /**
         * 广告展示成功，留点时间给页面处理
         */
        void showAdMobSuccess(String adTypeAndPriceType, String networkName);

        /**
         * 支付监听器
         */
        void onPaidEvent(String adTypeAndPriceType, String paid_ad_impression, Bundle params, String networkName);

    }
}
