/*
 * Loads a Google Mobile Ads banner into a caller-supplied FrameLayout and steps through fallback
 * price tiers when a load fails. loadAd looks up the unit ID for the BANNER type and the chosen
 * PriceType through AdManager, replaces any previous AdView, and installs an AdListener plus a
 * paid-event listener. Load outcomes are posted as LoadAd events on LiveEventBus and turned into
 * handler messages 19, 20 and 21. The handler retries through loadAd and finally calls
 * fetchAdError or fetchAdSuccess on the registered AppBannerAdListener. tryAgain,
 * adTypeAndPriceType, adErrorMsg and networkName are shared by loadAd, the listeners and the
 * handler, so every callback reads what the latest loadAd or callback stored.
 */
package com.elmelio.library.ads.admob.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.elmelio.library.ads.admob.bean.LoadAd;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;

import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.Date;

/**
 * Admob 广告
 */
public class AppAdBannerManager {
    public static final String TAG = "AppAdBannerManager";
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
    private AppAdBannerManager.AppBannerAdListener appBannerAdListener;

    /**
     * When 1, a failed load goes straight to the final failure report (message 19) with no retry;
     * any other value sends the failure through the retry steps (message 20).
     */
    private int mIsUseSingleMediation;
    /**
     * 广告
     */
    private FrameLayout mAdContainerView;

    /**
     * Label of the form BANNER__<priceType>, rebuilt by each loadAd and passed to every listener
     * callback and LoadAd event, so after a retry it names the tier of the latest attempt.
     */
    private String adTypeAndPriceType = "";
    private String adErrorMsg = "";
    /**
     * Retry counter read by the handler: 0 before any retry, 1 and 2 for the two fallback
     * attempts, 4 once a final success or failure has been reported. Only loadAd with PriceType H
     * resets it, and only when it is above 2.
     */
    int tryAgain = 0;
    int loadAdSuccessNum = 0; //每次进来，重置0
    int loadAdFailsNum = 0;//每次进来，重置0
    /**
     * Every LoadAd event from one loadAd call carries this value; each call, retries included,
     * takes a new timestamp.
     */
    long requestId = new Date().getTime();
    String networkName = "";

    public AppAdBannerManager(Activity activity) {
        mContext = activity;
        Log.d(TAG, "adMobAds   mAdView 实例化");
    }

    /**
     * Load ad.
     *
     * @param mActivity  the Activity
     * @param adContainerView  the AdContainer
     */
    public void loadAd(@NonNull FrameLayout adContainerView, Activity mActivity, PriceType priceType, int isUseSingleMediation) throws Throwable {
        mAdContainerView = adContainerView;
        this.mActivity = mActivity;
        this.mIsUseSingleMediation = isUseSingleMediation;
        adErrorMsg = "";
        AdType adType = AdType.BANNER;
        adTypeAndPriceType = adType + "__" + priceType.priceType;
        // The counters are per attempt, so only the first success or failure callback of this
        // attempt reports a real load time.
        loadAdSuccessNum = 0;
        loadAdFailsNum = 0;
        final String AD_UNIT_ID = AdManager.getInstance().getAdIdInfo(adType, priceType);
        Log.d(TAG,"adMobAds  拉取广告 loadAd adType "+ adType + " PriceType  "+ priceType.priceType + " AD_UNIT_ID "+ AD_UNIT_ID);

        // Example: after a reported result tryAgain is 4, so a fresh loadAd with H restarts the
        // retries at 0. A call with M or L keeps 4, and its next failure takes tryAgain to 5 and
        // goes straight to message 19.
        if (tryAgain > 2 && PriceType.H.priceType.equals(priceType.priceType)) {
            tryAgain = 0;
        }
        // Start time for the load-time measurement; the listeners below capture it, so each
        // attempt measures against its own request.
        final long timestampRqs = new Date().getTime();
        requestId = new Date().getTime();
        // The handler's retry path has already destroyed and nulled the view, so this branch only
        // runs when loadAd is called directly while a view exists.
        if (mAdView != null) {
            mAdView.destroy();
        }
        mAdView = new AdView(mActivity);
        mAdView.setAdUnitId(AD_UNIT_ID);

        mAdView.setAdSize(AdSize.FULL_BANNER); //设置尺寸

        // Clearing first keeps at most one AdView in the container across repeated loads.
        mAdContainerView.removeAllViews(); //先移除所有的视图
        mAdContainerView.addView(mAdView); //添加mAdView 到 mAdContainerView

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // The ad was closed by the user
                // (can be returned to app, or return to Google Play).
                Log.d(TAG,"adMobAds TT==  onAdClosed" + "  用户在查看了广告的目标网址后返回应用" );
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load
                // (typically includes a brief explanation of the failure).
                String message =
                        String.format(
                                "domain: %s, code: %d, message: %s",
                                adError.getDomain(),
                                adError.getCode(),
                                adError.getMessage());
                // Reset to empty by each loadAd; message 19 appends it to adTypeAndPriceType when
                // calling fetchAdError, so the report carries the last failure's text.
                adErrorMsg = message;
                try {
                    // Response info can be absent. The throwable is swallowed and networkName
                    // keeps its earlier value. The load callbacks assign the field, so click and
                    // paid reports reuse what was last stored.
                    networkName = adError.getResponseInfo().getMediationAdapterClassName();
                } catch (Throwable ignored) {
                }
                AdType adType = AdType.BANNER;
                Log.i(TAG,"adMobAds == banner onAdFailedToLoad 加载失败  adType "+ adType + " PriceType  "+ priceType.priceType + " adErrorMsg  "+  adErrorMsg+" networkName " + networkName);

                // The error code travels in msg.obj so the handler can pick the next price tier;
                // the retry decision runs as a separate handler message 100 ms later, not inside
                // this callback.
                Message msg = new Message();
                msg.obj = adError.getCode();
                if (mIsUseSingleMediation == 1) {
                    msg.what = 19;
                    handler.sendMessageDelayed(msg, 100);
                } else {
                    msg.what = 20;
                    handler.sendMessageDelayed(msg, 100);
                }
                //上报事件
                loadAdFailsNum++;
                // Elapsed ms since this attempt started; e.g. a request at t=1000 failing at
                // t=1850 reports 850. Later failures within the same attempt report 0.
                long loadTime = new Date().getTime() - timestampRqs;
                // 只有第一次失败上报加载耗时
                if (loadAdFailsNum <= 1) {
                    LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(adType, priceType, adTypeAndPriceType, false, false, networkName, loadTime, requestId));
                } else {
                    LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(adType, priceType, adTypeAndPriceType, false, false, networkName, 0, requestId));
                }
            }

            @Override
            public void onAdLoaded() {
                AdType adType = AdType.BANNER;
                try {
                    networkName = mAdView.getResponseInfo().getMediationAdapterClassName();
                } catch (Throwable ignored) {
                }
                Log.i(TAG, "adMobAds== banner onAdLoaded 拉取成功  adType " + adType + " PriceType  "+ priceType.priceType + " banner  networkName " + networkName);
                // Success reaches the listener 1000 ms later through message 21, which also sets
                // tryAgain to 4.
                handler.sendEmptyMessageDelayed(21, 1000); //可以展示广告了
                //上报事件
                loadAdSuccessNum++;
                long loadTime = new Date().getTime() - timestampRqs;
                if (loadAdSuccessNum <= 1) {
                    LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(adType, priceType, adTypeAndPriceType, true, false, networkName, loadTime, requestId));
                } else {
                    LiveEventBus.get("applovin_ad_event_code").post(new LoadAd(adType, priceType, adTypeAndPriceType, true, false, networkName, 0, requestId));
                }
            }

            @Override
            public void onAdOpened() {
                // User clicked an ad and opened the ad's target destination.
                Log.i(TAG, "adMobAds == banner onAdOpened 用户单击的广告  adType " + AdType.BANNER + " PriceType  "+ priceType.priceType + " banner  networkName " + networkName);
            }

            @Override
            public void onAdClicked() {
                // User clicked an ad.
                Log.i(TAG, "adMobAds == onAdClicked 当用户单击广告时要执行的代码 " + " adType " + AdType.BANNER + " PriceType  "+ priceType.priceType + " banner  networkName " + networkName);
                if (appBannerAdListener != null) {
                    // Only onAdClicked forwards to userOnClickAd.
                    appBannerAdListener.userOnClickAd(adTypeAndPriceType, networkName);
                }
            }
        });


        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        if (adRequest != null && mAdView != null) {
            mAdView.loadAd(adRequest);
            mAdView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public void onPaidEvent(@NonNull AdValue adValue) {
                    try {
                        // valuemicros, currency, precision and adunitid come from the AdValue and
                        // the captured unit ID. network is read fresh from the view's response
                        // info, while the last callback argument is the networkName field. Any
                        // throwable, such as absent response info, drops the whole report.
                        Bundle params = new Bundle();
                        // Micros are millionths of the currency unit: 1500 means 0.0015 and is
                        // stored as the string "1500".
                        long value = adValue.getValueMicros();
                        params.putString("valuemicros", String.valueOf(value));
                        params.putString("currency", adValue.getCurrencyCode());
                        params.putString("precision", String.valueOf(adValue.getPrecisionType()));
                        params.putString("adunitid", AD_UNIT_ID);
                        params.putString("network", mAdView.getResponseInfo().getMediationAdapterClassName());
                        if (appBannerAdListener != null) {
                            appBannerAdListener.onPaidEvent(adTypeAndPriceType, "paid_ad_impression", params, networkName);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }


    /**
     * Computes a width in dp as container pixel width divided by display density, with a fixed
     * height of 90. When the container is not laid out yet (width 0), the screen pixel width is
     * used instead. Example: width 0, screen 1080 px, density 3.0 gives AdSize(360, 90).
     */
    @NonNull
    private AdSize getAdSize(Activity mActivity, FrameLayout adContainerView) throws Throwable {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Holds the display density (pixels per dp), used as the divisor below.
        float widthPixels = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();

        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // 默认非智能宽高
        return new AdSize((int) (adWidthPixels / widthPixels), 90);
    }


    /**
     * Remove banner ad.
     */
    public void removeBannerAd() throws Throwable {
        // Requires an earlier loadAd, which stores mAdContainerView. The view is destroyed and
        // nulled so the next load builds a fresh one.
        mAdContainerView.removeAllViews();
        if (mAdView != null) {
            mAdView.destroy();
            mAdView = null;
        }
    }

    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * manager, and listener messages are queued there. 19 reports final failure, 20 runs one retry
     * step, 21 reports success and 22 forwards a click.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 19:
                    Log.d(TAG, "adMobAds 第三次拉取失败结果");
                    //失败展示exit
                    if (appBannerAdListener != null) {
                        appBannerAdListener.fetchAdError(adTypeAndPriceType, adTypeAndPriceType + adErrorMsg, networkName);
                    }
                    // 4 marks the retries as finished; loadAd shows when it goes back to 0.
                    tryAgain = 4;
                    break;
                case 20:

                    // Stays 0 if msg.obj is not an Integer, and 0 takes the non-3 branch (H, then
                    // M).
                    int code = 0;
                    try {
                        code = (Integer) msg.obj;
                    } catch (Throwable ignored) {
                    }
                    tryAgain++;
                    // Destroying and nulling here makes loadAd skip its own destroy and build a
                    // new AdView.
                    if (mAdView != null) {
                        mAdView.destroy();
                        mAdView = null;
                    }
                    // Retries by error code: code 3 retries M, then L; any other code retries H,
                    // then M. A third failure (tryAgain 3 or more) posts message 19 after 100 ms.
                    if (tryAgain == 1) {
                        PriceType priceType = PriceType.M;
                        if (code == 3) {
                            priceType = PriceType.M;
                        } else {
                            priceType = PriceType.H;
                        }
                        Log.d(TAG, "adMobAds load ad  重试第一次 拉取中价广告 tryAgain  " + tryAgain + " AdType " + AdType.BANNER + " PriceType" + priceType + " tryAgain  " + tryAgain);
                        try {
                            loadAd(mAdContainerView, mActivity, priceType, mIsUseSingleMediation);
                        } catch (Throwable ignored) {
                        }
                    } else if (tryAgain == 2) {
                        if (code == 3) {
                            PriceType priceType = PriceType.L;
                            Log.d(TAG, "adMobAds load ad  重试第二次 拉取中价广告 tryAgain  " + tryAgain+ " AdType " + AdType.BANNER + " PriceType" + priceType + " tryAgain  " + tryAgain);
                            try {
                                loadAd(mAdContainerView, mActivity, priceType, mIsUseSingleMediation);
                            } catch (Throwable ignored) {
                            }
                        } else {
                            Log.d(TAG, "adMobAds load ad  重试第二次 拉取中价广告 tryAgain  " + tryAgain+ " AdType " + AdType.BANNER + " PriceType" + PriceType.H + " tryAgain  " + tryAgain);
                            try {
                                loadAd(mAdContainerView, mActivity, PriceType.M, mIsUseSingleMediation);
                            } catch (Throwable ignored) {
                            }
                        }
                    } else {
                        // 重试次数用完，报告失败结果
                        handler.sendEmptyMessageDelayed(19, 100);
                    }
                    break;
                case 21:
                    Log.d(TAG, "adMobAds ==21广告拉取成功 "+ " tryAgain " + tryAgain);
                    //可以展示
                    if (appBannerAdListener != null) {
                        appBannerAdListener.fetchAdSuccess(adTypeAndPriceType, networkName);
                    }
                    tryAgain = 4;
                    break;
                case 22:
                    if (appBannerAdListener != null) {
                        appBannerAdListener.userOnClickAd(adTypeAndPriceType, networkName);
                    }
                    break;

            }
        }
    };



    public AppBannerAdListener getAppBannerAdListener() {
        return appBannerAdListener;
    }

    /**
     * 点击事件管理
     */
    public void setAppBannerAdListener(AppBannerAdListener appBannerAdListener) {
        this.appBannerAdListener = appBannerAdListener;
    }

    /**
     * Callbacks to the host. In this class fetchAdSuccess fires from message 21, fetchAdError from
     * 19, userOnClickAd from onAdClicked and message 22, and onPaidEvent from the paid-event
     * listener; each receives the current adTypeAndPriceType label.
     */
    public interface AppBannerAdListener {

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
