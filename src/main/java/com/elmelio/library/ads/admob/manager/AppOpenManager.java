/*
 * Loads and shows AdMob app open ads for a splash screen and reports each outcome to an optional
 * listener. fetchAd resolves an ad unit for a price tier and loads an ad. Load results are posted
 * to a Handler, which sends success or failure reports, or retries at another tier.
 * showAdIfAvailable shows the loaded ad and forwards display and paid events. The ad, retry
 * counter, label and network name are fields shared by all of these paths. setSplashActivity(true)
 * must come before fetchAd and showAdIfAvailable; without it, both only report a fetch error.
 */
package com.elmelio.library.ads.admob.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.elmelio.library.ads.admob.config.AdType;
import com.elmelio.library.ads.admob.config.PriceType;

import java.util.Date;

/** Prefetches App Open Ads. */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    private static final String LOG_TAG = "==AppOpenManager";
    /**
     * Non-null only after a successful load; set back to null on load failure, dismissal or show
     * failure.
     */
    public AppOpenAd appOpenAd = null;
    String AD_UNIT_ID ;
    private Activity currentActivity;
    /**
     * Static, so one showing ad blocks showAdIfAvailable on every instance until that ad is
     * dismissed.
     */
    private static boolean isShowingAd = false;
    private final Application myApplication;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Wall-clock milliseconds of the last successful load, used by the one-hour freshness check.
     */
    private long loadTime = 0;
    /**
     * Label sent with every listener call, built in fetchAd as the ad type, "__", then the tier's
     * priceType string.
     */
    private String adTypeAndPriceType = "";

    //ad的错误信息
    private String adErrorMsg = "";
    /**
     * Retry step: 0 means the first attempt, 1 and 2 are retries, and 3 or more ends retrying. The
     * success and final-failure handlers set it to 4 so that the next high-tier fetchAd resets it.
     */
    int tryAgain = 0;
    // 是否是开屏的广告 - 兼容其它广告点击到开屏广告
    private boolean isSplashActivity = false;

    // 是否预加载的广告
    private boolean mIsPreloading = false;
    /**
     * When this is 1, a load failure goes straight to the failure report and no other tier is
     * tried.
     */
    private int mIsUseSingleMediation = 0;

    /**
     * May stay null; every call on it is checked for null first.
     */
    AppOpenManagerListener appOpenManagerListener;

    /**
     * Returns this so the setters can be chained after the constructor.
     */
    public AppOpenManager setAppOpenManagerListener(AppOpenManagerListener appOpenManagerListener) throws Throwable {
        this.appOpenManagerListener = appOpenManagerListener;
        return this;
    }

    /**
     * Mediation adapter class name from the latest response. It stays as it was when the SDK
     * lookup throws.
     */
    String networkName = "";

    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that created
     * the manager. Codes: 21 is a fresh load or a cached ad, 22 is an ad found during a retry, 19
     * is a final failure, and 20 is a load failure with its error code in obj.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what){
                // Reports fetchAdSuccess and sets tryAgain to 4, so a later high-tier fetchAd
                // starts its retry ladder from 0.
                case 21:
                    tryAgain = 4;
                    if(mIsPreloading){
                        Log.d(LOG_TAG, "adMobAds ==21 预加载成功  tryAgain "+tryAgain+" PriceType"+adTypeAndPriceType+" isSplashActivity "+isSplashActivity+" mIsUseSingleMediation "+ mIsUseSingleMediation);
                    }else{
                        Log.d(LOG_TAG, "adMobAds ==21广告拉取成功  tryAgain "+tryAgain+" PriceType"+adTypeAndPriceType+" isSplashActivity "+isSplashActivity+" mIsUseSingleMediation "+ mIsUseSingleMediation);

                    }
                    if(appOpenManagerListener!=null){
                        appOpenManagerListener.fetchAdSuccess(adTypeAndPriceType,true,mIsPreloading,networkName);
                    }

                    break;
                // Same report as 21. It is reached when a retry finds that an ad is already held,
                // so no new load is started.
                case 22:
                    tryAgain = 4;
                    if(mIsPreloading){
                        Log.d(LOG_TAG, "adMobAds ==22 广告已填充  tryAgain "+tryAgain+" PriceType"+adTypeAndPriceType+" isSplashActivity "+isSplashActivity+" mIsUseSingleMediation "+ mIsUseSingleMediation);

                    }else{

                        Log.d(LOG_TAG, "adMobAds == 22广告已填充  tryAgain "+tryAgain+" PriceType"+adTypeAndPriceType+" isSplashActivity "+isSplashActivity+" mIsUseSingleMediation "+ mIsUseSingleMediation);

                    }

                    if(appOpenManagerListener!=null){
                        appOpenManagerListener.fetchAdSuccess(adTypeAndPriceType,true,mIsPreloading,networkName);
                    }

                    break;
                // Final failure. The second listener argument is the label, two spaces, then the
                // formatted SDK error from onAdFailedToLoad; that error is empty if no load has
                // failed since fetchAd last reset it.
                case 19:
                    Log.d(LOG_TAG, "adMobAds 第三次拉取失败结果 adTypeAndPriceType"+adTypeAndPriceType+" isSplashActivity "+isSplashActivity);
                    if(appOpenManagerListener!=null){
                        appOpenManagerListener.fetchAdError(adTypeAndPriceType,adTypeAndPriceType+"  "+adErrorMsg,networkName,mIsPreloading);
                    }
                    tryAgain = 4;
                    break;
                // Retry ladder. Each failure raises tryAgain and picks the next tier from the load
                // error code.
                case 20:
                    int errorCode = 0;

                    // Casting obj unboxes an Integer. If obj is null or not an Integer, the
                    // exception is swallowed and errorCode stays 0, which takes the branch for
                    // codes other than 3.
                    try{
                        errorCode = (int) msg.obj;
                    }catch (Throwable e){

                    }

                    // Example: the first failure with code 3 makes tryAgain 1 and fetches tier M.
                    // A second code-3 failure makes it 2 and fetches L. A third failure makes it 3
                    // and posts 19.
                    tryAgain++;
                    if(tryAgain==1){
                        if(errorCode == 3){
                            AdType adType = AdType.OPEN;
                            PriceType priceType = PriceType.M;
                            Log.d(LOG_TAG, "adMobAds load ad 重试第一次  拉取中价广告 adType "+adType+" PriceType"+priceType+" tryAgain  "+tryAgain+" isSplashActivity "+isSplashActivity);

                            // If an ad arrived meanwhile, success is reported through 22 instead
                            // of starting another load.
                            if(appOpenAd == null){
                                fetchAd(priceType,mIsUseSingleMediation,mIsPreloading);
                            }else{
                                handler.sendEmptyMessageDelayed(22,100);
                            }
                        }else {
                            AdType adType = AdType.OPEN;
                            PriceType priceType = PriceType.H;
                            Log.d(LOG_TAG, "adMobAds load ad 重试第一次  拉取中价广告 adType "+adType+" PriceType"+priceType+" tryAgain  "+tryAgain+" isSplashActivity "+isSplashActivity);
                            if(appOpenAd == null){
                                fetchAd(priceType,mIsUseSingleMediation,mIsPreloading);
                            }else{
                                handler.sendEmptyMessageDelayed(22,100);
                            }
                        }

                    }else if(tryAgain == 2){

                        // Second retry: code 3 steps down to tier L, and any other code fetches
                        // tier M.
                        if(errorCode == 3){
                            AdType adType = AdType.OPEN;
                            PriceType priceType = PriceType.L;
                            Log.d(LOG_TAG, "adMobAds load ad  重试第二次 拉取中价广告 adType "+adType+" PriceType"+priceType+" tryAgain  "+tryAgain+" isSplashActivity "+isSplashActivity);
                            if(appOpenAd == null){
                                fetchAd(priceType,mIsUseSingleMediation,mIsPreloading);
                            }else{
                                handler.sendEmptyMessageDelayed(22,100);
                            }
                        }else{
                            AdType adType = AdType.OPEN;
                            PriceType priceType = PriceType.H;
                            Log.d(LOG_TAG, "adMobAds load ad 重试第二次  拉取中价广告 adType "+adType+" PriceType"+priceType+" tryAgain  "+tryAgain+" isSplashActivity "+isSplashActivity);
                            // This second-retry branch loads tier M; the H in the log line above
                            // is only logged.
                            PriceType priceType2 = PriceType.M;
                            if(appOpenAd == null){
                                fetchAd(priceType2,mIsUseSingleMediation,mIsPreloading);
                            }else{
                                handler.sendEmptyMessageDelayed(22,100);
                            }

                        }

                    }else{
                        //第三次开始，上报拉取失败
                        handler.sendEmptyMessageDelayed(19, 100);
                    }
                    // Logged for every step; on the third or later failure only message 19 has
                    // been queued.
                    Log.d(LOG_TAG, "=="+"adMobAds      开始重试拉取广告  tryAgain "+tryAgain+" isSplashActivity "+isSplashActivity);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A default request with no extras; a new one is built for each load.
     */
    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Compares the elapsed time with numHours × 3,600,000 ms. With numHours 1, an ad loaded 59
     * minutes ago (3,540,000 ms) passes, and one loaded 61 minutes ago fails.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * An ad counts only if it is held and was loaded less than one hour ago.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null  && wasLoadTimeLessThanNHoursAgo(1);
    }

    /**
     * Registers for activity lifecycle events on the application. Deregistration happens in
     * onActivityDestroyed.
     */
    public AppOpenManager(Application myApplication, Activity currentActivity) {
        this.myApplication = myApplication;
        this.currentActivity = currentActivity;

        this.myApplication.registerActivityLifecycleCallbacks(this);
        Log.d(LOG_TAG, "adMobAds TT"+LOG_TAG+" 初始化开屏幕");

    }

    public boolean isSplashActivity() {
        return isSplashActivity;
    }

    /**
     * Gates all loading and showing; while false, fetchAd and showAdIfAvailable only post the
     * failure message 19.
     */
    public AppOpenManager setSplashActivity(boolean splashActivity) {
        isSplashActivity = splashActivity;
        return this;
    }

    /** Request an ad. */
    public void fetchAd(PriceType priceType,int isUseSingleMediation,boolean isPreloading) {

        // The preload flag and mediation mode are stored before any branch, so the Handler's
        // retries reuse them.
        mIsPreloading = isPreloading;
        this.mIsUseSingleMediation = isUseSingleMediation;
        // Have unused ad, no need to fetch another.
        if(isSplashActivity){
            // A fresh cached ad skips loading: the retry counter resets and success is posted
            // immediately with no delay.
            if (isAdAvailable()) {
                Log.i(LOG_TAG, "adMobAds == onAdLoaded 拉取成功  adType "+ AdType.OPEN+" PriceType  "+priceType.priceType+" open Ad "+" isSplashActivity "+isSplashActivity);
                tryAgain = 0;
                handler.sendEmptyMessage(21);
                return;
            }
            // Clears the previous error, so the failure report only carries the message from this
            // attempt's callback.
            adErrorMsg = "";
            AdType adType = AdType.OPEN;
            this.adTypeAndPriceType = adType+"__"+priceType.priceType;
            // The ad unit ID is looked up per tier from AdManager and kept in a field that the
            // paid-event report also reads.
            AD_UNIT_ID = AdManager.getInstance().getAdIdInfo(AdType.OPEN,priceType);

            // Only a high-tier call restarts the ladder after retrying has ended. A lower-tier
            // call made while tryAgain is 4 raises it to 5 on failure and reports the failure at
            // once.
            if(tryAgain>2 && PriceType.H.priceType.equals(priceType.priceType)){
                tryAgain = 0;
            }

            Log.d(LOG_TAG, "adMobAds  拉取广告 loadAd adType "+adType+" PriceType  "+this.adTypeAndPriceType+" AD_UNIT_ID "+AD_UNIT_ID+" isSplashActivity "+isSplashActivity+" mIsUseSingleMediation "+ mIsUseSingleMediation);
            // A new callback is made for each load; it writes the shared fields and posts results
            // to the Handler rather than calling the listener directly.
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        /**
                         * Called when an app open ad has loaded.
                         *
                         * @param ad the loaded app open ad.
                         */
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            // Stores the ad and its load time first, so isAdAvailable is true
                            // before the success message is handled.
                            appOpenAd = ad;
                            loadTime = (new Date()).getTime();
                            try{
                                // ResponseInfo may be absent or may throw; any failure keeps the
                                // earlier network name.
                                networkName = ad.getResponseInfo().getMediationAdapterClassName();
                            }catch (Throwable e){}
                            Log.i(LOG_TAG, "adMobAds == onAdLoaded 拉取成功  adType "+ AdType.OPEN+" PriceType  "+adTypeAndPriceType+" open Ad "+" isSplashActivity "+isSplashActivity);
                            // Reads the current splash flag, not the one checked when loading
                            // began. If the flag was cleared meanwhile, the ad is kept but the
                            // listener gets fetchAdError.
                            if(isSplashActivity){
                                handler.sendEmptyMessageDelayed(21,20);
                            }else{
                                handler.sendEmptyMessageDelayed(19,100);
                            }
                        }

                        /**
                         * Called when an app open ad has failed to load.
                         *
                         * @param loadAdError error.
                         */
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Clears any held ad, so the retry handler sees null and really loads
                            // another tier.
                            appOpenAd = null;
                            try{
                                networkName = loadAdError.getResponseInfo().getMediationAdapterClassName();
                            }catch (Throwable e){}

                            // Formats the SDK error as domain, numeric code and message; this text
                            // becomes the detail of the later failure report.
                            String msg = String.format(
                                    "domain: %s, code: %d, message: %s",
                                    loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                            if(isPreloading){
                                Log.i(LOG_TAG, "adMobAds == onAdFailedToLoad 预加载失败  adType "+ AdType.OPEN+" PriceType  "+adTypeAndPriceType+" error: " +msg+" isSplashActivity "+isSplashActivity+" mIsUseSingleMediation "+ mIsUseSingleMediation);
                            }else{

                                Log.i(LOG_TAG, "adMobAds == onAdFailedToLoad 拉取失败  adType "+ AdType.OPEN+" PriceType  "+adTypeAndPriceType+" error: " +msg+" isSplashActivity "+isSplashActivity+" mIsUseSingleMediation "+ mIsUseSingleMediation);
                            }
                            adErrorMsg = msg;
                            if(isSplashActivity){
                                //100ms 后重试
                                Message message = new Message();
                                // The error code travels as a boxed Integer for case 20's tier
                                // choice.
                                message.obj = loadAdError.getCode();
                                // Single-mediation mode reports the failure at once; otherwise the
                                // code goes into the retry ladder.
                                if(mIsUseSingleMediation==1){
                                    message.what = 19;
                                    handler.sendMessageDelayed(message,100);
                                }else{
                                    message.what = 20;
                                    handler.sendMessageDelayed(message,100);
                                }
                            }else{
                                // With the splash flag cleared, failures are reported without
                                // retrying.
                                handler.sendEmptyMessageDelayed(19,100);
                            }

                        }
                    };

            AdRequest request = getAdRequest();
            // Loads with the Application context, the tier's ad unit and portrait orientation; the
            // result arrives in loadCallback.
            AppOpenAd.load(
                    myApplication, AD_UNIT_ID, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

        }else{

            // Without the splash flag nothing is loaded, and the caller only gets fetchAdError
            // after 100 ms.
            handler.sendEmptyMessageDelayed(19, 100);

        }

    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable(Activity activity) throws Throwable {

        // Shows only with the splash flag set, no ad on screen in any instance, a held ad under
        // one hour old and a non-null activity. Every other case reports a fetch error through
        // message 19.
        if (isSplashActivity){
            // Only show ad if there is not already an app open ad currently showing
            // and an ad is available.
            if (!isShowingAd && isAdAvailable() && activity!=null) {
                Log.d(LOG_TAG, "adMobAds TT"+LOG_TAG+" showAdIfAvailable 展示广告 isSplashActivity "+isSplashActivity);
                // Callbacks for the full-screen lifecycle: showed sets the static flag, dismissal
                // clears it and the ad, and show failure clears only the ad.
                FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the reference to null so isAdAvailable() returns false.
                                Log.d(LOG_TAG, "adMobAds TT"+LOG_TAG+" onAdDismissedFullScreenContent isSplashActivity "+isSplashActivity);
                                // Dropping the ad and resetting tryAgain on dismissal makes the
                                // next fetchAd do a real high-tier load.
                                appOpenAd = null;
                                isShowingAd = false;
                                tryAgain = 0;
                                if(appOpenManagerListener!=null){
                                    appOpenManagerListener.closeAd(adTypeAndPriceType,mIsPreloading,networkName);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d(LOG_TAG, "adMobAds TT"+LOG_TAG+" onAdFailedToShowFullScreenContent 在广告上无法显示全屏内容 isSplashActivity "+isSplashActivity);
                                // isShowingAd is not touched here; it only became true if
                                // onAdShowedFullScreenContent ran.
                                appOpenAd = null;
                                if(appOpenManagerListener!=null){
                                    appOpenManagerListener.showAdMobError(adTypeAndPriceType,networkName);
                                }

                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.d(LOG_TAG, "adMobAds TT"+LOG_TAG+" onAdImpression "+" isSplashActivity "+isSplashActivity);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Set only when the SDK confirms display. Until dismissal this
                                // blocks showAdIfAvailable on all instances.
                                isShowingAd = true;
                                Log.d(LOG_TAG, "adMobAds TT"+LOG_TAG+" onAdShowedFullScreenContent 展示广告 isSplashActivity "+isSplashActivity);
                                if(appOpenManagerListener!=null){
                                    appOpenManagerListener.showAdMobSuccess(adTypeAndPriceType,mIsPreloading,networkName);
                                }

                            }
                        };
                // Callbacks are attached before show so that no display event is missed.
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                // Captured so the paid-event handler can still read this ad's ResponseInfo after
                // dismissal sets appOpenAd to null.
                final AppOpenAd shownAd = appOpenAd;
                appOpenAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        // Any exception while building the report drops this paid event without
                        // telling the listener.
                        try{
                            // Builds the revenue report: value in micros, currency code and
                            // precision type, each as a string, plus the ad unit and network.
                            Bundle params = new Bundle();
                            params.putString("valuemicros", String.valueOf(adValue.getValueMicros()));
                            params.putString("currency", adValue.getCurrencyCode());
                            params.putString("precision", String.valueOf(adValue.getPrecisionType()));
                            // Reads the field when the event fires, so a fetchAd run after show
                            // could change which unit is reported.
                            params.putString("adunitid", AD_UNIT_ID);
                            try{
                                // Refreshes the network name from the ad that was shown, falling
                                // back to the stored value if the lookup throws.
                                networkName = shownAd.getResponseInfo().getMediationAdapterClassName();
                            }catch (Throwable e){

                            }
                            params.putString("network", networkName);

                            if(appOpenManagerListener!=null){
                                appOpenManagerListener.onPaidEvent(adTypeAndPriceType,"paid_ad_impression",params,mIsPreloading,networkName);
                            }

                        }catch (Throwable e){

                        }
                    }
                });

                // Shows the ad over the given activity. Outcomes arrive only through the callbacks
                // set above.
                appOpenAd.show(activity);

            } else {
                Log.d(LOG_TAG, "adMobAds  广告无填充"+"  Can not show ad isSplashActivity "+isSplashActivity);
                Log.e(LOG_TAG, "adMobAds == 广告无填充 loadAd  广告无填充 预加载下一个广告 " +" PriceType "+ PriceType.H+" isSplashActivity "+isSplashActivity);
                // Reports through message 19 even when an ad is held but already showing or stale.
                handler.sendEmptyMessageDelayed(19, 100);
            }
        }else {
            // Without the splash flag, a show request only produces fetchAdError.
            handler.sendEmptyMessageDelayed(19, 100);
        }

    }

    /**
     * These lifecycle callbacks are empty; only onActivityDestroyed acts.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Ends the registration made in the constructor.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Deregisters only when the destroyed activity is the one given to the constructor.
        if (activity == currentActivity) {
            myApplication.unregisterActivityLifecycleCallbacks(this);
        }
        // Cleared on every destroy event, whether or not the activity matched.
        currentActivity = null;
    }


    /**
     * Callbacks for fetch, display, close and revenue events. The manager always passes true as
     * getAdType, and isAutoFetchAd receives the preload flag from the last fetchAd.
     */
    public interface AppOpenManagerListener{
        /**
         * 拉取失败
         * 任意格式的拉取失败后调用此方法
         */
        void fetchAdError(String fetchError,String priceTypeAndError ,String networkName,boolean isAutoFetchAd);

        /**
         * 拉取成功
         */
        void fetchAdSuccess(String priceTypeAndError,boolean getAdType,boolean isAutoFetchAd,String networkName);

        /* 广告展示出错
         * 所有格式的广告 展示失败调用此方法
         */
        void showAdMobError(String priceTypeAndError,String networkName);


        /**
         * 广告展示成功
         */
        void showAdMobSuccess(String priceTypeAndError,boolean isAutoFetchAd,String networkName);


        /**
         * 广告关闭
         */
        void closeAd(String priceTypeAndError,boolean isAutoFetchAd,String networkName);

        /**
         * 广告点击
         */
        void userOnClickAd(String priceTypeAndError,String networkName);

        /**
         * 收益上报
         * 所有格式的广告展示是时候调用一次此方法， 数据用于上报给广告平台
         */
        void onPaidEvent(String adPlatform, String type, Bundle bundle,boolean isAutoFetchAd,String networkName);
    }

}
